/*
 * Shows the school's patrol places in a refreshable list, with an in-memory name search, an add
 * button and deletion by long press. Every reload goes through getMyPlaceList. It runs on resume,
 * on pull-to-refresh, on load-more and after a delete succeeds. It rebuilds dataList from the
 * response and keeps the returned PatrolPlaceEdite, which decides whether the add button shows and
 * is handed to the add screen. The search button only filters what the last load returned and
 * sends no request.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolPlaceFragmentAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolPlace;
import com.ixdador.friend.pojo.patrol.PatrolPlaceEdite;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.patrol.PatrolAddPlaceActivity;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PatrolPlaceFragment extends SuperFragment {
    RecyclerView rv_main;
    RefreshLayout refreshLayout;
    EditText et_search;
    TextView tv_search;
    ImageView iv_add;
    private PatrolPlaceFragmentAdapter mAdapter;
    /**
     * Backing list shared with the adapter and used as the unfiltered source for search; only the
     * load callback rewrites it.
     */
    private List<PatrolPlace> dataList = new ArrayList<>();
    /**
     * Last response object from getMyPlaceList; it stays null until a load returns a non-null
     * object.
     */
    private PatrolPlaceEdite mPatrolPlaceEdite;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_patrol_message, null);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PatrolAddPlaceActivity.class);
                // The add screen gets the last loaded response, which may still be null if no load
                // has returned an object yet.
                intent.putExtra("patrol", mPatrolPlaceEdite);
                startActivity(intent);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_search.getText().toString();
                // An empty query restores the full list, while any other text builds a new
                // filtered list; dataList itself is never changed here, so clearing the box and
                // searching again brings every place back.
                if (StringUtil.isEmpty(content)) {
                    mAdapter.setData(dataList);
                } else {
                    // With nothing loaded there is nothing to filter, so the list on screen is
                    // left as it is.
                    if (dataList.size() == 0) return;
                    List<PatrolPlace> searchList = new ArrayList<>();
                    for (PatrolPlace item : dataList) {
                        // String.contains is case-sensitive, so a query of "A" keeps "A gate" but
                        // not "a gate".
                        if (item.name.contains(content)) {
                            searchList.add(item);
                        }
                    }
                    mAdapter.setData(searchList);
                }
            }
        });

        // The adapter must exist before any load result arrives, because the load callback calls
        // mAdapter.setData.
        initAdapter();
        initRefreshLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes places added on the add screen appear on return.
        getMyPlaceList();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyPlaceList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The request takes no page argument, so load-more fetches the same full list
                // again.
                getMyPlaceList();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new PatrolPlaceFragmentAdapter(dataList);
        // Inflated against the RecyclerView's parent only for layout params and not attached
        // (false); the adapter decides when to show it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setListener(new PatrolPlaceFragmentAdapter.onLongClickListener() {
            @Override
            public void onLongClick(PatrolPlace patrolPlace) {
                // Only places flagged editable == 1 offer deletion; long presses on other places
                // do nothing.
                if (patrolPlace.editable == 1)
                    deletePlace(patrolPlace);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    public static PatrolPlaceFragment newInstance() {
        return new PatrolPlaceFragment();
    }

    /**
     * Fetches all places for the current user's school and replaces the list with the result; both
     * gestures and deletes share this one path.
     */
    private void getMyPlaceList() {
        RetrofitFactory.getWisCamApi().getMyPlaceList(WCApplication.getUserDetailInstance().school.schoolId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<PatrolPlaceEdite>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<PatrolPlaceEdite> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        // Both finish calls run whichever gesture started the load, so neither
                        // indicator is left spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Clearing first means a response with no object or a null placeList
                        // leaves an empty list, which shows the empty view, rather than stale
                        // rows.
                        dataList.clear();
                        if (listRichHttpResponse.ResponseObject != null && listRichHttpResponse.ResponseObject.placeList != null)
                            dataList.addAll(listRichHttpResponse.ResponseObject.placeList);
                        // This also drops any active search filter: the text stays in the box but
                        // the full list is shown.
                        mAdapter.setData(dataList);
                        // The add button and mPatrolPlaceEdite change only when an object came
                        // back; a null object keeps their previous state.
                        if (listRichHttpResponse.ResponseObject != null) {
                            mPatrolPlaceEdite = listRichHttpResponse.ResponseObject;
                            if (listRichHttpResponse.ResponseObject.editable == 1)
                                iv_add.setVisibility(View.VISIBLE);
                            else iv_add.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<PatrolPlaceEdite>> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure the current rows are kept and only the indicators stop.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Asks for confirmation in a dialog and deletes the place on the server only if the OK button
     * is pressed.
     */
    private void deletePlace(PatrolPlace patrolPlace) {
        LinkDialog mDialog = new LinkDialog(mContext);
        mDialog.setMessage("确定要删除该巡更点吗?");
        mDialog.setBtMainDialogOkText("确定");
        mDialog.setBtMainDialogNextText("取消");
        mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                RetrofitFactory.getWisCamApi().delPatrolPlace(WCApplication.getUserDetailInstance().school.schoolId, patrolPlace.id)
                        .enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在提交...", false) {
                            @Override
                            protected void onSuccess(RichHttpResponse listRichHttpResponse) {
                                // After a successful delete the whole list is fetched again rather
                                // than the row being removed locally, so the screen matches the
                                // server.
                                getMyPlaceList();
                            }
                        });

            }
        });
        mDialog.show();
    }
}
