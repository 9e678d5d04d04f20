/*
 * Shows the current user's saved news items as a paged list with pull-to-refresh and load-more.
 * getData requests page pageNo with a size of 10. A successful first page replaces mDataList, and
 * any non-null page is appended and advances pageNo. The adapter is built on mDataList, so each
 * change is followed by notifyDataSetChanged. Tapping an item opens its detail or picture screen,
 * and a long press asks for confirmation before the saved item is removed on the server and from
 * the list.
 */
package com.ixdador.friend.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.NewsShareListAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectActivity extends SuperFragmentActivity {

    RecyclerView rv_main;
    RefreshLayout refreshLayout;
    private int pageNo = 1;
    private int pageSize = 10;
    private List<NewsContent> mDataList = new ArrayList<>();
    private NewsShareListAdapter adapter ;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_news_collect);
        initTitleBar("我的收藏");
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The adapter must exist before getData, because the request callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        getData();
        initRefreshLayout();
    }

    private void getData(){
       RetrofitKingsFactory.getRichNewApi().getCollectList(LocalStorageHelper.getBaseId(),LocalStorageHelper.getUserId(),pageNo,pageSize)
               .enqueue(new KingsCallBack<List<NewsContent>>(mContext){

                   @Override
                   protected void onSuccess(KingsHttpResponse<List<NewsContent>> response) {
                        // Both indicators are stopped on every reply, whichever gesture started
                        // the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (response.responseCode == 0){
                            // Page 1 means a first load or a refresh, so the old items are dropped
                            // before the new page is added. For example, after a refresh pageNo is
                            // 1, ten returned items replace the list, and pageNo becomes 2 for the
                            // next load-more.
                            if (pageNo==1){
                                mDataList.clear();
                            }
                            if (response.responseObject!=null){
                                pageNo ++;
                                mDataList.addAll(response.responseObject);
                            }
                            adapter.notifyDataSetChanged();
                        }
                   }

                   @Override
                   protected void onError() {
                       // Stops the indicators here as well, so a failed request does not leave
                       // them running.
                       refreshLayout.finishRefresh();
                       refreshLayout.finishLoadmore();
                   }
               });
    }

    private void initAdapter(){
        adapter = new NewsShareListAdapter(mDataList);
        adapter.setType(0);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty,(ViewGroup)rv_main.getParent(),false);
        CommonTools.initEmptyView(emptyView,R.drawable.icon_empty,"暂无内容");
        adapter.setEmptyView(emptyView);
        adapter.setListener(new NewsShareListAdapter.onLongClickListener() {
            @Override
            public void onItemLongClick(NewsContent newsContent) {
               deleteCollect(newsContent);
            }

            @Override
            public void onItemClick(NewsContent newsContent) {
                // Marks the item as collected before it is passed to the next screen, since every
                // item in this list comes from the saved list.
                newsContent.collected = 1;
                // type 1 为图片新闻
                if (newsContent.type != 1){
                    Intent intent = new Intent(mContext,NewsDetailActivity.class);
                    intent.putExtra("news",newsContent);
                    intent.putExtra("type",-1);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext,NewsPictrueActivity.class);
                    intent.putExtra("news",newsContent);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void deleteCollect(NewsContent newsContent){
        LinkDialog mDialog = new LinkDialog(mContext);
        mDialog.setMessage("确定要删除该收藏吗?");
        mDialog.setBtMainDialogOkText("确定");
        mDialog.setBtMainDialogNextText("取消");
        mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                // Runs only after the user confirms. The entry is removed from the list only if
                // the server answers with code 0; otherwise its message is shown.
                RetrofitKingsFactory.getRichNewApi().deleteCollect(LocalStorageHelper.getBaseId(),newsContent.id,LocalStorageHelper.getUserId())
                        .enqueue(new KingsCallBack<String>(mContext){

                            @Override
                            protected void onSuccess(KingsHttpResponse<String> response) {
                                if (response.responseCode == 0){
                                    showShortToast("已取消收藏!");
                                    mDataList.remove(newsContent);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    showShortToast(response.responseResult);
                                }
                            }
                        });
            }
        });
        mDialog.show();
    }

    private void initRefreshLayout(){
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout refreshlayout) {
               // Resetting to page 1 makes the next successful reply clear the list. Load-more
               // keeps the current pageNo, which the last reply has already advanced.
               pageNo = 1;
               getData();
           }
       });
       refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
           @Override
           public void onLoadmore(RefreshLayout refreshlayout) {
               getData();
           }
       });


    }
}
