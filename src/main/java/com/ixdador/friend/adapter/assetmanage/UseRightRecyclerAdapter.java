/*
 * Grid of assets in which each cell shows the name, available stock with its unit, and an image,
 * plus a toggle that adds the asset to or removes it from a selection list owned by the caller.
 * Adding an asset also fixes which usage process it goes through. With several processes a
 * SelectionProcessDialog lets the user choose, and with one process that process is taken. After a
 * toggle the listener receives the selection size.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.widget.dialog.SelectionProcessDialog;

import java.util.List;

public class UseRightRecyclerAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    public void setOnAssetSelectListener(OnAssetSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both the assets and the selection list, then redraws. The selection list is used by
     * reference, so changes made here show up for whoever passed it in.
     */
    public void setData(List<AssetInfo> data, List<AssetInfo> selectList) {
        mData = data;
        mAssetInfoInfoSelectList = selectList;
        notifyDataSetChanged();
    }

    private OnAssetSelectListener listener;
    private List<AssetInfo> mAssetInfoInfoSelectList;

    public UseRightRecyclerAdapter(List<AssetInfo> data, List<AssetInfo> selectList) {
        super(R.layout.i_asset_use_right, data);
        mAssetInfoInfoSelectList = selectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetInfo item) {
        final ImageView ivSelect = helper.getView(R.id.iv_show_num);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_count, "库存:" + item.getAvailableAmount() + item.unit);
        ImageView imageView = helper.getView(R.id.div_avatar);
        // The default icon is set before Glide starts, so a recycled cell never shows the previous
        // asset's image while loading.
        imageView.setImageResource(R.drawable.ic_asset_manage_asset_icon_default);
        // The toggle is shown only when the asset has at least one usage process and an amount
        // above zero.
        helper.setVisible(R.id.iv_show_num, item.useProcessList != null && item.useProcessList.size() != 0 && item.amount > 0);
        // Disk and memory caching are both off, so the image is fetched again on every bind.
        Glide.with(mContext).load(item.imgSrc)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_asset_manage_asset_icon_default)
                .into(imageView);
        // contains and remove rely on AssetInfo equality to decide whether the item already counts
        // as selected.
        if (mAssetInfoInfoSelectList.contains(item)) {
            ivSelect.setImageResource(R.drawable.ic_asset_del);
        } else {
            ivSelect.setImageResource(R.drawable.ic_asset_add);
        }
        helper.getView(R.id.iv_show_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap resets the requested quantity to 1, whether the asset is being added or
                // removed.
                item.number = 1;
                if (mAssetInfoInfoSelectList.contains(item)) {
                    ivSelect.setImageResource(R.drawable.ic_asset_add);
                    mAssetInfoInfoSelectList.remove(item);
                } else {
                    // With two or more processes, the item is added and its process recorded only
                    // when one is picked in the dialog. That callback then reports the new size
                    // itself.
                    if (item.useProcessList != null && item.useProcessList.size() > 1) {
                        SelectionProcessDialog mDialog = new SelectionProcessDialog(mContext, item.useProcessList);
                        mDialog.show();
                        mDialog.setOnOkClickListener(new SelectionProcessDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(AssetProcess assetProcess) {
                                ivSelect.setImageResource(R.drawable.ic_asset_del);
                                mAssetInfoInfoSelectList.add(item);
                                item.processId = assetProcess.id;
                                item.processName = assetProcess.processName;
                                if (listener != null) {
                                    listener.onAssetSelect(mAssetInfoInfoSelectList.size());
                                }
                            }
                        });
                    } else {
                        // Single-process path: takes element 0 and adds the item at once. For
                        // example, with 2 items selected, tapping an unselected one-process asset
                        // reports 3.
                        ivSelect.setImageResource(R.drawable.ic_asset_del);
                        item.processId = item.useProcessList.get(0).id;
                        item.processName = item.useProcessList.get(0).processName;
                        mAssetInfoInfoSelectList.add(item);
                    }
                }
                // Runs on every tap. On the dialog path it runs as soon as the dialog is shown, so
                // it reports the size before any pick.
                if (listener != null) {
                    listener.onAssetSelect(mAssetInfoInfoSelectList.size());
                }
            }
        });
    }

    public interface OnAssetSelectListener {
        void onAssetSelect(int currentSelectSize);
    }
}
