/*
 * Builds the quoted key-value order string for an Alipay request and produces an RSA signature
 * over any text with the key from ApiCredentials. The methods share no state: getOrderInfo only
 * concatenates, sign works on whatever content it receives, and getSignType returns a fixed
 * fragment in the same quoted style.
 */
package com.zalsavan.xuexinbao.pay;

import android.util.Base64;

import com.zalsavan.xuexinbao.crypto.ApiCredentials;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单串的拼接与签名
 */
public class PayHelper {

	/**
	 * 订单串:partner="…"&seller_id="…"&…&it_b_pay="…"
	 */
	public String getOrderInfo(String partner, String sellerId, String outTradeNo, String subject,
			String body, String totalFee, String notifyUrl, String service, String paymentType,
			String inputCharset, String itBPay) {
		StringBuilder order = new StringBuilder();
		// Values are inserted verbatim between double quotes without escaping; a null argument is
		// appended as the text null.
		order.append("partner=\"").append(partner).append("\"");
		order.append("&seller_id=\"").append(sellerId).append("\"");
		order.append("&out_trade_no=\"").append(outTradeNo).append("\"");
		order.append("&subject=\"").append(subject).append("\"");
		order.append("&body=\"").append(body).append("\"");
		order.append("&total_fee=\"").append(totalFee).append("\"");
		order.append("&notify_url=\"").append(notifyUrl).append("\"");
		order.append("&service=\"").append(service).append("\"");
		order.append("&payment_type=\"").append(paymentType).append("\"");
		order.append("&_input_charset=\"").append(inputCharset).append("\"");
		order.append("&it_b_pay=\"").append(itBPay).append("\"");
		return order.toString();
	}

	/**
	 * RSA(SHA1)签名,Base64;密钥为ApiCredentials.secretKey(PKCS8,Base64)。
	 * 密钥无效(如占位值)时签不出,返回"",调用方照常URL编码,支付宝按未支付返回
	 */
	public String sign(String content) {
		try {
			// The key text is decoded from Base64 and parsed as a PKCS8 private key; a failure
			// here, in signing, or in UTF-8 encoding is caught below.
			byte[] keyBytes = Base64.decode(ApiCredentials.secretKey, Base64.DEFAULT);
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on a single line with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getSignType() {
		// Returned as a ready-made key="value" fragment matching the quoting used by getOrderInfo.
		return "sign_type=\"RSA\"";
	}
}
