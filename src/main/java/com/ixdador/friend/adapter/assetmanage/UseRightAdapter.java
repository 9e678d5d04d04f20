/*
 * Right-hand panel listing one section per AssetType, each with its name and a three-column grid
 * of its assets drawn by UseRightRecyclerAdapter. Every nested grid receives the same selection
 * list object and the same select listener. Picks made in any section therefore collect in the one
 * list that getAssetSelectList returns.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetType;

import java.util.ArrayList;
import java.util.List;

public class UseRightAdapter extends BaseQuickAdapter<AssetType, BaseViewHolder> {

    UseRightRecyclerAdapter.OnAssetSelectListener mOnAssetSelectListener;

    /**
     * Shared by reference with each nested grid adapter, which adds and removes items in it
     * directly.
     */
    private List<AssetInfo> mAssetInfoInfoSelectList = new ArrayList<>();

    public List<AssetInfo> getAssetSelectList() {
        return mAssetInfoInfoSelectList;
    }

    public void setData(List<AssetType> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current list. No refresh is triggered, so a new list reaches only
     * grids bound after this call.
     */
    public void setSelectList(List<AssetInfo> selectList) {
        if (selectList != null) {
            mAssetInfoInfoSelectList = selectList;
        }
    }

    public UseRightAdapter(List<AssetType> data, UseRightRecyclerAdapter.OnAssetSelectListener listener) {
        super(R.layout.i_menusetting_right, data);
        mOnAssetSelectListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, AssetType item) {
        helper.setText(R.id.tv_name, item.name);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_sub_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //从适配器中拿到recyclerView重新进行填充
        UseRightRecyclerAdapter adapter = new UseRightRecyclerAdapter(item.assetInfoList, mAssetInfoInfoSelectList);
        adapter.setOnAssetSelectListener(mOnAssetSelectListener);
        recyclerView.setAdapter(adapter);
    }

}
