/*
 * Lets the user enter a wallet top-up amount and pay it through WeChat Pay or Alipay. The entry
 * field is capped at six characters, and a longer entry pops up a dialog offering to phone
 * support. On the recharge button the amount is checked for emptiness and positivity, then a
 * payment dialog picks the channel. Each channel first asks the ticket API to create an order, and
 * only on a successful reply hands a PayOrder to PayHelper.
 */
package com.ixdador.friend.ui.mine.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.TicketOrder;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.PaymentDialog;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WalletRechargeAty extends SuperFragmentActivity {

	@BindView(R.id.a_wallet_recharge_etAmount)
	EditText aWalletRechargeEtAmount;

	/**
	 * Drawable ids; signdialog uses the first entry as the dialog's header image.
	 */
	int[] GRID_URL = new int[]{R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg};


	private SignConfirmDialog msignConfirmDialog;

	@Override
	protected int getResourceId() {
		return R.layout.a_wallet_recharge;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("充值");
		aWalletRechargeEtAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (aWalletRechargeEtAmount.getText().toString() != null && !aWalletRechargeEtAmount.getText().toString().equals("")) {
					// Any entry longer than six characters counts as too large, so typing
					// "1234567" shows the support dialog and cuts the text back to "123456".
					if (aWalletRechargeEtAmount.getText().toString().length()> 6) {
						signdialog("您充值的钱包数过大，请联系客服进行充值（400-000-0000）","4000000000");
						// Setting the text fires this watcher again, but the new length is six, so
						// it does not loop.
						aWalletRechargeEtAmount.setText(aWalletRechargeEtAmount.getText().toString().substring(0,6));
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


	/**
	 * Checks run in order: empty text first, then a non-positive or unparsable amount; both must
	 * pass before the payment dialog opens.
	 */
	@OnClick(R.id.btn_recharge)
	public void onViewClicked() {

		if (aWalletRechargeEtAmount.getText().toString().equals("")) {
			Toast.makeText(mContext,"充值金额不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isPositiveAmount(aWalletRechargeEtAmount.getText().toString())) {
			Toast.makeText(mContext,"充值金额不能为0", Toast.LENGTH_SHORT).show();
			return;
		}

		PaymentDialog mpaymentDialog = new PaymentDialog(mContext, true);
		mpaymentDialog.setOnPayClickListener(new PaymentDialog.OnPayClickListener() {
			@Override
			public void onClick(int payType) {
				// A pay type of 1 selects WeChat Pay; every other value falls through to Alipay.
				if (payType == 1) {
					wxPay();
				} else {
					aliPay();
				}
			}
		});
		mpaymentDialog.show();

	}


	/**
	 * Parses with BigDecimal, so "0.00" gives signum 0 and false, "abc" throws and returns false,
	 * and "5" returns true.
	 */
	private static boolean isPositiveAmount(String amount) {
		try {
			return new BigDecimal(amount).signum() > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void aliPay() {
		Map<String, String> map = new HashMap<>();
		map.put("userId", "" + LocalStorageHelper.getUserId());
		// Passing the text through BigDecimal normalizes it, so "007" is sent as "7" while "12.50"
		// keeps its scale.
		map.put("amount", "" + new BigDecimal(aWalletRechargeEtAmount.getText().toString()));
		map.put("type", "3");
		map.put("periedNum", "0");
		map.put("ticketID", "1");

		RetrofitKingsFactory.getKingsTicketApi().createAliOrder(map).enqueue(new KingsCallBack<TicketOrder>(mContext) {

			@Override
			protected void onSuccess(KingsHttpResponse<TicketOrder> orderResponse) {
				if (orderResponse.responseCode != 0 || orderResponse.responseObject == null) {
					showLongToast(orderResponse.responseResult);
					return;
				}
				PayOrder po = new PayOrder();
				po.OrderSubject = "充值钱包";
				po.OrderDetail = "手机支付充值钱包";
				// The order id handed to Alipay comes from the created order's result field, while
				// the later status query uses its id field.
				po.OrderId = String.valueOf(orderResponse.responseObject.result);
				// The amount is re-read from the field when the order reply arrives, not when the
				// button was pressed.
				po.OrderAmount = aWalletRechargeEtAmount.getText().toString();
				po.OrderNotifyUrl = "http://book.example/RichBook/notify_url_updateWallet.jsp";
				PayHelper.pay(mContext, PayPlatform.AliPay, po, new IPayListener() {
					@Override
					public void onPaySuccess() {
						showLongToast("支付成功");
						// After a reported success the order is queried by id; the reply is not
						// used beyond its code check.
						RetrofitKingsFactory.getKingsTicketApi().getAliPayResult(orderResponse.responseObject.id).enqueue(new KingsCallBack<Map>(mContext) {
							@Override
							protected void onSuccess(KingsHttpResponse<Map> response) {
								if (response.responseCode != 0 || response.responseObject == null) {
									return;
								}
							}
						});
					}

					@Override
					public void onPayFailure() {
						showLongToast("支付失败");
					}
				});
			}
		});
	}

	private void wxPay() {
		Map<String, String> map = new HashMap<>();
		map.put("userId", "" + LocalStorageHelper.getUserId());
		map.put("amount", "" + new BigDecimal(aWalletRechargeEtAmount.getText().toString()));
		map.put("type", "3");
		map.put("periedNum", "0");
		map.put("ticketID", "1");
		RetrofitKingsFactory.getKingsTicketApi().createWxOrder(map).enqueue(new KingsCallBack<Prepay>(mContext) {

			@Override
			protected void onSuccess(KingsHttpResponse<Prepay> response) {
				if (response.responseCode != 0 || response.responseObject == null) {
					showLongToast(response.responseResult);
					return;
				}
				PayOrder po = new PayOrder();
				po.OrderSubject = "充值钱包";
				po.OrderDetail = "手机充值钱包";
				// Converts yuan to fen as a double, so "12.5" becomes "1250.0".
				po.OrderAmount = Double.valueOf(aWalletRechargeEtAmount.getText().toString()) * 100 + "";
				po.prepay = response.responseObject;
				// With no listener, this path shows no success or failure toast.
				PayHelper.pay(mContext, PayPlatform.WxPay, po, null);
			}
		});


	}

	/**
	 * The OK slot is labelled cancel and does nothing; the cancel slot is labelled contact and
	 * opens the dialer with the given number.
	 */
	private void signdialog(String message, final String telephone) {
		msignConfirmDialog = new SignConfirmDialog(mContext);
		msignConfirmDialog.setMessage(message);
		msignConfirmDialog.setButtonokInfo("取消");
		msignConfirmDialog.setButtoncancelInfo("联系管理员");
		msignConfirmDialog.setTopHead(GRID_URL[0]);
		//设置按钮点击回调
		msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
			@Override
			public void onOkItemClick() {

			}
		});
		//设置按钮点击回调
		msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
			@Override
			public void onCancelItemClick() {
				diallPhone(telephone);
			}
		});

		msignConfirmDialog.show();
	}

	//打电话
	public void diallPhone(String phoneNum) {
		// ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		mContext.startActivity(intent);
	}


}
