/*
 * Binds each Apply to a card with type, status, category, asset info, applicant, date and remark,
 * plus action buttons chosen by status and type. Cancel shows only for status 0, evaluate only for
 * an approved repair, and view-asset only for an approved asset use. Cancelling goes through a
 * confirmation dialog and then a network call. On success the item is set to status 3 in place and
 * the list is redrawn without reloading. setData swaps the whole list.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessActivity;
import com.ixdador.friend.ui.asset.mine.apply.EvaluateAddActivity;
import com.ixdador.friend.ui.asset.mine.apply.EvaluateShowActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetShowActivity;
import com.ixdador.friend.widget.dialog.LinkDialog;

import java.util.List;

public class ApplyListAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {

    public ApplyListAdapter(List<Apply> data) {
        super(R.layout.i_asset_apply_list, data);
    }

    public void setData(List<Apply> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Apply item) {
        helper.setText(R.id.tv_apply_type_name, item.getApplyTypeName());
        helper.setText(R.id.tv_status, item.getStatusName());
        // Colors: 0 yellow, 1 green, 2 and 3 red; any other status sets no color, so a recycled
        // view keeps the color from its previous item.
        switch(item.status){
            case 0:
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.bg_yellow_refuse));
                break;
            case 1:
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.green));
                break;
            case 2:
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.red));
                break;
            case 3:
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.red));
                break;
        }

        helper.setText(R.id.tv_type,item.firstTypeName+" - "+item.secondTypeName);
        // Example: assetInfoName "Chair", number 5, unit "pcs" gives "Chair(5pcs)" when assetName
        // is null, and "Chair(A01:5pcs)" when assetName is "A01".
        helper.setText(R.id.tv_info,item.assetInfoName+(item.assetName==null?("("+String.valueOf(item.number)+item.unit+")"):("("+item.assetName+":"+String.valueOf(item.number)+item.unit+")")));
        helper.setText(R.id.tv_apply_user_name,item.applyUserName);
        helper.setText(R.id.tv_apply_date, item.createDate);
        helper.setText(R.id.tv_remark, item.remarks);

        // Both optional buttons are hidden first so a recycled view never keeps them from an
        // earlier item; the branches below show them again only where needed.
        helper.setVisible(R.id.tv_evaluate,false);
        helper.setVisible(R.id.tv_show_asset,false);
        if(item.status!=0){
            helper.setVisible(R.id.tv_cancle,false);
        }else {
            helper.setVisible(R.id.tv_cancle,true);
        }

        // For an approved repair the first audit entry decides the button text, so auditList must
        // hold at least one entry in that case.
        if(item.status==1){
            switch (item.type){
                case Apply.APPLY_TYPE_REPAIR:
                    helper.setVisible(R.id.tv_evaluate,true);
                    if(item.auditList.get(0).evaluate==null){
                        helper.setText(R.id.tv_evaluate,"评价");
                    }else {
                        helper.setText(R.id.tv_evaluate,"查看评价");
                    }
                    break;
                case Apply.APPLY_TYPE_USE_ASSET:
                    helper.setVisible(R.id.tv_show_asset,true);
                    helper.setText(R.id.tv_show_asset,"查看资产");
                    break;
            }
        }

        // The listener is set on every bind even while the button is hidden; it rechecks the first
        // audit's evaluate at click time to choose between adding and showing an evaluation.
        helper.getView(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.auditList.get(0).evaluate==null) {
                    Intent intent = new Intent(mContext, EvaluateAddActivity.class);
                    intent.putExtra("apply", item);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, EvaluateShowActivity.class);
                    intent.putExtra("apply", item);
                    mContext.startActivity(intent);
                }
            }
        });

        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyProcessActivity.class);
                // Only the apply id is passed here, while the other screens receive the whole
                // Apply.
                intent.putExtra("applyId",item.id);
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_show_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssetShowActivity.class);
                intent.putExtra("apply",item);
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkDialog mDialog = new LinkDialog(mContext);
                mDialog.setMessage("确定要取消申请吗?");
                mDialog.setBtMainDialogOkText("确定");
                mDialog.setBtMainDialogNextText("取消");
                mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                    @Override
                    public void onOkItemClick() {
                     // Sends the current user's school id with the apply id; the callback shows a
                     // "submitting" progress text while the request runs.
                     RetrofitFactory.getRichOaApi().applyCancel(WCApplication.getUserDetailInstance().school.schoolId,item.id).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext,"正在提交...",false) {
                         @Override
                         protected void onSuccess(RichHttpResponse richHttpResponse) {
                             super.onSuccess(richHttpResponse);
                             // Status 3 is set locally so the redraw hides the cancel button and
                             // colors the status red; the toast shows the server's result message.
                             item.status=3;
                             Toast.makeText(mContext,richHttpResponse.ResponseResult,Toast.LENGTH_SHORT).show();
                             notifyDataSetChanged();
                         }
                     });
                    }
                });
                mDialog.show();
            }
        });
    }
}
