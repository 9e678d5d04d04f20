package com.ixdador.friend.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.mine.about.AboutAty;
import com.ixdador.friend.ui.login.MyChildDetailsActivity;
import com.ixdador.friend.ui.login.UserInfoActivity;
import com.ixdador.friend.ui.mine.about.HelpAndFeedBackAty;
import com.ixdador.friend.ui.mine.gold.GoldDetailActivity;
import com.ixdador.friend.ui.mine.setting.SettingAty;
import com.ixdador.friend.v2.ticket.mine.TicketAndCardTabActivity;
import com.ixdador.friend.widget.dialog.SignPopupOkDialog;

import dev.widget.DevImageView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 我 视图层
 */
public class MineFragment extends SuperFragment {

    @BindView(R.id.f_mine_ivAvatar)
    DevImageView fMineIvAvatar;
    @BindView(R.id.f_mine_tvNickName)
    TextView fMineTvNickName;

    @BindView(R.id.ll_baby_one)
    LinearLayout llBabyOne;
    @BindView(R.id.f_mine_baby_one)
    DevImageView ivBabyOne;
    @BindView(R.id.f_mine_tvBabyOneName)
    TextView tvBabyOneName;
    @BindView(R.id.f_mine_tvBabyOneBirthday)
    TextView tvBabyOneBirth;
    @BindView(R.id.ll_baby_two)
    LinearLayout llBabyTwo;
    @BindView(R.id.f_mine_baby_two)
    DevImageView ivBabyTwo;
    @BindView(R.id.f_mine_tvBabyTwoName)
    TextView tvBabyTwoName;
    @BindView(R.id.f_mine_tvBabyTwoBirthday)
    TextView tvBabyTwoBirth;

    /*** 聊天未读消息 */
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;

    @BindView(R.id.f_mine_tv_gold_coin)
    TextView tvGoldCoinCount;
    @BindView(R.id.f_mine_tv_sign_in)
    TextView tvSignIn;

    private List<Children> childList = new ArrayList<>();
    private WalletGoldInfo goldInfo;

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        super.afterCreate(savedInstanceState, view);
        initUserInfo();
        getGoldInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("message_new");
        filter.addAction("pushmessage_new");
        mContext.getApplicationContext().registerReceiver(mNoticeReceiver, filter);

    }

    private void getGoldInfo() {
        RetrofitKingsFactory.getKingsUserApi().getGoldInfo().enqueue(new KingsCallBack<WalletGoldInfo>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletGoldInfo> response) {
                if (response.responseCode == 0) {
                    goldInfo = response.responseObject;
                    if (goldInfo != null && !goldInfo.isSign) {
                        tvSignIn.setText("已签到");
                    } else {
                        tvSignIn.setText("签到");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getChildrenInfo();
        getCreditHour();
        refresh();
    }

    private void refresh() {
        List<MessageNotice> nlist = DBHelperNotice.getNoticeList(mContext);
        int count = 0;
        if (nlist != null && nlist.size() > 0) {
            for (MessageNotice mn : nlist) {
                count += mn.Count;
            }
        }
        updateChatCount(count);
        if (count > 0) {
            Intent mIntent = new Intent("new_message");
            mContext.sendBroadcast(mIntent);
        } else {
            ShortcutBadger.removeCount(mContext);
        }


    }

    public void updateChatCount(int count) {
        updateTip(tvChatCount, count);
    }

    @SuppressLint("SetTextI18n")
    private void updateTip(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            if (count > 99) {
                textView.setText("99+");
            } else {
                textView.setText(count + "");
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取孩子信息
     */
    public void getChildrenInfo() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren()
                .enqueue(new KingsCallBack<List<Children>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                if (response.responseCode == 0) {
                    childList.clear();
                    if (response.responseObject != null) {
                        childList.addAll(response.responseObject);
                    }
                    initChildInfo();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });

    }

    public void getCreditHour() {
        RetrofitKingsFactory.getKingsWalletApi().getCreditHour().enqueue(new KingsCallBack<WalletDTO>(mContext) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    tvGoldCoinCount.setText(response.responseObject.gold + "国王金币");
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    private void initUserInfo() {
        User user = LocalStorageHelper.getUser();
        if (user != null) {
            fMineTvNickName.setText(user.name);
            ImageLoaderUtils.loadImage(this, user.imageUrl, R.drawable.parent_head, fMineIvAvatar);
        }
    }

    private void initChildInfo() {
        llBabyOne.setVisibility(View.GONE);
        ivBabyOne.setVisibility(View.GONE);
        llBabyTwo.setVisibility(View.GONE);
        ivBabyTwo.setVisibility(View.GONE);
        if (CommonTools.isListAble(childList)) {
            llBabyOne.setVisibility(View.VISIBLE);
            ivBabyOne.setVisibility(View.VISIBLE);
            tvBabyOneName.setText(childList.get(0).name);
            ImageLoaderUtils.loadImage(this, childList.get(0).imageUrl, R.drawable.parent_head, ivBabyOne);
            tvBabyOneBirth.setText(childList.get(0).birthday);
            if (childList.size() > 1) {
                llBabyTwo.setVisibility(View.VISIBLE);
                ivBabyTwo.setVisibility(View.VISIBLE);
                tvBabyTwoName.setText(childList.get(1).name);
                ImageLoaderUtils.loadImage(this, childList.get(1).imageUrl, R.drawable.parent_head, ivBabyTwo);
                tvBabyTwoBirth.setText(childList.get(1).birthday);
            }
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.f_kings_mine;
    }

    @OnClick({R.id.iv_setting,
            R.id.f_mine_ivAvatar,
            R.id.ll_baby_one,
            R.id.ll_baby_two,
            R.id.f_mine_baby_one,
            R.id.f_mine_baby_two,
            R.id.f_mine_tvNickName,
            R.id.f_mine_my_message,
            R.id.f_mine_contacts,
            R.id.f_mine_tv_gold_coin,
            R.id.f_mine_tv_sign_in,
            R.id.f_mine_vip,
            R.id.f_mine_baby_center,
            R.id.f_mine_trace,
            R.id.f_mine_collection,
            R.id.f_mine_question,
            R.id.f_mine_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(mContext, SettingAty.class));
                break;
            case R.id.f_mine_ivAvatar:
            case R.id.f_mine_tvNickName:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.ll_baby_one:
            case R.id.f_mine_baby_one:
                toChild(1);
                break;
            case R.id.ll_baby_two:
            case R.id.f_mine_baby_two:
                toChild(2);
                break;
            case R.id.f_mine_tv_gold_coin:
                startActivity(new Intent(mContext, GoldDetailActivity.class));
                break;
            case R.id.f_mine_tv_sign_in:
                checkGold();
                break;
            case R.id.f_mine_vip:
                startActivity(new Intent(mContext, VipCenterActivity.class));
                break;
            case R.id.f_mine_baby_center:
                startActivity(new Intent(mContext, BabyCenterActivity.class));
                break;
            case R.id.f_mine_my_message:
                startActivity(new Intent(mContext, CommonActivity.class).putExtra("type", CommonActivity.TYPE_MESSAGE));
                break;
            case R.id.f_mine_contacts:
                startActivity(new Intent(mContext, CommonActivity.class).putExtra("type", CommonActivity.TYPE_CONTACTS));
                break;
            case R.id.f_mine_trace:
                startActivity(new Intent(mContext, TraceActivity.class));
                break;
            case R.id.f_mine_collection:
                startActivity(new Intent(mContext, TicketAndCardTabActivity.class));
                break;
            case R.id.f_mine_question:
                startActivity(new Intent(mContext, HelpAndFeedBackAty.class));
                break;
            case R.id.f_mine_version:
                startActivity(new Intent(mContext, AboutAty.class));
                break;
            default:
                break;
        }
    }

    /**
     * 签到之前查询当前签到状态
     */
    private void checkGold() {
        if (goldInfo == null || goldInfo.isSign) {
            // 可以签到
            RetrofitKingsFactory.getKingsUserApi().goldChange("SIGN")
                    .enqueue(new KingsCallBack(mContext, "正在签到...") {
                @Override
                protected void onSuccess(KingsHttpResponse response) {
                    if (response.responseCode == 0) {
                        getGoldInfo();
                        tipCheckSuccess();
                    } else {
                        showLongToast(response.responseResult);
                    }
                }
            });
        }
    }

    private void tipCheckSuccess() {
        SignPopupOkDialog msignpopupDialog = new SignPopupOkDialog(mContext);
        msignpopupDialog.setMessage("签到成功");
        msignpopupDialog.setButtonokInfo("我知道了");
        msignpopupDialog.setTopHead(R.drawable.dinosaur);
        msignpopupDialog.show();
    }

    private void toChild(int position) {
        if (CommonTools.isListAble(childList) && childList.size() >= position) {
            Intent intent = new Intent(mContext, MyChildDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("childid", childList.get(position - 1).id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 聊天回调
     */
    BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

}
