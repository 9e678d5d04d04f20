/*
 * Sends a payment order to the handler for the chosen platform. It builds an AliPay or WxPay
 * object with this package's matching config class, then calls doPay on it with the order.
 */
package com.ixdador.friend.pay;

import android.content.Context;

import com.ixdador.friend.wxapi.WxPay;

import dev.pay.IPay;
import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.ali.AliPay;

/**
 *
 * @Package com.ixdador.friend.pay
 * @ClassName: PayHelper
 */
public class PayHelper {

	public static void pay(Context context, PayPlatform platform, PayOrder po, IPayListener listener) {

		IPay pay = null;

		// Only AliPay and WxPay build a handler; any other platform leaves pay null.
		switch (platform) {
			case AliPay:
				pay = new AliPay(context, new RichAlipayConfig(), listener);
				break;
			case WxPay:
				pay = new WxPay(context, new RichWxpayConfig());
				break;
			default:
				break;
		}

		// When no handler was built, the method returns without paying and without calling the
		// listener.
		if (pay != null) {
			pay.doPay(po);
		}
	}
}
