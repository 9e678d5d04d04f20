/*
 * Screen for buying a ticket: it shows the product and price passed in by Intent, collects a
 * ticket receiver through TicketReceiverEditActivity with request 999, then lets the user pay by
 * one of three routes picked in PaymentDialog. Each route first creates a server order from the
 * product id, the chosen date and the receiver serialized as a one-element JSON list. It then
 * completes payment by account password, by PayHelper with PayPlatform.AliPay, or by PayHelper
 * with PayPlatform.WxPay. The receiver field is the shared state, and it must be set before OK
 * proceeds. The password and AliPay routes, on success, return result code 1 with the order id to
 * the caller.
 */
package com.ixdador.friend.v2.ticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.TicketOrder;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketProductInfo;
import com.ixdador.friend.v2.ticket.bean.TicketProductPriceInfo;
import com.ixdador.friend.v2.ticket.bean.TicketReceiverInfo;
import com.ixdador.friend.v2.yuePayInfo;
import com.ixdador.friend.widget.dialog.PaymentDialog;

import dev.gson.GsonHelper;
import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketPayActivity extends SuperFragmentActivity {

    @BindView(R.id.ticketNameText)
    TextView ticketNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.ticketNameText1)
    TextView ticketNameText1;
    @BindView(R.id.priceText1)
    TextView priceText1;
    @BindView(R.id.productTimeText)
    TextView productTimeText;
    @BindView(R.id.receiverText)
    TextView receiverText;
    @BindView(R.id.btn_edit_receiver)
    TextView btn_edit_receiver;

    /**
     * Both are set once in afterCreate from Intent extras; initView and every order request read
     * them, so the caller must supply both extras.
     */
    private TicketProductInfo ptInfo;
    private TicketProductPriceInfo priceInfo;
    /**
     * Stays null until TicketReceiverEditActivity returns a result; onOkClicked refuses to open
     * payment while it is null.
     */
    private TicketReceiverInfo receiver;

    @Override
    protected int getResourceId() {
        return R.layout.activity_pay_ticket;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ptInfo = getIntent().getParcelableExtra("TicketProductInfo");
        priceInfo = getIntent().getParcelableExtra("TicketProductPriceInfo");
        initTitleBar("购票订单");
        initView();
    }

    private void initView() {
        ticketNameText.setText(ptInfo.ticketTypeName);
        ticketNameText1.setText(ptInfo.ticketTypeName);

        // Both price labels show the same suggestPrice after the yuan sign; wxPay also derives its
        // amount from this value.
        priceText.setText("￥" + priceInfo.suggestPrice);
        priceText1.setText("￥" + priceInfo.suggestPrice);

        productTimeText.setText(priceInfo.date);

        // Hidden because no receiver exists yet; onActivityResult shows it once one is returned.
        receiverText.setVisibility(View.GONE);
        btn_edit_receiver.setText("编辑");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 999 from onReceiverEditClicked paired with result code 1, which
        // TicketReceiverEditActivity sets on a valid save, is handled here; a cancel keeps any
        // earlier receiver.
        if (requestCode == 999 && resultCode == 1) {
            receiver = data.getParcelableExtra("TicketReceiverInfo");
            receiverText.setVisibility(View.VISIBLE);
            receiverText.setText(receiver.toString());
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_edit_receiver)
    public void onReceiverEditClicked() {
        TicketReceiverInfo rc = null;
        // On the first edit the form is prefilled with the signed-in user's nickname and phone;
        // later edits reopen the receiver already chosen so its credential fields are kept.
        if (receiver == null) {
            rc = new TicketReceiverInfo();
            rc.name = WCApplication.getUserDetailInstance().nickName;
            rc.mobile = WCApplication.getUserDetailInstance().phone;
        } else
            rc = receiver;

        Intent intent = new Intent(mContext, TicketReceiverEditActivity.class);
        intent.putExtra("TicketReceiverInfo", rc);
        startActivityForResult(intent, 999);
    }

    @OnClick(R.id.desBtn)
    public void onDesClicked() {
        Intent intent = new Intent(mContext, TicketDescriptionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_ok)
    public void onOkClicked() {
        if (receiver == null) {
            showShortToast("请输入取票人信息");
            return;
        }

        // Maps the dialog's payType: 0 goes to the password route, 1 to wxPay, and any other value
        // to aliPay.
        final PaymentDialog mpaymentDialog = new PaymentDialog(mContext);
        mpaymentDialog.setOnPayClickListener(new PaymentDialog.OnPayClickListener() {
            @Override
            public void onClick(int payType) {
                if (payType == 0) {
                    yuePay();
                } else if (payType == 1) {
                    wxPay();
                } else {
                    aliPay();
                }
            }
        });
        mpaymentDialog.show();
    }

    private void yuePay() {
        // The API takes receivers as a JSON list, so the single receiver is wrapped; the same
        // fixed 1 is sent on every route, while the trailing code differs per route (3 here, 1 in
        // aliPay, 2 in wxPay).
        List<TicketReceiverInfo> receiver_list = new ArrayList<TicketReceiverInfo>();
        receiver_list.add(receiver);

        RetrofitKingsFactory.getKingsTicketApi().createTicketOrderByYue(
                ptInfo.id, 1, priceInfo.date, GsonHelper.toJson(receiver_list), 3)
                .enqueue(new KingsCallBack<yuePayInfo>(mContext, "正在请求...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse<yuePayInfo> response) {
                        // A password is asked for only once the server has created the order and
                        // returned its data; otherwise the server's message is shown.
                        if (response.responseCode == 0 && response.responseObject != null) {
                            showPasswordDialog(response.responseObject);
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * Collects the payment password for the order created in yuePay and hands it to the
     * two-argument yuePay overload.
     */
    private void showPasswordDialog(final yuePayInfo pay) {
        View layout = getLayoutInflater().inflate(R.layout.view_input, null);
        final EditText et = (EditText) layout.findViewById(R.id.input);
        et.setHint("请输入支付密码");

        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("请输入支付密码")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();

                        // An empty entry ends with a message and sends no payment request.
                        if (!input.equals("")) {
                            yuePay(pay, input);
                        } else {
                            showLongToast("未输入支付密码，购买失败");
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Button colors are set after show() because getButton returns the buttons only once the
        // dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.purple));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t_content_gray));
    }

    /**
     * Second step of the password route: pays the created order by orderId and password; on
     * responseCode 0 it returns result 1 with that orderId and closes this screen.
     */
    private void yuePay(final yuePayInfo pay, String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", pay.orderId);
        map.put("password", password);
        RetrofitKingsFactory.getKingsTicketApi().payByYue(map)
                .enqueue(new KingsCallBack(mContext, "正在请求...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if (response.responseCode == 0) {
                            showLongToast("支付成功");
                            Intent intent = new Intent();
                            intent.putExtra("orderId", pay.orderId);
                            setResult(1, intent);
                            finish();
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * Creates the order, then passes the server's result value as PayOrder.OrderId to PayHelper;
     * the orderId handed back to the caller on success comes from the order's id field instead.
     */
    private void aliPay() {

        List<TicketReceiverInfo> receiver_list = new ArrayList<TicketReceiverInfo>();
        receiver_list.add(receiver);

        RetrofitKingsFactory.getKingsTicketApi().createTicketAliOrder(
                ptInfo.id, 1, priceInfo.date, GsonHelper.toJson(receiver_list), 1)
                .enqueue(new KingsCallBack<TicketOrder>(mContext) {
                    @Override
                    protected void onSuccess(final KingsHttpResponse<TicketOrder> orderResponse) {
                        if (orderResponse.responseCode == 0) {
                            final PayOrder po = new PayOrder();
                            po.OrderId = String.valueOf(orderResponse.responseObject.result);

                            PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    showLongToast("支付成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("orderId", "" + orderResponse.responseObject.id);
                                    setResult(1, intent);
                                    finish();
                                }

                                @Override
                                public void onPayFailure() {
                                    showLongToast("支付失败");
                                }
                            });
                        }
                    }
                });

    }


    /**
     * Creates the order and sends the returned Prepay to PayHelper with no listener, so this
     * screen gets no payment callback and does not finish here.
     */
    private void wxPay() {
        List<TicketReceiverInfo> receiver_list = new ArrayList<TicketReceiverInfo>();
        receiver_list.add(receiver);

        RetrofitKingsFactory.getKingsTicketApi()
                .createTicketWxOrder(ptInfo.id, 1, priceInfo.date,
                        GsonHelper.toJson(receiver_list), 2)
                .enqueue(new KingsCallBack<Prepay>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Prepay> response) {
                        PayOrder po = new PayOrder();
                        po.OrderSubject = "探索馆购票";
                        po.OrderDetail = ptInfo.ticketTypeName;
                        // The amount is the price times 100 as a double string: a suggestPrice of
                        // 12.5 gives 12.5 * 100 = 1250.0, sent as "1250.0".
                        po.OrderAmount = "" + Double.valueOf(priceInfo.suggestPrice) * 100;
                        po.prepay = response.responseObject;
                        PayHelper.pay(mContext, PayPlatform.WxPay, po, null);

                        // The prepay id is stored under key "id" in the private "info" preferences
                        // so it outlives this screen.
                        SharedPreferences sp = getSharedPreferences("info",
                                MODE_PRIVATE);
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putString("id", response.responseObject.id);
                        ed.commit();
                    }
                });
    }

}
