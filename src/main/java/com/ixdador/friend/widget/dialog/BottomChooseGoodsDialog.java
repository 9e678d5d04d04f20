/*
 * Bottom dialog listing CommodityType names in a RecyclerView. Tapping a row stores that
 * CommodityType in item and recolours the rows so the tapped one is highlighted. OK hands the
 * stored item to OnOkClickListener only once a row has been tapped, and cancel calls
 * onCancleClick. Neither button closes the dialog, so the caller must call dismiss().
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.CommodityType;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.util.List;

public class BottomChooseGoodsDialog {
    private static BottomChooseGoodsDialog mMainDialog;


    private DevDialog mDialog;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;

    @BindView(R.id.tv_ok)
    public TextView tv_ok;


    private OnOkClickListener listener;
    /**
     * Null until the first row tap; OK does nothing before that.
     */
    private CommodityType item;
    public BottomChooseGoodsDialog(Context context, List<CommodityType> list) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_boottom_choose_dialog, null);
        // Must come before recyclerView and the buttons are used, since they are null until bound.
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        TypeAdapter mAdapter=new TypeAdapter(list);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports taps here; the last tap wins and overwrites any earlier choice.
        mAdapter.setLisener(new onItemLisener() {
            @Override
            public void onItemClick(CommodityType type) {
                item=type;
            }
        });
        mDialog = DialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancleClick();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and a tapped item are required; otherwise OK is ignored
                // silently.
                if (listener != null && item != null){
                    listener.onOkItemClick(item);
                }
            }
        });
    }
    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }
    public void setCancelable(boolean cancle) {
        mDialog.setCancelable(cancle);
    }
    public void show() {
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
    public void dismiss(){
        mDialog.dismiss();
    }

    class TypeAdapter extends BaseQuickAdapter<CommodityType, BaseViewHolder> {
        private onItemLisener lisener;
        /**
         * -1 means no row is highlighted, which is the state until the first tap.
         */
        private int currentPosition=-1;
        public TypeAdapter(List<CommodityType> data) {
            super(R.layout.i_single_text,data);


        }
        private void setLisener(onItemLisener lisener){
            this.lisener=lisener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommodityType item) {
            helper.setText(R.id.tv_name,item.name);
            // The colour is set on every bind in both branches, because a recycled row may still
            // carry the highlight from another position.
            if (currentPosition==helper.getPosition()){
                ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.accent));
            }else{
                ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            }
            // The click listener is replaced on each bind so it captures the item now shown by
            // this recycled view.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's callback runs before the highlight moves; lisener is set in the
                    // dialog's constructor, before any tap can occur.
                    lisener.onItemClick(item);
                    currentPosition=helper.getPosition();
                    // Rebinds every row so the old highlight clears and the tapped position takes
                    // the accent colour.
                    notifyDataSetChanged();

                }
            });




        }
    }

    /**
     * Internal callback between TypeAdapter and the dialog, used only to record the tapped item.
     */
    public interface onItemLisener{

        void onItemClick(CommodityType type);
    }

    /**
     * Outside callback for the two buttons; onOkItemClick always receives a non-null
     * CommodityType.
     */
    public interface OnOkClickListener {
        void onOkItemClick(CommodityType bean);
        void onCancleClick();
    }

}
