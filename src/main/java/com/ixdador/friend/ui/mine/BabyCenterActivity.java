/*
 * Lists the children returned by the getAllChildren API in a pull-to-refresh vertical list.
 * Tapping a row opens CommonActivity's child-detail screen, and the title bar's OK button opens
 * AddChildActivity. doOnCreate inflates and binds the views, initView wires the adapter and
 * listeners, and then requestData fetches the list. One childList instance is shared by the
 * adapter, the click handler and the network callback, so it is cleared and refilled in place
 * rather than replaced.
 */
package com.ixdador.friend.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.ChildListAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.login.AddChildActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝中心
 */
public class BabyCenterActivity extends SuperFragmentActivity {

    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    /**
     * Backing list handed to ChildListAdapter when it is built; it is only mutated in place, so
     * the adapter and the click handler always see the same instance.
     */
    private List<Children> childList = new ArrayList<>();
    private ChildListAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_list);
        // Must follow setContentView, because the generated binding looks the views up in the
        // window's decor view and fails if they are not there yet.
        ButterKnife.bind(this);
        initTitleBar("宝宝中心");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("添加");
        vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddChildActivity.class));
            }
        });
        // initView must run before requestData, because the callback uses mAdapter.
        initView();
        requestData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ChildListAdapter(childList);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards childList.get against a position the list does not hold.
                if (position < childList.size()) {
                    Intent intent = new Intent(mContext, CommonActivity.class);
                    // CommonActivity reads these three extras; childid selects the child, and
                    // childName only sets the title.
                    intent.putExtra("type", CommonActivity.TYPE_CHILD_DETAIL);
                    intent.putExtra("childName", childList.get(position).name);
                    intent.putExtra("childid", childList.get(position).id);
                    startActivity(intent);
                }
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole list; the spinner is cleared again in onSuccess.
                requestData();
            }
        });

    }


    private void showEmptyView() {
        // Installs the empty placeholder only once; later calls reuse the view already set on the
        // adapter.
        if (childList.size() <= 0) {
            if (mAdapter.getEmptyView() == null){
                View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    private void requestData() {
        /** 获取所有的宝宝信息 */
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren()
                .enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载") {

            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                // Stops the pull-to-refresh spinner whatever responseCode came back.
                refreshUi.setRefreshing(false);
                if (response.responseCode == 0) {
                    // A code of 0 means success; the list is cleared first so that a refresh
                    // replaces the rows rather than appending to them.
                    childList.clear();
                    if (response.responseObject != null) {
                        childList.addAll(response.responseObject);
                        // Hands the refilled list to the adapter so it redraws.
                        mAdapter.setNewData(childList);
                    } else{
                        mAdapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                } else {
                    // Any other code shows the server's message and leaves the current list
                    // unchanged.
                    showLongToast(response.responseResult);
                }
            }
        });

    }

}
