/*
 * Shows asset types in one list and the current school's assets of the selected type in another,
 * and returns the tapped asset to the caller. doOnCreate binds views, builds adapters over the two
 * member lists, configures both RecyclerViews and requests the types. When the types arrive, the
 * first type's assets are fetched automatically, and tapping a type fetches that type's assets.
 * Each update clears and refills a member list, then notifies its adapter. A tapped asset is
 * returned as the Parcelable extra asset_item with RESULT_OK, and the activity then finishes.
 */
package com.ixdador.friend.ui.find.asset.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.asset.AssetItemAdapter;
import com.ixdador.friend.adapter.asset.AssetTypeAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.asset.AssetItem;
import com.ixdador.friend.pojo.asset.AssetType;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AssetTypeListActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_asset_type)
    RecyclerView rvAssetType;
    @BindView(R.id.rv_asset_list)
    RecyclerView rvAssetList;

    private AssetTypeAdapter mAssetTypeAdapter;
    private AssetItemAdapter mAssetItemAdapter;
    /**
     * These lists are passed to the adapters at creation and indexed by click position in the
     * listeners, so their contents are replaced in place rather than the fields being reassigned.
     */
    private List<AssetType> mAssetTypeList = new ArrayList<>();
    private List<AssetItem> mAssetItemList = new ArrayList<>();

    /**
     * Read once from WCApplication's user detail and sent with every asset-by-type request.
     */
    private long mSchoolId;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_type);
        ButterKnife.bind(this);
        initTitleBar("我要报修");
        mSchoolId=WCApplication.getUserDetailInstance().school.schoolId;
        // initAdapter must run before the two init calls, because they pass the adapters to
        // setAdapter.
        initAdapter();
        initRvAssetTypeView();
        initRvAssetView();
        getTypeDataList();
    }

    private void getTypeDataList() {
        RetrofitFactory.getWisCamApi().getAssetTypeList().enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetType>>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<List<AssetType>>> call, Response<RichHttpResponse<List<AssetType>>> response) {
                super.onResponse(call, response);
                // The screen is updated only when the body is non-null, its ResponseCode differs
                // from 8000 and it carries a non-null list; any other response leaves the current
                // lists unchanged.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseObject != null) {
                        showAssetTypeList(response.body().ResponseObject);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        mAssetTypeAdapter = new AssetTypeAdapter(mAssetTypeList);
        mAssetItemAdapter= new AssetItemAdapter(mAssetItemList);
    }

    private void initRvAssetTypeView() {
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.divider))
                .sizeResId(R.dimen.dp_05)
                .build();
        rvAssetType.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvAssetType.setLayoutManager(linearLayoutManager);
        rvAssetType.setHasFixedSize(true);
        rvAssetType.setAdapter(mAssetTypeAdapter);
        rvAssetType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mAssetTypeList, the same list given to the type adapter, so the
                // id belongs to the tapped row.
                getAssetListByType(mAssetTypeList.get(position).getId());
            }
        });
    }

    private void initRvAssetView() {
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.divider))
                .sizeResId(R.dimen.dp_05)
                .build();
        rvAssetList.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        rvAssetList.setLayoutManager(linearLayoutManager2);
        rvAssetList.setHasFixedSize(true);
        rvAssetList.setAdapter(mAssetItemAdapter);
        rvAssetList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // The cast requires AssetItem to implement Parcelable; the result is stored under
                // the key asset_item.
                intent.putExtra("asset_item",(Parcelable) mAssetItemList.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getAssetListByType(int typeId) {
        // The request runs asynchronously; the item list changes only when this callback reaches
        // showAssetItemList.
        RetrofitFactory.getWisCamApi().getAssetListByType(mSchoolId,typeId).enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetItem>>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<List<AssetItem>>> call, Response<RichHttpResponse<List<AssetItem>>> response) {
                super.onResponse(call, response);
                if(response!=null&&response.body()!=null&&response.body().ResponseCode!=8000) {
                    if(response.body().ResponseObject!=null) {
                        showAssetItemList(response.body().ResponseObject);
                    }
                }
            }
        });
    }

    private void showAssetItemList(List<AssetItem> list) {
        // The list is cleared before the input is checked, so when isListAble rejects the list,
        // for example for a type with no assets, the panel ends up empty instead of keeping the
        // previous type's items.
        mAssetItemList.clear();
        if(CommonTools.isListAble(list)) {
            mAssetItemList.addAll(list);
        }
        mAssetItemAdapter.notifyDataSetChanged();
    }

    protected void showAssetTypeList(List<AssetType> list) {
        // Unlike showAssetItemList, an empty or null result returns early, keeping the old types
        // and fetching no items.
        if(list==null||list.size()==0) {
            return;
        }
        mAssetTypeList.clear();
        mAssetTypeList.addAll(list);
        mAssetTypeAdapter.notifyDataSetChanged();
        // Preloads the first type's assets; for example, types [A, B] trigger a request for A's
        // id.
        getAssetListByType(list.get(0).getId());
    }
}
