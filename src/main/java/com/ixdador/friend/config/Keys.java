package com.ixdador.friend.config;

import com.ixdador.friend.R;

/**
 * Labels, colours and icons indexed by the status and type codes the server sends.
 */
public class Keys {

    /** 钱包交易类型, indexed by type % 9. */
    public static final String[] TRADE_TYPE = {"系统预留", "充值", "退款", "资源分成收入", "转账收入", "购买", "提现", "好友短信支出", "转账支出"};
    /** 交易渠道, indexed by channel % 4, in the order of TRADE_CHANNEL_AVATAR. */
    public static final String[] TRADE_CHANNEL = {"钱包", "支付宝", "微信", "钱包"};
    public static final int[] TRADE_CHANNEL_AVATAR = {R.drawable.ic_logo_buy, R.drawable.ic_logo_ali, R.drawable.ic_loge_mm, R.drawable.ic_logo_buy};

    /** 请假审核状态: 0 待审核, 1 已同意, 2 已驳回. */
    public static final String[] LEAVE_NOTE_RESULT = {"待审核", "已同意", "已驳回"};
    public static final int[] LEAVE_NOTE_RESULT_COLOR = {R.color.bg_yellow, R.color.green, R.color.red};
    /** Background colours for the status badge. */
    public static final int[] LEAVE_NOTE_RESULT_COLOR2 = {R.color.bg_push_orange, R.color.bg_push_green, R.color.bg_push_red};
    /** 请假类型: 0 事假, 1 病假, 2 产假, 3 出差. */
    public static final int[] LEAVE_NOTE_TYPES = {R.drawable.ic_leave_affair, R.drawable.ic_leave_sick, R.drawable.ic_leave_maternity, R.drawable.ic_leave_business};

    /** 取消预约审核状态 1..4, indexed by auditStatus - 1. */
    public static final String[] CANCEL_RESERVE_RESULT = {"待审核", "审核已通过", "审核不通过", "已撤销"};
    public static final int[] CANCEL_RESERVE_RESULT_COLOR = {R.color.bg_yellow, R.color.purple, R.color.red, R.color.cl_text_gray};
}
