/*
 * Shows a paged, pull-to-refresh list of received messages fetched ten at a time. Pulling down
 * resets cPage to 0 and reloads; pulling up asks for the page in cPage. getMessageList sends that
 * page, and its callback creates the adapter on the first non-empty result or appends to it,
 * clearing it first when cPage is 0. cPage advances only after a non-empty page arrives. Tapping a
 * row opens MessageReceiveDetailActivity with that row's message. showCopyDialog puts given text
 * on the system clipboard from a small dialog.
 */
package com.ixdador.friend.ui.home.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.message.SmsReceive;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.message.adapter.MessageReceiveAdapter;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReceiveFragment extends SuperFragment {

    View mEmptyView;
    PullToRefreshListView mRefreshListView;
    MessageReceiveAdapter mAdapter;

    /**
     * Zero-based index of the next page to fetch, and the only paging state; each request reads it
     * when it is sent.
     */
    private int cPage = 0;

    /**
     * Replaced each time showCopyDialog runs; the copy button closes whichever dialog is current.
     */
    private DevDialog mDialog;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_msg_receive, null);

        mEmptyView = view.findViewById(R.id.f_msg_receive_llEmptyView);

        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.f_msg_receive_plvMessageList);
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                // Resetting before the request makes onSuccess clear the old rows instead of
                // appending.
                cPage = 0;
                getMessageList();
            }

            @Override
            public void onPullUpRefresh() {
                // No reset here, so a pull-up fetches the page after the last non-empty one.
                getMessageList();
            }
        });

        mRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows whose tag is not set to a MessageHolder are ignored, so they open nothing.
                MessageReceiveAdapter.MessageHolder holder = (MessageReceiveAdapter.MessageHolder) view.getTag();
                if (holder != null) {
                    toDetail(holder.message);
                }
            }
        });


        // The refreshing tip shows before the first request, and onRefreshComplete clears it.
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();

        getMessageList();

        return view;
    }

    private void showCopyDialog(String content) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.v_copy_dialog, null);
        // mDialog is assigned before show, so it is set by the time this button can be tapped.
        contentView.findViewById(R.id.ll_copy).setOnClickListener((v) -> {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("content", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            mDialog.dismiss();
        });
        mDialog = DialogFactory.createDialog(mContext);
        mDialog.setContentView(contentView);
        mDialog.show();
    }

    private void toDetail(SmsReceive smsReceive) {
        Intent intent = new Intent(mContext, MessageReceiveDetailActivity.class);
        intent.putExtra("msg", smsReceive);
        startActivity(intent);
    }

    /**
     * 获取信息列表
     */
    private void getMessageList() {

        Map<String, Object> map = new HashMap<>();
        map.put("page", cPage);
        map.put("pageSize", 10);
        RetrofitKingsFactory.getKingsMessageApi().getMessageReceiveList(map)
                .enqueue(new KingsCallBack<List<SmsReceive>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<SmsReceive>> response) {
                        // The refresh indicator ends first, whatever the response code.
                        mRefreshListView.onRefreshComplete();
                        if (response.responseCode == 0) {
                            // An empty page changes nothing: cPage stays put, old rows remain, and
                            // the empty view is never shown again from here.
                            if (response.responseObject != null && response.responseObject.size() > 0) {
                                mEmptyView.setVisibility(View.GONE);
                                if (mAdapter == null) {
                                    mAdapter = new MessageReceiveAdapter(mContext, response.responseObject);
                                    mRefreshListView.getRefreshableView().setAdapter(mAdapter);
                                } else {
                                    // For example, after pages 0 and 1 have loaded (cPage 2), a
                                    // pull-down sets cPage to 0, clears the rows, adds the new
                                    // first page, and leaves cPage at 1.
                                    if (cPage == 0) {
                                        mAdapter.clearDataSource();
                                    }
                                    mAdapter.addDataSource(response.responseObject);
                                }
                                mAdapter.notifyDataSetChanged();
                                cPage++;
                            }
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }

                    @Override
                    protected void onError() {
                        // A failed request keeps cPage, so the next pull retries the same page.
                        mRefreshListView.onRefreshComplete();
                    }
                });
    }
}
