/*
 * Lists audit tasks (ApplyAudit) for asset requests, colouring each status and showing action
 * buttons that depend on the audit and its Apply. Each bind first resets every optional button,
 * then turns on only those whose conditions hold. Signing goes through a confirmation dialog and
 * then the registered listener. The other buttons start activities. The allot button records the
 * apply and row position, readable through getCurrentApply and getCurrentPosition, and launches
 * with request code 1024. It casts the context to AuditListActivity.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessActivity;
import com.ixdador.friend.ui.asset.mine.apply.EvaluateShowActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetAllotActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetShowActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;
import com.ixdador.friend.widget.dialog.LinkDialog;

import java.util.List;

public class AuditListAdapter extends BaseQuickAdapter<ApplyAudit, BaseViewHolder> {
    /**
     * Callback for the sign action. It fires only after the user confirms the dialog.
     */
    public interface onClickListener{
        void onSignApply(ApplyAudit item);
    }
    private onClickListener listener;
    /**
     * The apply and adapter position of the row whose allot button was last tapped. Only that
     * click handler sets them, so both keep their defaults until then.
     */
    private Apply mCurrentApply;
    private int currentPosition;
    public AuditListAdapter(List<ApplyAudit> data) {
        super(R.layout.i_asset_audit_list, data);
    }

    /**
     * Swaps in a new backing list reference and redraws all rows. Later binds and getters read
     * from the new list.
     */
    public void setData(List<ApplyAudit> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyAudit item) {
        helper.setText(R.id.tv_status, item.getStatusName());
        // Status codes 0 to 5 each get a colour, and 4 and 5 share red. Any other code sets no
        // colour, so a recycled row keeps the colour it had before.
        switch (item.status){
            case 0:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray_line));
                break;
            case 1:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.bg_yellow_refuse));
                break;
            case 2:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.blue_disable));
                break;
            case 3:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
                break;
            case 4:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red));
                break;
            case 5:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red));
                break;
        }
        helper.setText(R.id.tv_apply_type_name, item.apply.getApplyTypeName());
        helper.setText(R.id.tv_type, item.apply.firstTypeName + " - " + item.apply.secondTypeName);
        // Without assetName, assetInfoName "Desk" with number 2 and unit "pcs" gives "Desk(2pcs)".
        // With assetName "Oak" it gives "Desk(Oak:2pcs)".
        helper.setText(R.id.tv_info, item.apply.assetInfoName + (item.apply.assetName == null ? "("+item.apply.number+item.apply.unit+ ")" : "("+item.apply.assetName+":"+item.apply.number+item.apply.unit+ ")"));
        helper.setText(R.id.tv_apply_user_name, item.apply.applyUserName);
        helper.setText(R.id.tv_apply_date, item.apply.createDate);
        helper.setText(R.id.tv_remark, item.apply.remarks);
        // All optional buttons are hidden first because the row view may be recycled from another
        // item. The handle button is shown on every row.
        helper.setVisible(R.id.tv_sign, false);
        helper.setVisible(R.id.tv_handle, true);
        helper.setVisible(R.id.tv_allot_asset, false);
        helper.setVisible(R.id.tv_show_asset, false);
        helper.setVisible(R.id.tv_evaluate, false);
        // Sign is offered only while the audit status is 0.
        if (item.status == 0)
            helper.setVisible(R.id.tv_sign, true);
        //申请已通过、类型为1或2、当前用户为审核人且为最后一个节点
        if (item.apply.status == 1 && (item.apply.type == Apply.APPLY_TYPE_USE || item.apply.type == Apply.APPLY_TYPE_USE_ASSET) && item.operator.equals(String.valueOf(WCApplication.getUserDetailInstance().userId)) && item.end == 1) {
            // The allot and show buttons both need applyUse; when it is null, neither appears.
            // Empty or null allotIds means nothing is allotted yet, so allot is shown. Otherwise
            // show appears only for APPLY_TYPE_USE_ASSET, so an already allotted APPLY_TYPE_USE
            // request gets neither button.
            if (item.apply.applyUse != null) {
                if (TextUtils.isEmpty(item.apply.applyUse.allotIds))
                    helper.setVisible(R.id.tv_allot_asset, true);//尚未分配资产
                else if (item.apply.type == Apply.APPLY_TYPE_USE_ASSET)
                    helper.setVisible(R.id.tv_show_asset, true);//已分配资产，可查看
            }
        }
        // The evaluate button depends only on an evaluation being attached, not on any status.
        if(item.evaluate != null)
            helper.setVisible(R.id.tv_evaluate, true);
        helper.getView(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping sign does nothing; not even the dialog
                // opens.
                if(listener != null){
                    LinkDialog mDialog = new LinkDialog(mContext);
                    mDialog.setMessage("确定要签收任务吗?");
                    mDialog.setBtMainDialogOkText("确定");
                    mDialog.setBtMainDialogNextText("取消");
                    mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                        @Override
                        public void onOkItemClick() {
                            listener.onSignApply(item);
                        }
                    });
                    mDialog.show();
                }
            }
        });
        helper.getView(R.id.tv_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看处理进程
                Intent intent = new Intent(mContext, ApplyProcessActivity.class);
                // The process screen receives only the apply id, not the whole object.
                intent.putExtra("applyId", item.apply.id);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_allot_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores which apply and row started the allot flow before launching, so the code
                // that handles the result can read them back through the getters below.
                mCurrentApply = item.apply;
                currentPosition = helper.getAdapterPosition();
                Intent intent = new Intent(mContext, AssetAllotActivity.class);
                // The whole ApplyAudit goes into the intent, so it must be Serializable or
                // Parcelable.
                intent.putExtra("audit", item);
                ((AuditListActivity)mContext).startActivityForResult(intent, 1024);
            }
        });
        helper.getView(R.id.tv_show_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看已分配的资产
                Intent intent = new Intent(mContext, AssetShowActivity.class);
                intent.putExtra("apply", item.apply);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看评价信息
                Intent intent = new Intent(mContext, EvaluateShowActivity.class);
                intent.putExtra("apply", item.apply);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns null until an allot button has been tapped.
     */
    public Apply getCurrentApply() {
        return mCurrentApply;
    }

    /**
     * Returns 0 until an allot tap. getAdapterPosition can also yield RecyclerView.NO_POSITION
     * (-1) if the row was detached when tapped.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
