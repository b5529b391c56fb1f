/*
 * Parses the raw Alipay result string into its status and result values; the memo part is split
 * off but not kept, and a null string leaves both fields null.
 */
package com.zalsavan.xuexinbao.pay;

/**
 * 支付宝支付结果:resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		// 只在下一个 ;key={ 处断开,值里可含 ; 和 {}
		for (String part : raw.split(";(?=(resultStatus|memo|result)=\\{)")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result={")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		// Takes the text after the first ={ up to the last }; a part with no closing brace gives
		// null, and ={} gives an empty string.
		int start = part.indexOf("={") + 2;
		int end = part.lastIndexOf('}');
		return end >= start ? part.substring(start, end) : null;
	}

	/** "9000"成功,"8000"确认中;无此项时为null */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
