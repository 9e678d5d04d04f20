/*
 * Shows the payment screen for a message package bought for other users. It reads the package,
 * menu, trade and selected users from mBundle and offers three ways to pay the trade amount.
 * onViewCreated starts a balance request and fills the views. The Alipay handler passes a PayOrder
 * straight to PayHelper, the WeChat handler first asks the server for a prepay object, and the
 * account handler checks the cached balance before asking for a six-digit password and calling
 * personalPay. The trade read in onViewCreated is used by all three payment handlers and by the
 * balance callback.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.Intent;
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

import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class MsgPackageReplacePayFrg extends SuperFragment {

    /**
     * Used as the fragment part of uriBuilder in onViewCreated.
     */
    public static final String CLASS_NAME = "MsgPackageReplacePayFrg";


    @BindView(R.id.tv_secname)
    TextView tv_secname;
    @BindView(R.id.iv_package_type)
    ImageView iv_package_type;
    @BindView(R.id.tv_cardprice)
    TextView tv_cardprice;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_all_amount)
    TextView tv_all_amount;
    @BindView(R.id.tv_first_user)
    TextView tv_first_user;
    @BindView(R.id.tv_second_user)
    TextView tv_second_user;
    @BindView(R.id.tv_look_more)
    TextView tv_look_more;


    private String size;
    private int count;
    private WisdomCampusMenu menu;
    private MsgPackage msgPackage;
    private Uri.Builder uriBuilder;
    private Unbinder unbinder;
    private ArrayList<UserDetail> selectedUserInfoList;
    /**
     * Wallet balance as returned by the server; it stays null until getBalance succeeds, and
     * toAccount treats null as still loading.
     */
    private String mBalance;
    /**
     * Order being paid, read from the bundle key msg_trade; its amount, order id and goods name
     * feed every payment request.
     */
    private Trade trade;
    /**
     * Built on the first wrong-password reply and reused for later ones.
     */
    private LinkDialog passwordErrorDialog;

    public static MsgPackageReplacePayFrg newInstance() {
        return new MsgPackageReplacePayFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root element's layout_ attributes are not applied
        // against container.
        return inflater.inflate(R.layout.f_msg_package_replace_pay, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The balance request starts before the views are filled; its callback also writes
        // tv_name.
        getBalance();
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(MsgPackageReplacePayFrg.CLASS_NAME);
        // Views are filled only when both msg_package and menu are present; otherwise the layout
        // keeps its defaults.
        if (mBundle != null && mBundle.containsKey("msg_package") && mBundle.containsKey("menu")) {
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
            msgPackage = (MsgPackage) mBundle.getSerializable("msg_package");
            trade = (Trade) mBundle.getSerializable("msg_trade");
            size = mBundle.getString("msg_size");
            count = mBundle.getInt("msg_count");

            selectedUserInfoList = (ArrayList<UserDetail>) mBundle.getSerializable("msg_replace_users");

            tv_all_amount.setText("¥ " + trade.getAmount());

            ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);
            // Type 1 shows the single-deposit image; every other value shows the time-deposit
            // image.
            if (msgPackage.getType() == 1) {
                iv_package_type.setImageResource(R.drawable.single_deposit);
            } else {
                iv_package_type.setImageResource(R.drawable.time_deposit);
            }

            // The validity line is shown only when both start and end times are non-empty;
            // otherwise the view is hidden entirely.
            if (!TextUtils.isEmpty(msgPackage.getStartTime()) && !TextUtils.isEmpty(msgPackage.getEndTime())) {
                tv_time.setText("使用期限:" + msgPackage.getStartTime() + "至" + msgPackage.getEndTime());
            } else {
                tv_time.setVisibility(View.GONE);
            }
            tv_secname.setText(msgPackage.getName());

            // Each user row shows the real name and class name, then on a new line the name of
            // that user's first parent only.
            if (selectedUserInfoList != null && selectedUserInfoList.get(0) != null) {
                tv_first_user.setText(selectedUserInfoList.get(0).getRealName() + "(" + selectedUserInfoList.get(0).getClazzName() + ")" + "\n" + selectedUserInfoList.get(0).getParentList().get(0).getParentname() + "(家长姓名)");
            }
            // The second row is filled only when there are at least two users, and the look-more
            // link shows for three or more. For example, 5 users fill rows for users 0 and 1 and
            // show the link.
            if (selectedUserInfoList != null && selectedUserInfoList.size() > 1) {
                tv_second_user.setText(selectedUserInfoList.get(1).getRealName() + "(" + selectedUserInfoList.get(1).getClazzName() + ")" + "\n" + selectedUserInfoList.get(1).getParentList().get(0).getParentname() + "(家长姓名)");
            }
            if (selectedUserInfoList != null && selectedUserInfoList.size() > 2) {
                tv_look_more.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is cleared after use so a later call here skips unbind, which throws once
        // bindings are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.tv_look_more)
    public void lookMore() {
        Intent intent = new Intent();
        intent.setClass(mContext, MsgPayforOtherLookMoreAty.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_replace_users", selectedUserInfoList);
        bundle.putSerializable("msg_package", msgPackage);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @OnClick(R.id.ll_ali)
    public void toAli() {
        PayOrder po = new PayOrder();
        po.OrderSubject = trade.getGoodsName();
        po.OrderId = trade.getOrdersId();
        // Alipay receives the amount unscaled, so an amount of 12.5 is sent as "12.5".
        po.OrderAmount = trade.getAmount() + "";
        po.OrderNotifyUrl = "http://book.example/RichBook/notify_url.jsp";

        PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
            @Override
            public void onPaySuccess() {
                UserDetail userDetail = WCApplication.getUserDetailInstance();
                // On success the cached school's hasPermission is set to 0 and the user detail is
                // saved before the wallet is reloaded.
                userDetail.school.hasPermission = 0;
                WCApplication.saveUserDetail(userDetail);

                // Closes any open wallet activity, finishes the host, then starts a new WalletAty.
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
        // Asks the server for a unified order for this order id. Only ResponseCode 0 launches
        // payment; 8000 and other codes end the callback with no further action.
        HttpHelper.getUnifiedOrders(mContext, trade.getOrdersId(), 0, new AjaxCallBackString(mContext, "请稍等...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Prepay> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Prepay>>() {
                    }.getType());
                    if (response != null) {
                        if (response.ResponseCode != 8000) {
                            if (response.ResponseCode == 0) {
                                PayOrder po = new PayOrder();
                                po.OrderSubject = trade.getGoodsName();
                                po.OrderId = trade.getOrdersId();
                                // WeChat receives the amount in hundredths: 12.5 becomes 1250.0,
                                // which is sent as "1250.0".
                                po.OrderAmount = Double.valueOf(trade.getAmount()) * 100 + "";
                                po.prepay = response.ResponseObject;
                                // No listener is passed, so nothing here reacts to WeChat success
                                // or failure.
                                PayHelper.pay(mContext, PayPlatform.WxPay, po, null);
                            }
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
        // If the balance is unknown, it is requested again and the user is asked to retry. If it
        // is below the amount (for example "20.00" against 25), payment is refused. Otherwise the
        // password popup opens.
        if (mBalance == null) {
            getBalance();
            showShortToast("正在获取钱包余额,请稍后再试!");
        } else if (Double.valueOf(mBalance) < trade.getAmount()) {
            showShortToast("钱包余额不足,请使用支付宝支付或者微信支付!");
        } else {
            EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {
                @Override
                public void onInput(String inputContent) {
                    // Only the length is checked here, so any six characters are passed on;
                    // personalAccountPay hashes them with MD5 before sending.
                    if (!TextUtils.isEmpty(inputContent) && inputContent.length() == 6) {
                        //支付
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
        }
    }


    /**
     * Fetches the wallet and keeps its balance as a string. A negative code shows the server
     * message, and 8000 is ignored. Exceptions other than JSONException are swallowed, leaving
     * mBalance null so toAccount asks again.
     */
    private void getBalance() {
        HttpHelper.toMyWallet(mContext, new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<UserAccount> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<UserAccount>>() {
                    }.getType());
                    if (response != null) {
                        if (response.ResponseCode != 8000) {
                            if (response.ResponseCode < 0) {
                                showShortToast(response.ResponseResult);
                            } else {
                                mBalance = response.ResponseObject.balance;

                                // Despite the balance call, this label shows the trade total.
                                tv_name.setText("总金额:¥" + trade.getAmount());

                            }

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
        // Sends the login API key, order id, goods name, unscaled amount string and the MD5 of the
        // password.
        RetrofitFactory.getRichBookApi().personalPay(WCApplication.getInstance().getLoginApiKey(), trade.getOrdersId(), trade.getGoodsName(), trade.getAmount() + "", StringUtil.toMD5(password)).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在支付...") {
            @Override
            public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                super.onResponse(call, response);
                // Code 0 exits as the Alipay path does but leaves hasPermission unchanged. Code 2
                // opens the password dialog, and any other code except 8000 shows the server
                // message.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode == 0) {
                        UserDetail userDetail = WCApplication.getUserDetailInstance();
                        WCApplication.saveUserDetail(userDetail);

                        DevActivityManager.finishActivity(WalletAty.class);
                        showShortToast("操作成功!");
                        mContext.finish();
                        startActivity(WalletAty.class);
                    } else {
                        if (response.body().ResponseCode == 2) {
                            //可能密码输入有错
                            showPasswordErrorDialog();
                        } else {
                            showShortToast(response.body().ResponseResult);
                        }
                    }
                }
            }

        });
    }

    /**
     * The first button runs toAccount again, which rechecks the balance and reopens the popup; the
     * second opens WalletPasswordAty.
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
                    //跳到修改密码
                    startActivity(WalletPasswordAty.class);
                }
            });
        }
        passwordErrorDialog.show();
    }

}
