/*
 * Cashier screen for paying one order. It reads a Trade and a student record from the launching
 * Intent, shows them, and starts fetching the wallet balance as soon as it opens. Each of the
 * three payment rows starts its own path. Alipay pays the order directly through PayHelper. WeChat
 * first asks the server for a prepay object and then hands it to PayHelper. The wallet path checks
 * the cached balance, asks for a six-digit password and posts an MD5 of it to the server.
 */
package com.ixdador.friend.ui.home.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.pojo.CardInfo;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserAccount;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletPasswordAty;
import com.ixdador.friend.widget.EditTextPasswordPopupView;
import com.ixdador.friend.widget.dialog.LinkDialog;

import dev.app.DevActivityManager;
import dev.gson.GsonHelper;
import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 支付
 */
public class PayActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_msg_package)
    ImageView ivMsgPackage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_pay_username)
    TextView tvPayUsername;
    @BindView(R.id.tv_pay_clazzname)
    TextView tvPayClazzname;
    @BindView(R.id.tv_pay_parent_name)
    TextView tvPayParentName;
    @BindView(R.id.tv_pay_paent_phone)
    TextView tvPayPaentPhone;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_single)
    LinearLayout llSingle;
    private MsgPackage msgPackage;
    private WisdomCampusMenu menu;
    private CardInfo.StudentList mUser;
    /**
     * Wallet balance as text, set by getBalance. It stays null until that request succeeds, and
     * toAccount treats null the same as not enough money.
     */
    private String mBalance;
    /**
     * Order to pay, read from the "msg_trade" extra. Its id, name and amount feed every payment
     * path.
     */
    private Trade trade;
    private String size;
    private int count;
    /**
     * Created the first time a wrong password is reported and reused after that.
     */
    private LinkDialog passwordErrorDialog;

    /**
     * Binding has to follow setContentView so the views exist. initPayInfo then fills them from
     * the Intent, and getBalance starts early so the balance can arrive before the wallet row is
     * tapped.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initTitleBar("收银台");
        initPayInfo();
        getBalance();
    }

    /****
     * 获取学生信息
     */
    private void initPayInfo() {
        // Both extras are used without null checks, so the caller must pass "user" and "msg_trade"
        // or the setText calls below throw.
        mUser = (CardInfo.StudentList) getIntent().getSerializableExtra("user");
        trade = (Trade) getIntent().getSerializableExtra("msg_trade");
        int code = getIntent().getIntExtra("respaycode", 0);
        tvCount.setText("￥" + trade.getAmount());
        tvPayUsername.setText(mUser.getRealName());
        tvPayClazzname.setText(mUser.getClazzName());
        tvPayParentName.setText(mUser.getParentname());
        tvPayPaentPhone.setText(mUser.getPhone());
        if (trade.getGoodsName() != null) {
            tvName.setText(trade.getGoodsName());
        }
        // A nonzero "respaycode" hides the ll_single row; INVISIBLE keeps the row's space in the
        // layout, unlike GONE.
        if(code != 0){
            llSingle.setVisibility(View.INVISIBLE);

        }
    }

    /***
     * 支付宝
     */
    @OnClick(R.id.ll_ali)
    public void toAli() {
        PayOrder po = new PayOrder();
        po.OrderSubject = trade.getGoodsName(); // 商品名字
        po.OrderId = trade.getOrdersId();
        // Alipay gets the amount as the plain decimal text of trade.getAmount(), while the WeChat
        // path converts it to cents.
        po.OrderAmount = trade.getAmount() + "";
        po.OrderNotifyUrl = "http://notify.example/notify_url.jsp";
        PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
            @Override
            public void onPaySuccess() {
                // On success the WalletAty screen is finished through DevActivityManager, this
                // screen closes, and WalletAty is started again.
                DevActivityManager.finishActivity(WalletAty.class);
                showShortToast("操作成功!");
                finish();
                startActivity(WalletAty.class);
            }

            @Override
            public void onPayFailure() {
                showShortToast("操作失败!");
            }
        });
    }

    /***
     * 微信
     */
    @OnClick(R.id.ll_wx)
    public void toWx() {
        // WeChat needs a prepay object created by the server for this order id before PayHelper
        // can be called.
        HttpHelper.getUnifiedOrders(mContext, trade.getOrdersId(), 0, new AjaxCallBackString(mContext, "请稍等...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Prepay> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Prepay>>() {
                    }.getType());
                    // An unparsable reply or code 8000 ends here silently; only code 0 goes on to
                    // payment, and any other code is ignored by the switch.
                    if (response == null || response.ResponseCode == 8000) {
                        return;
                    }
                    switch (response.ResponseCode) {
                        case 0:
                            PayOrder po = new PayOrder();
                            po.OrderSubject = trade.getGoodsName(); // 商品名字
                            po.OrderId = trade.getOrdersId();
                            // The amount is turned into cents through a double, so 12.5 becomes
                            // the string "1250.0".
                            po.OrderAmount = Double.valueOf(trade.getAmount()) * 100 + "";
                            po.prepay = response.ResponseObject;
                            // No listener is passed, so this screen never hears the WeChat result
                            // and stays open.
                            PayHelper.pay(mContext, PayPlatform.WxPay, po, null);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("操作失败!");
                }
            }
        });
    }

    /**
     * 钱包
     */
    @OnClick(R.id.ll_account)
    public void toAccount() {
        // Opens the password popup only when the balance is known and is at least the amount. For
        // example, balance "20" and amount 12.5 passes, while a balance that has not loaded yet
        // goes to the toast.
        if (mBalance != null && !(Double.valueOf(mBalance) < trade.getAmount())) {
            EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {
                @Override
                public void onInput(String inputContent) {
                    // Only the length is checked here, so any six-character input is sent.
                    if (!TextUtils.isEmpty(inputContent) && inputContent.length() == 6) {
                        personalAccountPay(inputContent);
                    } else {
                        showShortToast("请输入6位数字支付密码!");
                    }
                }
            });
            mPopupView.setHint("请输入6位数字支付密码");
            mPopupView.setTitle("本次购买合计" + trade.getAmount() + "元");
            mPopupView.setToastMessage("请输入6位数字支付密码!");
            mPopupView.show();
        } else {
            showShortToast("钱包余额不足,请使用支付宝支付或者微信支付!");
        }
    }

    /***
     * 获取钱包的信息
     */
    private void getBalance() {
        HttpHelper.toMyWallet(mContext, new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<UserAccount> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<UserAccount>>() {
                    }.getType());
                    if (response == null || response.ResponseCode == 8000) {
                        return;
                    }
                    // A negative code carries a server message, which is shown. Any other code
                    // stores the balance string for toAccount.
                    if (response.ResponseCode < 0) {
                        showShortToast(response.ResponseResult);
                    } else {
                        mBalance = response.ResponseObject.balance;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }

    /****
     * 钱包支付
     */
    private void personalAccountPay(String password) {
        // The password is sent only as its MD5 hash, together with the login API key and the
        // order's id, name and amount.
        RetrofitFactory.getRichBookApi().personalPay(WCApplication.getInstance().getLoginApiKey(),
                trade.getOrdersId(), trade.getGoodsName(), trade.getAmount() + "", StringUtil.toMD5(password))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在支付...") {

                    @Override
                    public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                        super.onResponse(call, response);
                        // Code 0 means paid and runs the same success sequence as Alipay. Code 2
                        // means a wrong password and opens the retry dialog. Any other code shows
                        // the server's ResponseResult text, and a null body or code 8000 does
                        // nothing.
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) {
                                DevActivityManager.finishActivity(WalletAty.class);
                                showShortToast("操作成功!");
                                finish();
                                startActivity(WalletAty.class);

                            } else if (response.body().ResponseCode == 2) {
                                showPasswordErrorDialog();
                            } else {
                                showShortToast(response.body().ResponseResult);
                            }
                        }
                    }
                });
    }

    /****
     * * 支付密码错误
     */
    private void showPasswordErrorDialog() {
        // Built once; later calls only show it again.
        if (passwordErrorDialog == null) {
            passwordErrorDialog = new LinkDialog(mContext);
            passwordErrorDialog.setMessage("您输入的密码有误!");
            passwordErrorDialog.setBtMainDialogOkText("重新输入");
            passwordErrorDialog.setBtMainDialogNextText("修改密码");
            passwordErrorDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                @Override
                public void onOkItemClick() {
                    // Retry goes back through toAccount, so the balance check runs again before
                    // the popup reopens.
                    toAccount();
                }
            });
            passwordErrorDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
                @Override
                public void onNextItemClick() {
                    // The second button leaves the dialog's path and opens WalletPasswordAty to
                    // change the password.
                    startActivity(WalletPasswordAty.class);
                }
            });
        }
        passwordErrorDialog.show();
    }
}
