/*
 * Shows the comments of one news item, passed in as the news extra, as a paged list with
 * pull-to-refresh and load-more, and lets the user delete a comment after confirming. getData
 * fetches page pageNo with a size of 15 for newsInfo.id. A successful first page replaces
 * mDataList, and each non-null page is appended and advances pageNo. addComment posts a new
 * comment as a JSON string built from the signed-in user's stored data. showInputPoupWindow shows
 * a reusable input popup over the list.
 */
package com.ixdador.friend.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.CommentAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsComment;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.InputPopupWindow;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCommentActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main) RecyclerView rv_main;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;

    private CommentAdapter mAdapter ;
    private int pageNo = 1;
    private int pageSize = 15;
    private List<NewsComment> mDataList = new ArrayList<>();
    private NewsContent newsInfo ;
    private InputPopupWindow mInputPopupWindow;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
       setContentView(R.layout.a_news_comment);
       // Binding must follow setContentView so that the annotated views exist in the inflated
       // layout.
       ButterKnife.bind(this);
       initTitleBar("评论");
       // newsInfo must be present, because every request below reads newsInfo.id.
       newsInfo = getIntent().getParcelableExtra("news");
       // The adapter is created before the first getData, whose callback notifies it.
       initAdapter();
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout layout) {
               // Going back to page 1 makes the next successful reply replace the list instead of
               // appending to it.
               pageNo = 1;
               getData(newsInfo.id);
           }
       });
       refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
           @Override
           public void onLoadmore(RefreshLayout layout) {
               getData(newsInfo.id);
           }
       });
       getData(newsInfo.id);
    }

    private void getData(String newsId){
        RetrofitKingsFactory.getRichNewApi().getCommentList(LocalStorageHelper.getBaseId(),newsId,pageNo,pageSize)
                .enqueue(new KingsCallBack<List<NewsComment>>(mContext){

                    @Override
                    protected void onSuccess(KingsHttpResponse<List<NewsComment>> response) {
                         // Indicators are stopped whatever the response code; onError below stops
                         // them too.
                         refreshLayout.finishRefresh();
                         refreshLayout.finishLoadmore();
                         if (response.responseCode == 0){
                             // For example, with pageNo 1 and 15 comments returned, the list is
                             // replaced and pageNo becomes 2; a later load-more asks for page 2
                             // and appends.
                             if (pageNo==1){
                                 mDataList.clear();
                             }
                             if (response.responseObject!=null){
                                 pageNo ++;
                                 mDataList.addAll(response.responseObject);
                             }
                             mAdapter.notifyDataSetChanged();
                         }
                    }

                    @Override
                    protected void onError() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void initAdapter(){
        mAdapter = new CommentAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty,(ViewGroup)rv_main.getParent(),false);
        CommonTools.initEmptyView(emptyView,R.drawable.icon_empty,"暂无内容");
        mAdapter.setEmptyView(emptyView);
        // Item taps are ignored; the delete action goes through a confirmation dialog.
        mAdapter.setListener(new CommentAdapter.onClickListener() {
            @Override
            public void onItemClick(NewsComment newsComment) {

            }

            @Override
            public void onItemDelete(NewsComment newsComment) {
                deleteMyComment(newsComment);
            }
        });
    }

    private void deleteMyComment(NewsComment newsContent){
        LinkDialog mDialog = new LinkDialog(mContext);
        mDialog.setMessage("确定要删除该评论吗?");
        mDialog.setBtMainDialogOkText("确定");
        mDialog.setBtMainDialogNextText("取消");
        mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                // Sent only after confirmation. On code 0 the comment is dropped from the local
                // list without reloading the page; other codes show no message.
                RetrofitKingsFactory.getRichNewApi().deleteComment(LocalStorageHelper.getBaseId(),LocalStorageHelper.getUserId(),newsContent.id)
                        .enqueue(new KingsCallBack<String>(mContext){

                            @Override
                            protected void onSuccess(KingsHttpResponse<String> response) {
                                 if (response.responseCode == 0){
                                     showShortToast("已删除评论!");
                                     mDataList.remove(newsContent);
                                     mAdapter.notifyDataSetChanged();
                                 }
                            }
                        });
            }
        });
        mDialog.show();
    }

    private void addComment(NewsComment comment , String text){
        // The body maps the content, author id, name, image and news id, and GsonHelper sends it
        // as one JSON string. The author fields come from LocalStorageHelper, so a stored user is
        // required.
        Map<String,Object> map = new HashMap<>();
        map.put("content",text);
        map.put("commentUserId",LocalStorageHelper.getUserId());
        map.put("commentUserName",LocalStorageHelper.getUser().name);
        map.put("newsId",newsInfo.id);
        map.put("headImg",LocalStorageHelper.getUser().imageUrl);
        RetrofitKingsFactory.getRichNewApi().addComment(LocalStorageHelper.getBaseId(),LocalStorageHelper.getUserId(),GsonHelper.toJson(map))
                .enqueue(new KingsCallBack<String>(mContext){

                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        // Success only shows a toast; the list keeps its current contents.
                        if (response.responseCode == 0){
                            showShortToast("评论成功!");
                        }else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

    public void showInputPoupWindow(final View inputView){
        // The popup is created once from the first view. Later calls swap in the given view as its
        // content and show it anchored to the list.
        if (mInputPopupWindow == null){
            mInputPopupWindow = new InputPopupWindow(inputView);
        }
        mInputPopupWindow.setContentView(inputView);
        mInputPopupWindow.show(mContext,rv_main);
    }
}
