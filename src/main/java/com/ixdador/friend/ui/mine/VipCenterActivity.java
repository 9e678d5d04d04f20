/*
 * Shows the member's gold, money and credit-hour totals from a wallet request sent when the screen
 * is created, and routes its four tiles to detail screens. walletDTO and walletLoaded are shared
 * between the response callback and the click handler. The amount tile uses them to choose between
 * a password-setup screen and the wallet, or to retry the request if no successful reply has
 * arrived yet.
 */
package com.ixdador.friend.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.mine.gold.GoldDetailActivity;
import com.ixdador.friend.ui.mine.userinfo.QRCodeActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletFirstPasswordActivity;

public class VipCenterActivity extends SuperFragmentActivity {

    @BindView(R.id.mf_tv_mine_coin)
    TextView tvCoin;
    @BindView(R.id.mf_tv_mine_amount1)
    TextView tvAmount;
    @BindView(R.id.mf_tv_mine_course)
    TextView tvCourse;

    /**
     * Starts as an empty WalletDTO so reads before the request returns do not fail. The amount
     * tile only decides from it once walletLoaded is set by a successful response.
     */
    private WalletDTO walletDTO=new WalletDTO();
    /**
     * Set only by a successful response and never reset, so one success is enough for later taps.
     */
    private boolean walletLoaded;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
        initTitleBar("会员中心");
        // The request is sent on every creation, and the three text views keep their layout
        // contents until it succeeds.
        getCreditHour();
    }

    /**
     * Treats a reply as usable only when responseCode is 0 and responseObject is non-null. It then
     * replaces walletDTO, marks it loaded and fills the three views. On any other reply it shows
     * responseResult and leaves the previous walletDTO and flag untouched. It is also called from
     * the amount tile as a retry.
     */
    public void getCreditHour() {
        RetrofitKingsFactory.getKingsWalletApi().getCreditHour()
                .enqueue(new KingsCallBack<WalletDTO>(mContext, "正在加载") {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
                        if (response.responseCode == 0
                                && response.responseObject != null) {
                            walletDTO = response.responseObject;
                            walletLoaded = true;
                            // Gold is joined with a unit suffix by string concatenation. money and
                            // creditHour are written via toString, so the reply must carry both as
                            // non-null.
                            tvCoin.setText(walletDTO.gold+"元");
                            tvAmount.setText(walletDTO.money.toString());
                            tvCourse.setText(walletDTO.creditHour.toString());
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }


    @OnClick({R.id.ll_coin, R.id.ll_amount, R.id.ll_course, R.id.ll_qr_code})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_coin://金豆
                intent = new Intent(mContext, GoldDetailActivity.class);
                startActivity(intent);
                break;
            // Has three outcomes. If no reply has loaded yet, the tap only re-sends the request
            // and opens nothing. If a loaded wallet has a null password, the tap opens
            // first-password setup. Otherwise it opens the wallet.
            case R.id.ll_amount:
               if (!walletLoaded){
                   getCreditHour();
               }else if (walletDTO.password==null){
                   intent = new Intent(mContext, WalletFirstPasswordActivity.class);
                    startActivity(intent);
               }else{
                   intent = new Intent(mContext, WalletAty.class);
                    startActivity(intent);
               }
                break;
            case R.id.ll_course://课时
                intent = new Intent(mContext, ClassHourActivity.class);
                // Passes type 2 to the same class-hour screen that the footprints screen opens
                // with types 1 and 3.
                intent.putExtra("type", 2);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_qr_code://二维码
                intent = new Intent(mContext, QRCodeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
