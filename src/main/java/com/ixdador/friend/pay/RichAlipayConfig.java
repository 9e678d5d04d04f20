/*
 * Supplies fixed Alipay settings through the IAliConfig getters. Each getter returns one of the
 * public constants, so the same values can be read statically or through the interface.
 */
package com.ixdador.friend.pay;

import dev.pay.ali.IAliConfig;

/**
 * 阿里支付配置
 * @Package com.ixdador.friend.pay
 * @ClassName: RichAlipayConfig
 */
public class RichAlipayConfig implements IAliConfig {

	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_APP_ID";
	// 商户收款账号
	public static final String SELLER = "YOUR_ALIPAY_APP_ID";
	// 支付宝公钥
	public static final String RSA_ALIPAY_PUBLIC = "YOUR_ALIPAY_PUBLIC_KEY";
	// 商户私钥
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	/**
	 * Each of the four getters returns its constant unchanged, so every call yields the same
	 * value.
	 */
	@Override
	public String getPARTNER() {
		return PARTNER;
	}

	@Override
	public String getSELLER() {
		return SELLER;
	}

	@Override
	public String getRSA_ALIPAY_PUBLIC() {
		return RSA_ALIPAY_PUBLIC;
	}

	@Override
	public String getRSA_PRIVATE() {
		return RSA_PRIVATE;
	}
	
}
