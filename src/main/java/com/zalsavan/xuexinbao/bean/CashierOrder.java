/*
 * Both constructors keep nothing: the fifteen-argument form stores none of its values, so every
 * instance carries no state and exposes no getters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 百付宝收银台订单Bean（调用方未读取字段）
 * 
 */
public class CashierOrder {

	public CashierOrder() {
	}

	public CashierOrder(String spUno, String orderCreateTime, String orderNo, String goodsName, String goodsDesc,
			String totalAmount, String currency, String returnUrl, String payType, String inputCharset,
			String version, String signMethod, String expireTime, String spNo, String serviceCode) {
	}
}
