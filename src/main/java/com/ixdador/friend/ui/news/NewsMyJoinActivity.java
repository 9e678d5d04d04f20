/*
 * Lists the news items the current user has commented on, using BaseListActivity's paging and
 * refresh, with MyCommentAdapter drawing the NewsContent rows. getDataList fetches a page and
 * passes it to showDataList; on a failed request it stops the refresh indicator itself. Tapping a
 * row opens the article, in NewsPictrueActivity when type is 1 and in NewsDetailActivity
 * otherwise. A long press asks to delete that comment and removes it from the list once the server
 * confirms.
 */
package com.ixdador.friend.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.MyCommentAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.core.BaseListActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.widget.dialog.LinkDialog;

import java.util.List;

public class NewsMyJoinActivity extends BaseListActivity<NewsContent> {
    private int  pageSize = 10;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的评论");
    }

    @Override
    protected void initAdapter() {
        // mAdapter is typed by the base class, so it is cast to MyCommentAdapter to reach
        // setListener.
        mAdapter = new MyCommentAdapter(mDataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty,
                (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView,R.drawable.icon_empty,"暂无内容");
        mAdapter.setEmptyView(emptyView);
        ((MyCommentAdapter)mAdapter).setListener(new MyCommentAdapter.onLongClickListener() {
            @Override
            public void onLongItemClick(NewsContent newsComment) {
                deleteMyComment(newsComment);
            }

            @Override
            public void onItemClick(NewsContent newsComment) {
                // Only type 1 goes to NewsPictrueActivity; every other value opens the detail
                // screen with a type extra of -1.
                if(newsComment.type != 1) {
                    Intent in = new Intent(mContext, com.ixdador.friend.ui.news.NewsDetailActivity.class);
                    in.putExtra("news", newsComment);
                    in.putExtra("type", -1);
                    mContext.startActivity(in);
                }else{
                    Intent in = new Intent(mContext, NewsPictrueActivity.class);
                    in.putExtra("news", newsComment);
                    mContext.startActivity(in);
                }
            }
        });
    }

    /**
     * The request sends pageNo + 1, so base page n asks the server for page n + 1; for example 0
     * becomes 1.
     */
    @Override
    protected void getDataList(final int pageNo) {
        RetrofitKingsFactory.getRichNewApi().getCommentListByUser(LocalStorageHelper.getBaseId(),
                LocalStorageHelper.getUserId(), pageNo + 1, pageSize)
                .enqueue(new KingsCallBack<List<NewsContent>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<NewsContent>> response) {
                        if (response.responseCode == 0) {
                            showDataList(response.responseObject);
                        } else {
                            showShortToast(response.responseResult);
                            // For a server error only the refresh indicator is stopped, and
                            // showDataList is not called.
                            srlContent.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onError() {
                        srlContent.setRefreshing(false);
                    }
                });
    }

    /**
     * A confirmation dialog appears first, and only its OK button sends the delete by commentId; a
     * failure shows the server's message.
     */
    private void deleteMyComment(final NewsContent newsContent) {
        LinkDialog mDialog = new LinkDialog(mContext);
        mDialog.setMessage("确定要删除该评论吗?");
        mDialog.setBtMainDialogOkText("确定");
        mDialog.setBtMainDialogNextText("取消");
        mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                RetrofitKingsFactory.getRichNewApi().deleteComment(LocalStorageHelper.getBaseId(),
                        LocalStorageHelper.getUserId(),
                        newsContent.commentId).enqueue(new KingsCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        if(response.responseCode == 0){
                            showShortToast("已删除评论!");
                            // Removing the clicked object from mDataList, the list the adapter was
                            // built over, updates the screen without fetching again.
                            mDataList.remove(newsContent);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            showShortToast(response.responseResult);
                        }

                    }
                });
            }
        });
        mDialog.show();
    }
}
