/*
 * Supplies fixed WeChat Pay settings through IWxConfig. Each getter returns a string literal, so
 * every call gives the same value.
 */
package com.ixdador.friend.pay;

import dev.pay.wx.IWxConfig;

/**
 * 微信支付配置
 * @Package com.ixdador.friend.pay
 * @ClassName: RichWxpayConfig
 */
public class RichWxpayConfig implements IWxConfig {

	@Override
	public String getAPP_ID() {
		return "YOUR_WX_APP_ID";
	}

	@Override
	public String getMCH_ID() {
		return "YOUR_WX_MCH_ID";
	}

	@Override
	public String getAPP_KEY() {
		return "YOUR_WX_APP_KEY";
	}

}
