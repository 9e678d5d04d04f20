/*
 * Shows a ticket handed over in the launching Intent and lets the user pay for it from their
 * balance, by WeChat or by Alipay. afterCreate reads the Ticket into mTicket and refresh copies
 * its fields into the views. Every payment flow reads mTicket's id, name or price. The pay button
 * opens PaymentDialog, and the chosen type sends control into one of three chains of asynchronous
 * requests. The balance and Alipay chains end by querying the payment result and opening
 * ExploreUserTicketDetailActivity. The WeChat chain starts the payment and stores the prepay id in
 * SharedPreferences.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.ReturnInfomation;
import com.ixdador.friend.bean.explore.Ticket;
import com.ixdador.friend.bean.explore.TicketOrder;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.v2.yuePayInfo;
import com.ixdador.friend.widget.dialog.PaymentDialog;

import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;

import java.util.HashMap;
import java.util.Map;

public class VenueTicketOrderActivity extends BaseActivity {

    @BindView(R.id.iv_ticket)
    ImageView ivTicket;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.v_common_button_btnOK)
    Button vCommonButtonBtnOK;

    /**
     * Set once in afterCreate and read by refresh and by every payment flow.
     */
    private Ticket mTicket;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venue_ticket_order;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("购票订单");
        // The extra is keyed by Ticket's simple class name, and the launching Intent must carry it
        // because refresh dereferences mTicket straight away.
        mTicket = getIntent().getParcelableExtra(Ticket.class.getSimpleName());
        vCommonButtonBtnOK.setText("立即支付");
        refresh();
    }

    private void refresh() {
        // With DiskCacheStrategy.NONE the photo is not kept in Glide's disk cache. The launcher
        // icon shows while it loads.
        Glide.with(mContext).load(mTicket.ticketPhoto).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_launcher).into(ivTicket);
        tvName.setText(mTicket.name);
        tvPrice1.setText(mTicket.univalent + "元");
        tvPrice2.setText("" + mTicket.univalent);
        tvTime.setText(mTicket.useTimr);
        tvCount.setText(mTicket.useNumber);
        tvAddress.setText(mTicket.useRange);
        tvFloor.setText(mTicket.usePlace);
        // The attention text stores line breaks as a backslash followed by n, and this turns each
        // one into a real newline, so "A\nB" shows as two lines. The field must be non-null.
        tvAttention.setText(mTicket.attention.replace("\\n", "\n"));
    }

    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {
        PaymentDialog mpaymentDialog = new PaymentDialog(mContext);
        mpaymentDialog.setOnPayClickListener(new PaymentDialog.OnPayClickListener() {
            @Override
            public void onClick(int payType) {
                // Type 0 means balance, 1 means WeChat, and any other value falls to Alipay. The
                // return stops balance from also reaching the if/else below.
                if(payType == 0){   //余额

                    yuePay();
                    return;
                }
                if (payType == 1) { // 微信
                    wxPay();
                } else {    // 支付宝
                    aliPay();
                }
            }
        });
        mpaymentDialog.show();
    }

    /**
     * First step of a balance payment. It asks the server to create an order with type 2,
     * periedNum 0 and the ticket id, sending the values as objects rather than the strings the
     * other flows use. A code of 0 with a body moves on to the password dialog, and anything else
     * shows the server's message.
     */
    private void yuePay(){

        Map<String, Object> map = new HashMap<>();
        map.put("type",2);
        map.put("userId", LocalStorageHelper.getUserId());
        map.put("periedNum", 0);
        map.put("ticketID", mTicket.id);
        RetrofitKingsFactory.getKingsTicketApi().createOrderByYue(map).enqueue(new KingsCallBack<yuePayInfo>(mContext, "正在请求...") {
            @Override
            protected void onSuccess(KingsHttpResponse<yuePayInfo> response) {
                if(response.responseCode == 0 && response.responseObject != null){
                    showPasswordDialog(response.responseObject);
                }
                else{
                    showLongToast(response.responseResult);
                }
            }
        });

    }

    /**
     * Collects the payment password for the order created by yuePay(). An empty input only shows a
     * toast and sends nothing, while a non-empty one goes to the two-argument yuePay.
     */
    private void showPasswordDialog(final yuePayInfo pay){

        View layout = getLayoutInflater().inflate(R.layout.view_input,null);
        final EditText et = (EditText)layout.findViewById(R.id.input);
        et.setHint("请输入支付密码");
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("请输入支付密码").setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        if(!input.equals("")){
                            yuePay(pay,input);;
                        }
                        else{
                            showLongToast("未输入支付密码，购买失败");
                        }
                    }
                }).setNegativeButton("取消",null).create();
        dialog.show();
        // getButton is called after show(), because an AlertDialog's buttons exist only once it
        // has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.purple));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t_content_gray));

    }

    /**
     * Second step of a balance payment. It posts the order id and password, and on code 0 asks for
     * the result of the same order. If that result has a body, the detail screen opens with
     * goodsDetailId under "id". If the result call returns a non-zero code, nothing further
     * happens.
     */
    private void yuePay(yuePayInfo pay,String password){

        Map<String, String> map = new HashMap<>();
        map.put("orderId",pay.orderId);
        map.put("password",password);
        RetrofitKingsFactory.getKingsTicketApi().payByYue(map).enqueue(new KingsCallBack(mContext,"正在请求...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if(response.responseCode == 0){
                    showLongToast("支付成功");
                    RetrofitKingsFactory.getKingsTicketApi().getYuePayResult(pay.orderId).enqueue(new KingsCallBack<ReturnInfomation>(mContext){
                        @Override
                        protected void onSuccess(KingsHttpResponse<ReturnInfomation> response) {
                            if(response.responseCode == 0 && response.responseObject !=null){
                                Intent intent = new Intent(mContext, ExploreUserTicketDetailActivity.class);
                                intent.putExtra("id", response.responseObject.goodsDetailId);
                                startActivity(intent);
                            }

                        }
                    });

                }
                else{
                    showLongToast(response.responseResult);
                }
            }
        });

    }

    /**
     * Creates an Alipay order with string parameters and periedNum "1", then launches the payment
     * through PayHelper with a listener for the outcome.
     */
    private void aliPay() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + LocalStorageHelper.getUserId());
        map.put("periedNum", "1");
        map.put("type", "2");
        map.put("ticketID", "" + mTicket.id);
        RetrofitKingsFactory.getKingsTicketApi().createAliOrder(map).enqueue(new KingsCallBack<TicketOrder>(mContext) {
            @Override
            protected void onSuccess(final KingsHttpResponse<TicketOrder> orderResponse) {
                // For a non-zero code the server message is shown and no payment starts.
                if (orderResponse.responseCode == 0) {
                    // 请求支付宝预支付订单
                    PayOrder po = new PayOrder();
                    // Alipay receives the order's result field, while the result query below uses
                    // its id field.
                    po.OrderId = String.valueOf(orderResponse.responseObject.result);
                    PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
                        @Override
                        public void onPaySuccess() {
                            showLongToast("支付成功");
                            // The result body is an untyped Map, so the ticket detail id sits
                            // inside a nested "returnMap" and is checked key by key before any
                            // navigation.
                            RetrofitKingsFactory.getKingsTicketApi().getAliPayResult(orderResponse.responseObject.id).enqueue(new KingsCallBack<Map>(mContext) {
                                @Override
                                protected void onSuccess(KingsHttpResponse<Map> response) {
                                    if(response.responseCode == 0 && response.responseObject !=null){
                                        if(response.responseObject.containsKey("returnMap")){
                                            Map returnMap = (Map)response.responseObject.get("returnMap");
                                            if(returnMap.containsKey("goodsDetailId")){
                                                // The number comes out of the untyped map as a
                                                // Double and is narrowed to int for the extra, so
                                                // 15.0 becomes 15.
                                                double id = (Double) returnMap.get("goodsDetailId");
                                                Intent intent = new Intent(mContext, ExploreUserTicketDetailActivity.class);
                                                intent.putExtra("id", (int)id);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onPayFailure() {
                            showLongToast("支付失败");
                        }
                    });
                } else {
                    showLongToast(orderResponse.responseResult);
                }
            }
        });
    }

    /**
     * Creates a WeChat prepay order with the same parameters as aliPay. A non-zero code or a
     * missing body shows the server message and stops.
     */
    private void wxPay() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + LocalStorageHelper.getUserId());
        map.put("periedNum", "1");
        map.put("type", "2");
        map.put("ticketID", "" + mTicket.id);
        RetrofitKingsFactory.getKingsTicketApi().createWxOrder(map).enqueue(new KingsCallBack<Prepay>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<Prepay> response) {
                if (response.responseCode != 0 || response.responseObject == null) {
                    showLongToast(response.responseResult);
                    return;
                }
                PayOrder po = new PayOrder();
                po.OrderSubject = "探索馆购票";
                po.OrderDetail = mTicket.name;
                // The amount is the unit price times 100 as text, so a price of 12.5 gives
                // "1250.0".
                po.OrderAmount = "" + (Double.valueOf(mTicket.univalent) * 100);
                po.prepay = response.responseObject;

                // No listener is passed, so the payment outcome is not handled here. The prepay id
                // is written to the "info" preferences under "id" right after the launch, and
                // commit() writes it synchronously.
                PayHelper.pay(mContext, PayPlatform.WxPay, po, null);

                SharedPreferences sp = getSharedPreferences("info",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("id",response.responseObject.id);
                ed.commit();
            }
        });
    }
}
