/*
 * Binds the AssetInfo rows of an asset request, each showing the name with its process name, the
 * quantity with its unit, and a remark. The user edits these in place. The minus and plus icons
 * step the quantity, and a long press removes the row after a confirmation dialog. Tapping the
 * remark or the quantity opens an input popup. Every handler changes the bound AssetInfo or the
 * adapter's mData list directly and then calls notifyDataSetChanged to redraw.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.widget.EditTextNumberPopupView;
import com.ixdador.friend.widget.EditTextPopupView;
import com.ixdador.friend.widget.dialog.LinkDialog;

import java.util.List;

public class AssetApplyAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    /**
     * Uses the i_asset_apply row layout. The given list becomes mData, which the minus and
     * long-press handlers remove items from.
     */
    public AssetApplyAdapter(List<AssetInfo> data) {
        super(R.layout.i_asset_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetInfo item) {
        // For example, name "Chair" with processName "A" displays as "Chair(A)".
        helper.setText(R.id.tv_name, item.name + "(" + item.processName + ")");
        helper.setText(R.id.tv_num, item.number + item.unit);
        helper.setText(R.id.tv_remark, item.remark);
        helper.getView(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a row is in the list its quantity never drops below 1. Pressing minus at 1
                // clears the remark and removes the row instead of reaching 0.
                if (item.number > 1) {
                    item.number--;
                } else {
                    item.remark = null;
                    mData.remove(item);
                }
                // A full refresh is used because a removal shifts the positions of every row below
                // it.
                notifyDataSetChanged();
            }
        });
        // The long press is on the whole row view, not on a single child.
        helper.getConvertView().setLongClickable(true);
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LinkDialog mDialog = new LinkDialog(mContext);
                mDialog.setMessage("确定要删除该选项吗?");
                mDialog.setBtMainDialogOkText("确定");
                mDialog.setBtMainDialogNextText("取消");
                // Removal happens only when the user confirms. Cancelling leaves the row and its
                // remark as they were.
                mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                    @Override
                    public void onOkItemClick() {
                        item.remark = null;
                        mData.remove(item);
                        notifyDataSetChanged();
                    }
                });
                mDialog.show();
                return true;
            }
        });
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When consumable is 0, the only cap is the available amount. Otherwise the
                // quantity also stops at 100. For example, a consumable item with 3 available
                // stops at 3, and with 500 available it stops at 100.
                if (item.consumable == 0) {
                    if (item.number == item.getAvailableAmount()) {
                        return;
                    }
                }
                else if (item.number >= 100 || item.number == item.getAvailableAmount()) {
                    return;
                }
                item.number++;
                notifyDataSetChanged();
            }
        });
        helper.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup callback writes the entered text straight into item.remark. The popup
                // is pre-filled with the current remark, so the user edits from it.
                EditTextPopupView mPopupView = new EditTextPopupView(mContext, new EditTextPopupView.OnInputListener() {
                    @Override
                    public void onInput(String inputContent) {
                        item.remark = inputContent;
                        notifyDataSetChanged();
                    }
                });
                mPopupView.setHint("请输入备注信息");
                mPopupView.setTitle("资产领用备注");
                mPopupView.setText(item.remark);
                mPopupView.show();
            }
        });
        helper.getView(R.id.tv_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered number replaces item.number as is. This adapter applies none of the
                // caps that the plus button checks.
                EditTextNumberPopupView mPopupView = new EditTextNumberPopupView(mContext, item, new EditTextNumberPopupView.OnInputListener() {
                    @Override
                    public void onInput(int inputContent) {
                        item.number = inputContent;
                        notifyDataSetChanged();
                    }
                });
                mPopupView.setHint("请输入数量");
                // The title includes the available amount so the user can see the limit while
                // typing.
                mPopupView.setTitle("领用数量(余量:" + item.getAvailableAmount() + ")");
                mPopupView.setText(String.valueOf(item.number));
                mPopupView.show();
            }
        });
    }
}
