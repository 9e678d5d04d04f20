/*
 * Shows the user's sent text messages in a pull-to-refresh list, fetched from the message API ten
 * at a time. Pull-down calls refresh(), which resets cPage to 0 before loading. Pull-up calls
 * getMessageList(), which asks for page cPage as it stands. Each non-empty reply goes into a new
 * adapter, replaces the old rows when it is page 0, or is appended, and then cPage advances by
 * one. Tapping a row opens MessageDetailActivity with that row's SmsSend.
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
import com.ixdador.friend.pojo.message.SmsSend;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.message.adapter.MessageSentAdapter;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发短信
 */
public class MessageSentFragment extends SuperFragment {
    MessageSentAdapter mAdapter;
    PullToRefreshListView mRefreshListView;
    private View mEmptyView;
    private DevDialog mDialog;
    /**
     * Index of the next page to request. It starts at 0, is reset to 0 by refresh() and rises by
     * one only after a non-empty page arrives, so an empty or failed page is asked for again on
     * the next pull-up.
     */
    private int cPage = 0;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_msg_sent, null);
        mEmptyView = root.findViewById(R.id.f_msg_sent_llEmptyView);
        mRefreshListView = (PullToRefreshListView) root.findViewById(R.id.f_msg_sent_plvMessageList);
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                refresh();
            }

            @Override
            public void onPullUpRefresh() {
                // Pull-up loads the next page without resetting cPage, so its rows are appended.
                getMessageList();
            }

        });
        mRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows that carry a MessageHolder tag open the detail screen; a view with no
                // tag gives null and the tap is ignored.
                MessageSentAdapter.MessageHolder holder = (MessageSentAdapter.MessageHolder) view.getTag();
                if (holder != null) {
                    toDetail(holder.message);
                }
            }
        });


        // The refreshing tip is shown while the first load, for page 0, starts as the view is
        // built.
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();
        getMessageList();
        return root;
    }

    private void toDetail(SmsSend content) {
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        // The whole message is passed as the "msg" extra, which requires SmsSend to be
        // Serializable or Parcelable.
        intent.putExtra("msg", content);
        startActivity(intent);
    }

    /**
     * 复制短信内容
     */
    private void showCopyDialog(SmsSend smsSend) {
        View confirmView = LayoutInflater.from(mContext).inflate(R.layout.v_copy_dialog, null);
        confirmView.findViewById(R.id.ll_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("content", smsSend.content);
            clipboard.setPrimaryClip(clipData);
            mDialog.dismiss();
        });
        confirmView.findViewById(R.id.ll_to_detail).setVisibility(View.VISIBLE);
        confirmView.findViewById(R.id.iv_deliver).setVisibility(View.VISIBLE);
        confirmView.findViewById(R.id.ll_to_detail).setOnClickListener(v -> {
            toDetail(smsSend);
            mDialog.dismiss();
        });

        mDialog = DialogFactory.createDialog(mContext);
        mDialog.setContentView(confirmView);
        mDialog.show();
    }

    private void getMessageList() {
        /**
         * 获取短信信息
         */
        Map<String, Object> map = new HashMap<>();
        map.put("page", cPage);
        // Each request sends the current cPage and a fixed page size of 10.
        map.put("pageSize", 10);
        RetrofitKingsFactory.getKingsMessageApi().getMessageSentList(map)
                .enqueue(new KingsCallBack<List<SmsSend>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<SmsSend>> responseData) {
                // The refresh indicator is stopped first, whatever the response holds.
                mRefreshListView.onRefreshComplete();
                if (responseData.responseCode == 0) {
                    // A null or empty list changes nothing: the rows, the empty view and cPage all
                    // stay as they were.
                    if (responseData.responseObject != null && responseData.responseObject.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                        // On the first non-empty result the adapter is built from that list, so no
                        // clear or add is needed.
                        if (mAdapter == null) {
                            mAdapter = new MessageSentAdapter(mContext, responseData.responseObject);
                            mRefreshListView.getRefreshableView().setAdapter(mAdapter);
                        } else {
                            // A page-0 reply after refresh() replaces the old rows, and any later
                            // page is appended. For example, after pages 0 and 1 cPage is 2;
                            // pull-down sets it to 0, the reply clears and refills the list, and
                            // cPage becomes 1.
                            if (cPage == 0) {
                                mAdapter.clearDataSource();
                            }
                            mAdapter.addDataSource(responseData.responseObject);
                        }
                        mAdapter.notifyDataSetChanged();
                        cPage++;
                    }
                } else {
                    // A nonzero responseCode shows the server's responseResult text and leaves the
                    // list and cPage unchanged.
                    showShortToast(responseData.responseResult);
                }
            }

            @Override
            protected void onError() {
                // On failure only the indicator stops; cPage is kept, so the same page is
                // requested again.
                mRefreshListView.onRefreshComplete();
            }
        });
    }

    public void refresh() {
        // Page 0 is loaded again, and its reply clears the existing rows before they are refilled.
        cPage = 0;
        getMessageList();
    }

}
