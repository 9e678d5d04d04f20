/*
 * Lets the user buy class hours. It loads the current hour balance and the unit price, reprices
 * the order as the hour count is typed, and opens a payment-method dialog when the buy button is
 * pressed. Each payment method first posts an order to the server with the typed hour count and
 * then completes payment. Balance payment asks for a password and sends a second request. The
 * price field, set by getMyCreditHour, is read by the text watcher, so it counts as 0 until that
 * load succeeds. After an Alipay or balance payment succeeds, a stored user whose first role is
 * ROLE_USER becomes ROLE_PARENT.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.ReturnInfomation;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.CreditHour;
import com.ixdador.friend.bean.explore.TicketOrder;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.v2.yuePayInfo;
import com.ixdador.friend.widget.dialog.PaymentDialog;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class BuyClasshourFragment extends SuperFragment implements View.OnClickListener {
    @BindView(R.id.tv_creditHour)
    TextView tvCreditHour;
    @BindView(R.id.et_hournum)
    EditText etHournum;
    /**
     * Formats money with exactly two decimals; for example, price 12.5 times 3 hours prints
     * "37.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @BindView(R.id.tv_everyhour)
    TextView tvEveryhour;
    /**
     * Unit price per class hour taken from the server. It stays 0 until getMyCreditHour succeeds.
     */
    private float price;
    @BindView(R.id.bt_buy)
    Button buy;
    private SignConfirmDialog msignConfirmDialog;
    /**
     * Only index 0 is read, as the header image of the dialog built in signdialog.
     */
    int[] GRID_URL = {
            R.drawable.dinosaur,
            R.drawable.dinosaur,
            R.drawable.videoimg,
            R.drawable.videoimg
    };

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_buyclasshour, null);
        // Binding has to come before the watcher below, because it fills etHournum and the other
        // @BindView fields.
        ButterKnife.bind(this, rootView);
        Button button = (Button) rootView.findViewById(R.id.bt_buy);
        button.setOnClickListener(this);
        // Runs here and again in onResume, so the balance and price are reloaded each time the
        // fragment comes back.
        getMyCreditHour();
        etHournum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etHournum.getText().toString() != null && !etHournum.getText().toString().equals("")) {
                    // More than six characters opens the contact dialog and cuts the text back to
                    // its first six, so "1234567" becomes "123456". That setText fires this
                    // watcher again, and the shorter text then takes the pricing branch.
                    if (etHournum.getText().toString().length() > 6) {
                        signdialog("您充值的课时数过大，请联系客服进行充值（400-000-0000）", "4000000000");
                        etHournum.setText(etHournum.getText().toString().substring(0, 6));
                    } else {
                        // The float price times the long count gives a float, which df rounds to
                        // two places; price 9.9 with "10" shows "99.00".
                        String money = df.format(price * Long.parseLong(etHournum.getText().toString()));
                        tvEveryhour.setText("充值" + etHournum.getText().toString() + "课时" + ",售价" + money + "元");
                    }
                } else {
                    // An empty field falls back to showing the per-hour price.
                    tvEveryhour.setText("每课时" + String.valueOf(price) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });


        return rootView;
    }

    /**
     * Posts an Alipay order with the typed count as periedNum and both type and ticketID set to
     * "1". The PayOrder sent to PayHelper is built only when the reply code is 0.
     */
    private void aliPay() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + LocalStorageHelper.getUserId());
        map.put("periedNum", "" + Integer.parseInt(etHournum.getText().toString()));
        map.put("type", "1");
        map.put("ticketID", "1");

        RetrofitKingsFactory.getKingsTicketApi().createAliOrder(map).enqueue(new KingsCallBack<TicketOrder>(mContext, "正在请求...") {
            @Override
            protected void onSuccess(final KingsHttpResponse<TicketOrder> orderResponse) {
                // Only responseCode 0 starts a payment. Other codes show the server message.
                if (orderResponse.responseCode == 0) {
                    PayOrder po = new PayOrder();
                    po.OrderSubject = "购买课时";
                    po.OrderDetail = "手机支付购买课时";
                    // The payment uses responseObject.result as its order id, while the result
                    // query below uses responseObject.id, so the reply must carry both.
                    po.OrderId = String.valueOf(orderResponse.responseObject.result);
                    po.OrderAmount = "100";
                    po.OrderNotifyUrl = "http://pay.example/notify_url_updateWallet.jsp";

                    PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
                        @Override
                        public void onPaySuccess() {
                            showLongToast("支付成功");
                            // The client-side success only shows a toast. The stored role changes
                            // only when this server result query also returns code 0.
                            RetrofitKingsFactory.getKingsTicketApi().getAliPayResult(orderResponse.responseObject.id).enqueue(new KingsCallBack<Map>(mContext) {
                                @Override
                                protected void onSuccess(KingsHttpResponse<Map> response) {
                                    if (response.responseCode == 0) {
                                        // 改为家长
                                        User user = LocalStorageHelper.getUser();
                                        // Only the first role entry is compared and replaced; any
                                        // further entries are left as they are.
                                        if (user.roles[0].equals("ROLE_USER")) { // 一般用户
                                            user.roles[0] = "ROLE_PARENT";
                                            // The modified user is written back so later
                                            // LocalStorageHelper.getUser reads see ROLE_PARENT.
                                            LocalStorageHelper.setUser(user);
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
     * Same order fields as aliPay, but the server returns a Prepay that goes into the PayOrder as
     * prepay. A null listener is passed, so no payment outcome is handled in this fragment.
     */
    private void wxPay() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + LocalStorageHelper.getUserId());
        map.put("periedNum", "" + Integer.parseInt(etHournum.getText().toString()));
        map.put("type", "1");
        map.put("ticketID", "1");

        RetrofitKingsFactory.getKingsTicketApi().createWxOrder(map).enqueue(new KingsCallBack<Prepay>(mContext, "正在请求...") {
            @Override
            protected void onSuccess(final KingsHttpResponse<Prepay> response) {
                // A non-zero code or a missing Prepay stops here with the server message, and no
                // payment starts.
                if (response.responseCode != 0 || response.responseObject == null) {
                    showLongToast(response.responseResult);
                    return;
                }
                PayOrder po = new PayOrder();
                po.OrderSubject = "购买课时";
                po.OrderDetail = "购买课时";
                po.OrderAmount = "3";

                po.prepay = response.responseObject;
                PayHelper.pay(mContext, PayPlatform.WxPay, po, null);

                // The prepay id is saved under key "id" in the private "info" preferences after
                // the payment has been launched. commit writes it synchronously.
                SharedPreferences sp = getContext().getSharedPreferences("info", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("id", response.responseObject.id);
                ed.commit();
            }
        });
    }

    /**
     * Creates a balance order with typed values rather than strings and ticketID 0. Nothing is
     * charged yet: the returned yuePayInfo goes to the password dialog, and the charge happens in
     * the two-argument yuePay.
     */
    private void yuePay() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("userId", LocalStorageHelper.getUserId());
        map.put("periedNum", Integer.parseInt(etHournum.getText().toString())); // 购买课时数
        map.put("ticketID", 0);

        RetrofitKingsFactory.getKingsTicketApi().createOrderByYue(map).enqueue(new KingsCallBack<yuePayInfo>(mContext, "正在请求...") {
            @Override
            protected void onSuccess(KingsHttpResponse<yuePayInfo> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    showPasswordDialog(response.responseObject);
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    private void showPasswordDialog(final yuePayInfo pay) {
        View layout = mContext.getLayoutInflater().inflate(R.layout.view_input, null);
        final EditText et = (EditText) layout.findViewById(R.id.input);
        et.setHint("请输入支付密码");

        // The password is read only when the positive button is clicked. Cancel has no listener
        // and just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("请输入支付密码").setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();

                        // An empty password ends the purchase with a toast and sends no request.
                        if (!input.equals("")) {
                            yuePay(pay, input);
                        } else {
                            showLongToast("未输入支付密码，购买失败");
                        }
                    }
                }).setNegativeButton("取消", null).create();

        dialog.show();
        // getButton only returns the buttons after show has created them, so the colors are set
        // after dialog.show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.purple));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t_content_gray));

    }

    /**
     * Charges the balance order by orderId and password. On code 0 it updates the stored role and
     * then queries the payment result; any other code shows the server message.
     */
    private void yuePay(final yuePayInfo pay, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", pay.orderId);
        map.put("password", password);

        RetrofitKingsFactory.getKingsTicketApi().payByYue(map).enqueue(new KingsCallBack(mContext, "正在请求...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if (response.responseCode == 0) {
                    showLongToast("支付成功");
                    // 改为家长
                    User user = LocalStorageHelper.getUser();
                    if (user.roles[0].equals("ROLE_USER")) { // 一般用户
                        user.roles[0] = "ROLE_PARENT";
                        LocalStorageHelper.setUser(user);
                    }
                    // Queried only after a successful charge and after the role change.
                    yuePayResult(pay);
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    private void yuePayResult(final yuePayInfo pay) {
        RetrofitKingsFactory.getKingsTicketApi().getYuePayResult(pay.orderId).enqueue(new KingsCallBack<ReturnInfomation>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<ReturnInfomation> response) {
                if (response.responseCode == 0) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_buy:
                // Only an empty field or the exact text "0" is refused before the payment dialog
                // opens.
                if (etHournum.getText().toString().equals("") || etHournum.getText().toString().equals("0")) {
                    Toast.makeText(mContext, "请输入购买课时数量", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog's callback sends payType 0 to balance payment, 1 to WeChat Pay
                    // and any other value to Alipay.
                    PaymentDialog mpaymentDialog = new PaymentDialog(mContext);
                    mpaymentDialog.setOnPayClickListener(new PaymentDialog.OnPayClickListener() {
                        @Override
                        public void onClick(int payType) {
                            // The count is checked again when a method is picked, because each
                            // order method parses the field at that moment.
                            if (etHournum.getText().toString().equals("") || etHournum.getText().toString().equals("0")) {
                                Toast.makeText(mContext, "您输入的购买课时数有误，请重新输入", Toast.LENGTH_SHORT).show();
                            } else {

                                //0余额支付 1微信 2支付宝
                                if (payType == 0) {
                                    yuePay();
                                } else if (payType == 1) {
                                    wxPay();
                                } else {
                                    aliPay();
                                }

                            }
                        }
                    });
                    mpaymentDialog.show();
                }
                break;
            default:
                break;
        }
    }

    public static BuyClasshourFragment newInstance() {
        return new BuyClasshourFragment();

    }

    @Override
    public void onResume() {
        super.onResume();
        getMyCreditHour();

    }

    /**
     * Shows creditHour as the balance, stores price for the text watcher and resets the price
     * line. A non-zero code shows the server message and leaves price unchanged.
     */
    public void getMyCreditHour() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getMyCreditHour().enqueue(new KingsCallBack<CreditHour>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<CreditHour> response) {
                if (response.responseCode == 0) {
                    tvCreditHour.setText(Integer.toString(response.responseObject.creditHour));
                    price = response.responseObject.price;
                    tvEveryhour.setText("每课时" + String.valueOf(price) + "元");
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }


    /**
     * The button labeled cancel has an empty handler. The contact button hands telephone to
     * diallPhone.
     */
    private void signdialog(String message, final String telephone) {

        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage(message);
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("联系管理员");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {

            @Override
            public void onOkItemClick() {

            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {

            @Override
            public void onCancelItemClick() {
                diallPhone(telephone);
            }
        });
        msignConfirmDialog.show();
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }


}
