/*
 * Payment screen for the order of a school message package. onViewCreated reads a menu, the
 * package and a Trade from the fragment's bundle, and starts a wallet-balance request. Each of the
 * three pay buttons pays that same Trade in a different way. Alipay is called directly through
 * PayHelper, and WeChat is called once the server returns a prepay object. The in-app wallet is
 * used after checking the fetched balance and asking for a six-character password. Alipay and
 * wallet success both clear the stored user's school.hasPermission, close the host and reopen
 * WalletAty. A rejected wallet password opens a reusable dialog that can retry or lead to the
 * password screen.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserAccount;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.ui.SuperFragment;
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

public class MsgSchoolPackagePayFrg extends SuperFragment {

    public final static String CLASS_NAME = "MsgSchoolPackagePayFrg";
    /**
     * Held from bind in onViewCreated until onDestroyView releases it.
     */
    private Unbinder unbinder;
    private Uri.Builder uriBuilder;

    @BindView(R.id.tv_secname)
    TextView tv_secname;

    @BindView(R.id.iv_package_type)
    ImageView  iv_package_type;

    @BindView(R.id.tv_name)
    TextView tv_name;
    private String size;
    private int count;
    /**
     * The order whose id, goods name and amount feed every payment path; it is set only inside the
     * bundle branch of onViewCreated.
     */
    private Trade trade;
    private MsgPackage msgPackage;
    private WisdomCampusMenu menu;

    public static MsgSchoolPackagePayFrg newInstance() {
        return new MsgSchoolPackagePayFrg();
    }


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.f_msg_school_package_pay, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The balance is requested up front so that toAccount can compare it against the order
        // amount; toAccount starts a new request if mBalance is still null.
        getBalance();
        unbinder=ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // Nothing is filled unless both "msg_package" and "menu" are present. "msg_trade" is read
        // without a containsKey check, so the caller must supply it too, because every payment
        // handler dereferences trade.
        if (mBundle != null && mBundle.containsKey("msg_package")&&mBundle.containsKey("menu")) {
            menu=(WisdomCampusMenu)mBundle.getSerializable("menu");
            msgPackage=(MsgPackage) mBundle.getSerializable("msg_package");
            trade=(Trade) mBundle.getSerializable("msg_trade");
            ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);
            // Same mapping as elsewhere: type 1 gives the single-deposit icon, and any other value
            // gives the time-deposit icon.
            if(msgPackage.getType()==1){
                iv_package_type.setImageResource(R.drawable.single_deposit);
            }else{
                iv_package_type.setImageResource(R.drawable.time_deposit);
            }
            tv_secname.setText(msgPackage.getName());
            // For example, an amount of 30.0 shows "总金额:30.0"; a successful balance response later
            // rewrites this text with a yen sign.
            tv_name.setText("总金额:"+String.valueOf(trade.getAmount()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind stops a repeated onDestroyView from unbinding twice, which the
        // binding rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.ll_ali)
    public void toAli() {
        // Alipay receives the amount as plain text in whole units, e.g. 12.5 becomes "12.5",
        // unlike the WeChat path, which multiplies by 100.
        PayOrder po=new PayOrder();
        po.OrderSubject = trade.getGoodsName();
        po.OrderId = trade.getOrdersId();
        po.OrderAmount = trade.getAmount() + "";
        po.OrderNotifyUrl ="http://notify.example/pay/notify_url.jsp";
        PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
            @Override
            public void onPaySuccess() {
                // On success the cached user's school permission flag is set to 0 and saved before
                // the wallet screen is rebuilt. Any open WalletAty is finished first, then this
                // host finishes, then a new WalletAty starts.
                UserDetail userDetail = WCApplication.getUserDetailInstance();
                userDetail.school.hasPermission=0;
                WCApplication.saveUserDetail(userDetail);
                DevActivityManager.finishActivity(WalletAty.class);
                showShortToast("操作成功!");
                mContext.finish();
                startActivity(WalletAty.class);
            }

            @Override
            public void onPayFailure() {
                showShortToast("操作失败!");
            }
        });
    }

    @OnClick(R.id.ll_wx)
    public void toWx() {
        // Only ResponseCode 0 goes on to the WeChat client; 8000 and every other code leave the
        // screen unchanged.
        HttpHelper.getUnifiedOrders(mContext, trade.getOrdersId(),0, new AjaxCallBackString(mContext, "请稍等...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Prepay> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Prepay>>() {
                    }.getType());
                    if (response != null) {
                        if (response.ResponseCode == 8000) {
                        } else if (response.ResponseCode == 0) {
                            PayOrder po=new PayOrder();
                            po.OrderSubject = trade.getGoodsName();
                            po.OrderId = trade.getOrdersId();
                            // The amount is sent in hundredths, e.g. 12.5 * 100 = 1250.0, which
                            // becomes the string "1250.0".
                            po.OrderAmount = Double.valueOf(trade.getAmount()) * 100 + "";
                            po.prepay =response.ResponseObject;
                            // A null listener means this path gets no success or failure callback,
                            // so the user flag and the screens are left as they are.
                            PayHelper.pay(mContext, PayPlatform.WxPay, po, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    showShortToast("操作失败!");
                }
            }
        });
    }
    @OnClick(R.id.ll_account)
    public void toAccount() {
        // A null mBalance means no successful balance response has arrived yet. A new fetch is
        // started and this tap ends, so the user has to tap again.
        if(mBalance==null){
            getBalance();
            showShortToast("正在获取钱包余额,请稍后再试!");
            return;
        }
        // mBalance is kept as a string and parsed here. For example, a balance of "20.00" against
        // an amount of 30.0 is refused.
        if(Double.valueOf(mBalance)<trade.getAmount()){
            showShortToast("钱包余额不足,请使用支付宝支付或者微信支付!");
            return;
        }
        EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {
            @Override
            public void onInput(String inputContent) {
                // Only emptiness and a length of exactly 6 are checked here; the characters
                // themselves are not checked to be digits.
                if (TextUtils.isEmpty(inputContent) || inputContent.length() != 6) {
                    showShortToast("请输入6位数字支付密码!");
                } else {
                    personalAccountPay(inputContent);
                }
            }
        });
        mPopupView.setHint("请输入6位数字支付密码");
        mPopupView.setTitle("本次购买合计" + trade.getAmount() + "元");
        mPopupView.setToastMessage("请输入6位数字支付密码!");
        mPopupView.show();
    }
    /**
     * Set only by the success branch of getBalance; it stays null while a request is pending or
     * after an error code.
     */
    private String  mBalance;
    private void getBalance() {
        HttpHelper.toMyWallet(mContext, new AjaxCallBackString(mContext) {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<UserAccount> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<UserAccount>>() {
                    }.getType());
                    if (response != null) {
                        // 8000 is ignored, and negative codes show the server's message. Any other
                        // code stores the balance and redisplays the total, e.g. "总金额:¥30.0".
                        if (response.ResponseCode == 8000) {
                        } else if (response.ResponseCode < 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            mBalance = response.ResponseObject.balance;
                            tv_name.setText("总金额:" + "\u00A5" + trade.getAmount());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }

    private void personalAccountPay(String password) {
        // The password is passed through StringUtil.toMD5 before sending, and the amount is sent
        // as concatenated text, e.g. "30.0".
        RetrofitFactory.getRichBookApi().personalPay(WCApplication.getInstance().getLoginApiKey(),trade.getOrdersId(),
                trade.getGoodsName(), "" + trade.getAmount(), StringUtil.toMD5(password)).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在支付...") {
            @Override
            public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    // After the 8000 branch, code 0 is treated as success and 2 as a wrong
                    // password. Any other code shows the server's ResponseResult.
                    if (response.body().ResponseCode == 8000) {

                    } else if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) {
                        UserDetail userDetail = WCApplication.getUserDetailInstance();
                        userDetail.school.hasPermission=0;
                        WCApplication.saveUserDetail(userDetail);
                        DevActivityManager.finishActivity(WalletAty.class);
                        showShortToast("操作成功!");
                        mContext.finish();
                        startActivity(WalletAty.class);
                    } else if(response.body().ResponseCode==2){
                        showPasswordErrorDialog();
                    }else{
                        showShortToast(response.body().ResponseResult);
                    }
                }
            }
        });
    }

    private LinkDialog passwordErrorDialog;
    /**
     * The dialog is created once and reused on later wrong-password responses. Its main button
     * runs toAccount again, which repeats the balance checks and reopens the password popup. The
     * other button opens WalletPasswordAty.
     */
    private void showPasswordErrorDialog() {
        if (passwordErrorDialog == null) {
            passwordErrorDialog = new LinkDialog(mContext);
            passwordErrorDialog.setMessage("您输入的密码有误!");
            passwordErrorDialog.setBtMainDialogOkText("重新输入");
            passwordErrorDialog.setBtMainDialogNextText("修改密码");
            passwordErrorDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                @Override
                public void onOkItemClick() {
                    toAccount();
                }
            });
            passwordErrorDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
                @Override
                public void onNextItemClick() {
                    startActivity(WalletPasswordAty.class);
                }
            });
        }
        passwordErrorDialog.show();
    }
}
