/*
 * Shows one user's asset allotments in a list under a row of four fixed tabs. doOnCreate reads the
 * UserDetail extra, titles the screen with its nickname, builds the tabs and adapter, and then
 * requests allotments for that user within the signed-in user's school. The response replaces the
 * contents of the list the adapter was built on, and notifyDataSetChanged redraws it. An empty
 * result shows the empty view.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.PersonalAssetAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalAssetActivity extends SuperFragmentActivity {

    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    private PersonalAssetAdapter mAdapter;
    /**
     * Tab labels in display order; tab positions 0 to 3 follow this array.
     */
    String[] tabTitles = {"全部", "领用中", "已归还", "已报废"};
    /**
     * The activity owns this list and hands it to the adapter by reference, so the request
     * callback mutates it in place instead of replacing it.
     */
    private List<AssetAllot> list = new ArrayList<>();
    private UserDetail mUserDetail;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_manage_personal_asset);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, and the next line
        // dereferences the result, so callers must pass a UserDetail under this key.
        mUserDetail= (UserDetail) getIntent().getSerializableExtra("UserDetail");
        initTitleBar(mUserDetail.nickName);
        // This must run before the request, because the callback calls
        // mAdapter.notifyDataSetChanged and mAdapter is created here.
        initAdapter();
        getAssetListByApplyUserId();
    }

    private void getAssetListByApplyUserId() {
        // The school id comes from the signed-in user and the user id from the viewed user. The
        // literal 1 and APPLY_ALL_TYPE are passed unchanged.
        RetrofitFactory.getRichOaApi().getAssetAllotListByApplyUserId(WCApplication.getUserDetailInstance().school.schoolId,
                mUserDetail.userId, 1, Apply.APPLY_ALL_TYPE)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetAllot>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetAllot>> listRichHttpResponse) {
                        // Clearing first makes a repeated load replace the old rows instead of
                        // appending to them. A null ResponseObject leaves the list empty, and the
                        // adapter then shows the empty view.
                        list.clear();
                        if (listRichHttpResponse.ResponseObject != null) {
                            list.addAll(listRichHttpResponse.ResponseObject);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initAdapter() {
        // MODE_FIXED gives the four tabs equal width with no scrolling.
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(tabTitles[i]));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAdapter = new PersonalAssetAdapter(list);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
        // The view is inflated against the RecyclerView's parent so its layout params suit that
        // container. attachToRoot is false so the adapter, not the parent, places it.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
    }
}
