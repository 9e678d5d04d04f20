/*
 * Shows the payment page for a message package and lets the user pay by Alipay, by WeChat, or from
 * the wallet balance. onViewCreated reads the package, trade and menu from the fragment bundle,
 * fills the views and starts a balance request. Each click handler builds a payment from the same
 * trade. A successful Alipay or wallet payment resets the cached school permission, reopens the
 * wallet screen and, when isAgent is 1, sends an agent-payment chat message. A local "has_paid"
 * broadcast also sends that message. It is registered in onViewCreated and unregistered in
 * onDestroy.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserAccount;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletPasswordAty;
import com.ixdador.friend.widget.EditTextPasswordPopupView;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.ixdador.friend.widget.dialog.PromptDialog;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import dev.alog.ALog;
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
 * 短信包 支付 Fragment
 */

public class MsgPackagePayFrg extends SuperFragment {

    public static final String CLASS_NAME = "MsgPackagePayFrg";

    /**
     * Static, so it is shared across instances. It is set only by newInstance(listener), called
     * with true once the bundle is applied, and called with false then cleared in onDestroyView.
     */
    private static ShowAngetListener angetListener;

    /**
     * 短信包名称
     */
    @BindView(R.id.tv_secname)
    TextView tv_secname;

    /**
     * 短信包图片类型
     */
    @BindView(R.id.iv_package_type)
    ImageView iv_package_type;

    @BindView(R.id.tv_cardprice)
    TextView tv_cardprice;

    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * 共计付款金额
     */
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * 短信包时间期限
     */
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * 短信包接收人
     */
    @BindView(R.id.tv_package_username)
    TextView tv_package_username;

    /**
     * 所属班级
     */
    @BindView(R.id.tv_package_clazzname)
    TextView tv_package_clazzname;

    /**
     * 家长姓名
     */
    @BindView(R.id.tv_package_parentname)
    TextView tv_package_parentname;

    /**
     * Filled from the bundle key "msg_size" in onViewCreated.
     */
    private String size;

    private Unbinder unbinder;

    private Trade trade;

    private MsgPackage msgPackage;

    /**
     * Set in onViewCreated to a builder whose fragment part is CLASS_NAME.
     */
    private Uri.Builder uriBuilder;

    private WisdomCampusMenu menu;

    //余额
    private String mBalance;

    /**
     * Created on the first wrong-password reply and reused after that, so its listeners are
     * attached only once.
     */
    private LinkDialog passwordErrorDialog;

    /**
     * Filled from the bundle key "msg_count" in onViewCreated.
     */
    private int count;

    //是否是代缴费
    private int isAgent = 0;

    /**
     * Its order user supplies the message recipient, and the whole item is serialized as the
     * message body, so it must be in the bundle whenever isAgent is 1.
     */
    private AgentItem agentItem;


    public static MsgPackagePayFrg newInstance() {
        return new MsgPackagePayFrg();
    }

    /**
     * Stores the listener in the static field, so it applies to whichever instance is shown next.
     */
    public static MsgPackagePayFrg newInstance(ShowAngetListener showAngetListener) {
        MsgPackagePayFrg contentFragment = new MsgPackagePayFrg();
        angetListener = showAngetListener;
        return contentFragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_msg_package_pay, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The balance request starts before the views are bound. Its callback reads trade and
        // tv_name, so it relies on both being set by the time the reply arrives.
        super.onViewCreated(view, savedInstanceState);
        getBalance();
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // The page is filled only when both "msg_package" and "menu" are present. "msg_trade" is
        // read without a check, and the later code uses trade directly.
        if (mBundle != null && mBundle.containsKey("msg_package") && mBundle.containsKey("menu")) {
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
            msgPackage = (MsgPackage) mBundle.getSerializable("msg_package");
            trade = (Trade) mBundle.getSerializable("msg_trade");

            // A non-empty trade remark is shown once in a dialog whose only button closes it.
            if (trade.getRemark() != null && trade.getRemark().length() > 0) {
                final PromptDialog dialog = new PromptDialog(mContext);
                dialog.setMessage(trade.getRemark());
                dialog.show();
                dialog.setButtonInfo("确定");
                dialog.setOnOkClickListener(new PromptDialog.OnOkClickListener() {
                    @Override
                    public void onOkItemClick() {
                        dialog.dismiss();
                    }
                });
            }

            size = mBundle.getString("msg_size");
            count = mBundle.getInt("msg_count");
            isAgent = mBundle.getInt("isagent");
            agentItem = (AgentItem) mBundle.getSerializable("agentItem");

            if (angetListener != null) {
                angetListener.showAgent(true);
            }

            ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);

            // Type 1 gets the single-deposit image; any other type gets the time-deposit image.
            if (msgPackage.getType() == 1) {
                iv_package_type.setImageResource(R.drawable.single_deposit);
            } else {
                iv_package_type.setImageResource(R.drawable.time_deposit);
            }
            // The validity line is hidden if either date is empty. For example, a start of
            // 2020-01-01 with an empty end hides it.
            if (TextUtils.isEmpty(msgPackage.getStartTime()) || TextUtils.isEmpty(msgPackage.getEndTime())) {
                tv_time.setVisibility(View.GONE);
            } else tv_time.setText("使用期限:" + msgPackage.getStartTime() + "至" + msgPackage.getEndTime());
            tv_secname.setText(msgPackage.getName());

            // With no user on the package, the recipient, class and parent rows are all hidden
            // instead of showing empty labels.
            if (msgPackage.getUser() != null) {
                tv_package_username.setText("接收人：" + msgPackage.getUser().getRealName());
                tv_package_clazzname.setText("所属班级：" + msgPackage.getUser().getClazzName());
                tv_package_parentname.setText("家长姓名：" + msgPackage.getUser().getParentname());
            } else {
                tv_package_username.setVisibility(View.GONE);
                tv_package_clazzname.setVisibility(View.GONE);
                tv_package_parentname.setVisibility(View.GONE);
            }
        }

        // Pairs with the unregister call in onDestroy. While the fragment is alive, every
        // "has_paid" broadcast runs mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("has_paid");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings and nulls unbinder so they are released only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (angetListener != null) {
            angetListener.showAgent(false);
            angetListener = null;
        }
    }

    @OnClick(R.id.ll_ali)
    public void toAli() {

        final PayOrder po = new PayOrder();
        po.OrderSubject = trade.getGoodsName();
        po.OrderId = trade.getOrdersId();
        // Alipay gets the amount in yuan as text. An amount of 12.5 is sent as "12.5".
        po.OrderAmount = trade.getAmount() + "";
        po.OrderNotifyUrl = "http://pay.example/app/notify_url.jsp";

        PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
            @Override
            public void onPaySuccess() {
                UserDetail userDetail = WCApplication.getUserDetailInstance();
                // After payment, the stored school permission flag is reset to 0 and saved, the
                // same as on a wallet payment success.
                userDetail.school.hasPermission = 0;
                WCApplication.saveUserDetail(userDetail);
                // Finishes any open wallet screen, finishes the host activity, then starts a new
                // wallet screen, so the user returns to a freshly loaded wallet.
                DevActivityManager.finishActivity(WalletAty.class);

                showShortToast("操作成功!");
                MsgPackagePayFrg.this.mContext.finish();
                startActivity(WalletAty.class);
                //本次操作有代缴费的情况
                if (isAgent == 1) {
                    sendHasAgentPay();
                }
            }

            @Override
            public void onPayFailure() {
                showShortToast("操作失败!");
            }
        });
    }

    @OnClick(R.id.ll_wx)
    public void toWx() {

        // First asks the server for a WeChat prepay object for this order, with 0 as the second
        // argument. The payment starts only from the reply.
        HttpHelper.getUnifiedOrders(mContext, trade.getOrdersId(), 0, new AjaxCallBackString(mContext, "请稍等...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    RichHttpResponse<Prepay> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Prepay>>() {
                    }.getType());
                    if (response != null) {
                        // Code 8000 does nothing, code 0 starts the payment, and any other code is
                        // ignored without a message.
                        if (response.ResponseCode == 8000)
                            ;
                        else if (response.ResponseCode == 0) {
                            final PayOrder po = new PayOrder();
                            po.OrderSubject = trade.getGoodsName();
                            po.OrderId = trade.getOrdersId();
                            // WeChat gets the amount multiplied by 100 as text. An amount of 12.5
                            // becomes 1250.0 and is sent as "1250.0".
                            po.OrderAmount = (Double.valueOf(trade.getAmount()) * 100) + "";
                            po.prepay = response.ResponseObject;

                            // A null listener is passed, so this method sees no success or failure
                            // for the WeChat payment.
                            PayHelper.pay(mContext, PayPlatform.WxPay, po, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ALog.i(ex.toString());
                    showShortToast("操作失败!");
                }
            }
        });
    }


    /**
     * 钱包账号支付
     */
    @OnClick(R.id.ll_account)
    public void toAccount() {
        // If the balance has not arrived, another request starts and the user is asked to retry;
        // no payment popup opens.
        if (mBalance == null) {
            getBalance();
            showShortToast("正在获取钱包余额,请稍后再试!");
            return;
        }
        // The balance string is parsed and compared with the amount. A balance of "10.00" against
        // an amount of 12.5 stops here with the insufficient-funds message.
        if (Double.valueOf(mBalance) < trade.getAmount()) {
            showShortToast("钱包余额不足,请使用支付宝支付或者微信支付!");
            return;
        }

        EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {
            @Override
            public void onInput(String inputContent) {
                // Only input exactly 6 characters long is submitted. Shorter or longer input only
                // shows the hint toast, and the popup's own handling decides what happens next.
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
     * 钱包余额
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
                        // Code 8000 is ignored, a negative code shows the server's message, and
                        // any other code stores the balance and shows the order total.
                        if (response.ResponseCode == 8000)
                            ;
                        else {
                            if (response.ResponseCode < 0)
                                showShortToast(response.ResponseResult);
                            else {
                                mBalance = response.ResponseObject.balance;
                                tv_name.setText("总金额:¥" + trade.getAmount() + "");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * 个人账户支付
     */
    private void personalAccountPay(final String password) {
        // Sends the login key, order id, goods name, amount as text, and the password passed
        // through StringUtil.toMD5, so the raw password is not sent.
        RetrofitFactory.getRichBookApi().personalPay(WCApplication.getInstance().getLoginApiKey(), trade.getOrdersId(), trade.getGoodsName(), trade.getAmount() + "", StringUtil.toMD5(password))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在支付...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            if (response.body().ResponseCode == 8000)
                                ;
                            else {
                                // Code 0 means the payment succeeded and follows the same steps as
                                // Alipay success. Here the agent message is sent before the host
                                // activity is finished.
                                if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) {

                                    UserDetail userDetail = WCApplication.getUserDetailInstance();
                                    userDetail.school.hasPermission = 0;
                                    WCApplication.saveUserDetail(userDetail);
                                    DevActivityManager.finishActivity(WalletAty.class);
                                    showShortToast("操作成功!");
                                    if (isAgent == 1) {
                                        sendHasAgentPay();
                                    }
                                    MsgPackagePayFrg.this.mContext.finish();
                                    startActivity(WalletAty.class);
                                } else if (response.body().ResponseCode == 2) {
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
     * 支付密码错误
     */
    private void showPasswordErrorDialog() {
        if (passwordErrorDialog == null) {
            passwordErrorDialog = new LinkDialog(mContext);
            passwordErrorDialog.setMessage("您输入的密码有误!");
            passwordErrorDialog.setBtMainDialogOkText("重新输入");
            passwordErrorDialog.setBtMainDialogNextText("修改密码");

            //点击确定, 重新输入密码
            passwordErrorDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                @Override
                public void onOkItemClick() {
                    // Retrying reruns toAccount, which checks the balance again before showing a
                    // new password popup.
                    toAccount();
                }
            });
            //点击下一步, 用户到修改密码界面
            passwordErrorDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
                @Override
                public void onNextItemClick() {
                    startActivity(WalletPasswordAty.class);
                }
            });
        }
        passwordErrorDialog.show();
    }

    /**
     * Callback through which the host is told whether to show the agent-payment part: true when
     * the page is filled, false when its view is destroyed.
     */
    interface ShowAngetListener {

        void showAgent(boolean isShow);

    }

    /**
     * 代缴费消息发送
     */
    private void sendHasAgentPay() {
        // Builds a single-chat message from the logged-in user to the parent of the agent order's
        // user. The parent's voip account goes into ToAvatar, which sendMessage uses as the chat
        // address.
        MessageItem mi = new MessageItem();
        MsgPackage.User user = agentItem.getOrder().getUser();
        MsgPayAty activity = (MsgPayAty) getActivity();

        mi.OwnerID = LocalStorageHelper.getUserId();
        mi.ToID = user.getParentId();
        mi.ToAvatar = user.getParentvoipAccount();
        mi.ToNickname = user.getParentnickName();
        mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
        mi.FromID = LocalStorageHelper.getUserId();
        mi.FromNickname = LocalStorageHelper.getUser().name;
        mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
        mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
        mi.CreateTime = System.currentTimeMillis() + "";
        // The content type is set to 11 and the status starts as waiting.
        mi.ContentType = 11;
        // The agent item is marked with status "1" before being serialized, so the recipient
        // receives the updated status in the message body.
        agentItem.setStatus("1");
        mi.Content = GsonHelper.toJson(agentItem);
        sendMessage(mi);
    }

    private void sendMessage(final MessageItem mi) {
        // Keeps the application context for the send callback, which may run after the fragment
        // has left its activity.
        final Context appContext = getContext().getApplicationContext();
        MessageNotice mn = MessageNotice.getMessageNotice(mi);
        // The conversation notice is saved before sending, so it exists whether or not the send
        // succeeds.
        DBHelperNotice.addOrUpdateNotice(getContext(), mn, false);
        try {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            ECMessageBody msgBody = new ECTextMessageBody(
                    mi.Content);
            msg.setTo(mi.ToAvatar);
            msg.setBody(msgBody);
            // The text body carries the agent item JSON, and the user data carries the whole
            // MessageItem as a string.
            msg.setUserData(mi.toString());
            ECChatManager manager = ECDevice.getECChatManager();
            manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(ECError error, ECMessage message) {
                    // Success requires a returned message and either no error or the SUCCESS code.
                    // Either way the item is stored with its final status.
                    if (message != null && (error == null || error.errorCode == ECError.SUCCESS)) {
                        mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
                        DBHelperMessage.addMessage(appContext, mi);
                        showShortToast("发送成功!");
                    } else {
                        mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
                        DBHelperMessage.addMessage(appContext, mi);
                        showShortToast("发送失败!");
                    }
                }

                @Override
                public void onProgress(String msgId, int totalByte, int progressByte) {

                }
            });
        } catch (Exception e1) {
            ALog.i(e1.toString());
            mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
            DBHelperMessage.updateMessage(getContext(), mi);
            e1.printStackTrace();
        }
    }

    /**
     * Runs on each local "has_paid" broadcast and sends the agent message only when isAgent is 1.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAgent == 1) {
                sendHasAgentPay();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onViewCreated, so broadcasts stop reaching this
        // fragment once it is destroyed.
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }
}
