/*
 * Lists gold wallet history entries. Each row shows a label for the operation code, the time, and
 * a signed amount. The layout comes from the caller and must contain text1, text2 and text3.
 */
package com.ixdador.friend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.gold.WalletGoldHistory;

import java.util.List;

public class GoldHistoryAdapter extends BaseQuickAdapter<WalletGoldHistory, BaseViewHolder> {


    public GoldHistoryAdapter(int layoutResId, List<WalletGoldHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletGoldHistory info) {
        // Codes not matched below, including null, keep this default label. Calling equals on the
        // literal keeps a null code from throwing.
        String des = "其它";
        if("REGI".equals(info.operateCode)){
            des = "注册";
        }else if("INFO".equals(info.operateCode)){
            des = "完善资料";
        }else if("SIGN".equals(info.operateCode)){
            des = "签到";
        }else if("LIKE".equals(info.operateCode)){
            des = "点赞";
        }else if("FEED".equals(info.operateCode)){
            des = "反馈意见";
        }else if("SAPP".equals(info.operateCode)){
            des = "分享APP";
        }else if("SNEWS".equals(info.operateCode)){
            des = "分享新闻";
        }else if("SEXP".equals(info.operateCode)){
            des = "分享探索馆介绍";
        }else if("SVDO".equals(info.operateCode)){
            des = "分享音视频";
        }
        holder.setText(R.id.text1, des);
        holder.setText(R.id.text2, info.createTime);
        // Only type 1 gets a plus sign, and any other type gets a minus: type 1 with 5 gold shows
        // "+5", type 2 shows "-5".
        holder.setText(R.id.text3, info.type == 1 ? "+" + info.operateGold : "-" + info.operateGold);
    }

}
