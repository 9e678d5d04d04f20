/*
 * Shows a paged list of AssetInfo records for the user's school, loaded from the getSafeLeft
 * endpoint and filtered by a three-level choice of major type, subtype and specific asset. Each
 * level is picked from a bottom dialog. Choosing a level resets the levels below it, sets page
 * back to 1 and calls getSafeLeft with the current filter ids. Pull-to-refresh and load-more also
 * call getSafeLeft. Its success callback clears dataList on page 1, appends the results and
 * advances page, and the adapter renders that same list.
 */
package com.ixdador.friend.ui.asset.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.SafeLeftAssetAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetTypeListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SafeLeftAssetActivity extends SuperFragmentActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_asset_first_type)
    TextView tv_asset_first_type;
    @BindView(R.id.tv_asset_second_type)
    TextView tv_asset_second_type;
    @BindView(R.id.tv_asset_type)
    TextView tv_asset_type;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    /**
     * These hold the current selection at each level; a non-null value is what lets the next
     * level's dialog open.
     */
    private AssetType mFirstAssetType;
    private AssetType mSecondAssetType;
    private AssetInfo mAssetInfo;
    /**
     * These are the filter ids passed to getSafeLeft, and each one is set back to null whenever a
     * higher level changes.
     */
    private String firstTypeId = null;
    private String secondTypeId = null;
    private String assetInfoId= null;
    /**
     * mFirstTypeDialog is built once and reused, while the other two are rebuilt on every open
     * because their rows depend on the current higher-level selection.
     */
    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mAssetInfoDialog;
    private SafeLeftAssetAdapter mAdapter;
    /**
     * Holds the next page to request, starting at 1. It goes back to 1 on refresh or any filter
     * change and advances only after a non-null result is appended.
     */
    int page = 1;
    // Incremented for every request; only the response to the latest one is applied.
    private int loadSeq = 0;
    /**
     * The adapter is given this same list object, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<AssetInfo> dataList = new ArrayList();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_safe_left);
        ButterKnife.bind(this);
        initTitleBar("安全库存");
        // The first load starts before the adapter exists. Retrofit's enqueue delivers the
        // response later on the main thread, after doOnCreate has returned, so mAdapter is set by
        // the time onSuccess uses it.
        getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
        initRefreshLayout();
        initAdapter();

    }


    private void initAdapter() {
        mAdapter = new SafeLeftAssetAdapter(dataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1, so the success handler replaces dataList
                // instead of appending to it.
                page = 1;
                getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps page as the last success left it. For example, after page 1
                // returns, page is 2, so this call fetches page 2 and appends it.
                getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
            }
        });
    }


    @OnClick(R.id.tv_asset_first_type)
    void chooseFirstType() {
        showChooseFirstTypeDialog();
    }

    @OnClick(R.id.tv_asset_second_type)
    void chooseSecondType() {
        // showChooseSecondTypeDialog reads mFirstAssetType.assetTypeList, so a major-type choice
        // must exist first; picking the 全部 entry also satisfies this check.
        if (mFirstAssetType != null) {
            showChooseSecondTypeDialog();
        } else {
            showShortToast("请选择资产大类");
        }
    }

    @OnClick(R.id.tv_asset_type)
    void chooseAssetType() {
        // showChooseAssetInfoDialog reads mSecondAssetType.assetInfoList, so a subtype choice must
        // exist first.
        if (mSecondAssetType != null) {
            showChooseAssetInfoDialog();
        } else {
            showShortToast("请选择资产小类");

        }
    }

    private void showChooseFirstTypeDialog() {
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            final ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产大类");

            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();
            // leading entry without id means "no filter"
            AssetType assetType = new AssetType();
            assetType.name = "全部";
            // The entry goes in at index 0 so that ListView positions map straight onto list
            // indexes in the click handler. Because this dialog is built only once, the insertion
            // happens once per activity.
            list.add(0, assetType);
            lvContent.setAdapter(new AssetTypeListAdapter(mContext, list));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The selection is applied only when the clicked row carries a view-holder
                    // tag, but the dialog is dismissed either way.
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        mFirstAssetType = list.get(position);
                        firstTypeId = mFirstAssetType.id;
                        tv_asset_first_type.setText(mFirstAssetType.name);
                        // Changing the major type makes the lower levels stale, so their ids,
                        // objects and labels return to the unselected state before the reload.
                        mSecondAssetType = null;
                        secondTypeId=null;
                        assetInfoId = null;
                        mAssetInfo = null;
                        tv_asset_second_type.setText("资产小类");
                        tv_asset_type.setText("资产种类");
                        page = 1;
                        getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
                    }
                    mFirstTypeDialog.dismiss();
                }
            });
            mFirstTypeDialog.setContentView(view);
        }
        mFirstTypeDialog.setCancelable(true);
        mFirstTypeDialog.show();
    }

    private void showChooseSecondTypeDialog() {
        // The dialog is rebuilt on each open because its rows come from whichever major type is
        // selected now.
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        final ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产分类");

        // Row 0 is a 全部 entry, followed by the selected major type's subtypes if it has any, so
        // the list is never empty.
        final List<AssetType> assetTypeList = new ArrayList();
        AssetType assetType = new AssetType();
        assetType.name = "全部";
        assetTypeList.add(assetType);
        if(mFirstAssetType.assetTypeList!=null){
            assetTypeList.addAll(mFirstAssetType.assetTypeList);
        }

        lvContent.setAdapter(new AssetTypeListAdapter(mContext, assetTypeList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    // Only the asset level is reset here; the major type and its id stay as they
                    // are.
                    mSecondAssetType = assetTypeList.get(position);
                    secondTypeId=mSecondAssetType.id;
                    tv_asset_second_type.setText(mSecondAssetType.name);
                    mAssetInfo = null;
                    assetInfoId = null;
                    tv_asset_type.setText("资产种类");
                    page = 1;
                    getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
                }
                mSecondTypeDialog.dismiss();
            }
        });
        mSecondTypeDialog.setContentView(view);
        mSecondTypeDialog.setCancelable(true);
        mSecondTypeDialog.show();
    }

    private void showChooseAssetInfoDialog() {
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        final ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产");

        // This list follows the subtype list's layout: a 全部 row first, then the chosen subtype's
        // assets.
        final List<AssetInfo> assetInfoList = new ArrayList();
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.name = "全部";
        assetInfoList.add(assetInfo);
        if(mSecondAssetType.assetInfoList!=null){
            assetInfoList.addAll(mSecondAssetType.assetInfoList);
        }

        lvContent.setAdapter(new AssetListAdapter(mContext, assetInfoList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    // The asset level is the lowest, so nothing below it needs resetting and only
                    // page goes back to 1.
                    mAssetInfo = assetInfoList.get(position);
                    assetInfoId=mAssetInfo.id;
                    tv_asset_type.setText(mAssetInfo.name);
                    page = 1;
                    getSafeLeft(firstTypeId, secondTypeId, assetInfoId);
                }
                mAssetInfoDialog.dismiss();
            }
        });
        mAssetInfoDialog.setContentView(view);
        mAssetInfoDialog.setCancelable(true);
        mAssetInfoDialog.show();
    }

    /**
     * The parameters shadow the fields of the same names; every caller here passes those fields.
     */
    private void getSafeLeft(String firstTypeId, String secondTypeId, String assetInfoid) {
        // Each call takes a new sequence number. For example, if a filter change starts request 2
        // while request 1 is in flight, request 1's callback sees seq 1 not equal to loadSeq 2 and
        // drops its result.
        final int seq = ++loadSeq;
        // The school id comes from WCApplication's user details and is sent along with the current
        // page and the three filter ids.
        RetrofitFactory.getRichOaApi().getSafeLeft(WCApplication.getUserDetailInstance().school.schoolId, page,
                firstTypeId, secondTypeId, assetInfoid).enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetInfo>>>(mContext,"正在加载...",false) {

            @Override
            protected void onSuccess(RichHttpResponse<List<AssetInfo>> listRichHttpResponse) {
                if (seq != loadSeq) {
                    return;
                }
                // Both the refresh and load-more indicators are stopped, since either gesture may
                // have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Page 1 means a fresh query, so earlier rows are cleared even when the response
                // carries no list.
                if(page==1){
                    dataList.clear();
                }
                if(listRichHttpResponse.ResponseObject!=null){
                    // Page advances only when a list came back; after a null list, the next
                    // load-more asks for the same page again.
                    page++;
                    dataList.addAll(listRichHttpResponse.ResponseObject);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RichHttpResponse<List<AssetInfo>>> call, Throwable t) {
                // Both indicators are stopped so the layout leaves its loading state, while
                // dataList and page stay unchanged.
                super.onFailure(call, t);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }


}
