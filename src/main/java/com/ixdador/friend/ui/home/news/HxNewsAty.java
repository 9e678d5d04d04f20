/*
 * Shows a pull-to-refresh list of news groups that are fetched from the server one page at a time.
 * On create it loads the first page and clears the stored push notice count and the matching
 * system notification. Both pull directions call the same loader. The loader requests the current
 * mPage, puts the returned groups that carry news at the front of mNewsgroupList, and advances
 * mPage only when the server returned groups. The adapter is built on the first non-empty result,
 * and after that each load changes the same list in place and calls notifyDataSetChanged.
 */
package com.ixdador.friend.ui.home.news;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.Newsgroup;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.news.adapter.HxNewsAdapter;

import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 新闻分组
 *
 */
public class HxNewsAty extends SuperFragmentActivity {

    PullToRefreshListView mRefreshListView;

    HxNewsAdapter mAdapter;
    /**
     * This list is handed to the adapter when the adapter is built, and each loaded group is
     * inserted at index 0. Groups from later pages therefore end up above earlier ones.
     */
    List<Newsgroup> mNewsgroupList = new ArrayList<Newsgroup>();

    /** 新闻分组请求页数 */
    private int mPage = 1;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_hxnews);

        initTitleBar("新闻资讯");

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.a_hxnews_listview);
        // The title back icon returns to the main activity and then finishes this screen.
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        WCApplication.backToMainActivity(HxNewsAty.this);
                        HxNewsAty.this.finish();
                    }
                });

        // Pull-up and pull-down both call the loader unchanged, and nothing here resets mPage.
        // Either gesture therefore asks for the next page rather than reloading the first one.
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            public void onPullUpRefresh() {
                getNewsGroupList();
            }

            public void onPullDownRefresh() {
                getNewsGroupList();
            }
        });
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();

        getNewsGroupList();

        // 清除提醒
        DBHelperNotice.clearPushNoticeCount(this, 50);
        // The stored count and the system notification are both cleared with the same key, 50, as
        // soon as this screen opens.
        NotificationHelper.clearPushMessageNotification(this, 50);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key also routes to the main activity before the default handling
        // finishes this activity.
        WCApplication.backToMainActivity(this);
        super.onBackPressed();
    }

    /**
     * Sends mPage to the server. The callback merges the result into mNewsgroupList and moves the
     * list's selection so the previously visible top group stays in view.
     */
    private void getNewsGroupList() {
        HttpHelper.getNewsGroupList(this, mPage,
                new AjaxCallBackString(this) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // The refresh indicator is stopped before parsing, so it also stops when
                        // the response is rejected or parsing throws.
                        mRefreshListView.onRefreshComplete();
                        try {
                            RichHttpResponse<ArrayList<Newsgroup>> rMsg = (RichHttpResponse<ArrayList<Newsgroup>>) GsonHelper
                                    .fromJson(
                                            t,
                                            new TypeToken<RichHttpResponse<ArrayList<Newsgroup>>>() {
                                            }.getType());
                            // A null parse result or response code 8000 ends the callback
                            // silently. Any other non-zero code shows ResponseResult as a toast,
                            // and only code 0 updates the list.
                            if (rMsg == null
                                    || rMsg.ResponseCode == 8000) {
                                return;
                            } else if (rMsg.ResponseCode != 0) {
                                showShortToast(rMsg.ResponseResult);
                            } else {
                                List<Newsgroup> list = rMsg.ResponseObject;
                                if (list != null && list.size() > 0) {
                                    // 定位显示的位置
                                    Newsgroup newsgroup = null;
                                    // The current top group is kept as an anchor before new groups
                                    // are inserted above it.
                                    if (mNewsgroupList.size() > 0) {
                                        newsgroup = mNewsgroupList.get(0);
                                    }
                                    // Groups whose news list is null or empty are dropped.
                                    // Inserting at index 0 one by one reverses the batch: a server
                                    // list [A, B, C] on top of [X] becomes [C, B, A, X].
                                    for (Newsgroup ng : list) {
                                        if (ng.getNewsList()!=null && ng.getNewsList().size() > 0) {
                                            mNewsgroupList.add(0, ng);
                                        }
                                    }
                                    if (mAdapter == null) {
                                        mAdapter = new HxNewsAdapter(
                                                HxNewsAty.this, mNewsgroupList);
                                        mRefreshListView.getRefreshableView()
                                                .setAdapter(mAdapter);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // If the list was empty before this load, the position is the
                                    // new size, which is past the last row. Otherwise it is the
                                    // anchor's new index. Example: three groups were inserted
                                    // above X, so indexOf gives 3 and X stays on screen.
                                    int position = newsgroup == null ? mNewsgroupList.size() : mNewsgroupList.indexOf(newsgroup);
                                    mRefreshListView.getRefreshableView().setSelection(position);
                                    // mPage advances whenever the server returned groups, even if
                                    // every one of them was dropped for having no news.
                                    mPage++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // A failed request also stops the refresh indicator. mPage is unchanged,
                        // so the next pull asks for the same page again.
                        super.onFailure(t, errorNo, strMsg);
                        mRefreshListView.onRefreshComplete();
                    }
                });

    }
}
