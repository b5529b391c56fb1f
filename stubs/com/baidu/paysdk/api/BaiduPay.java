// Stand-in for the Baidu wallet SDK BaiduPay: no payment can be made here, so every payment ends unpaid.
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {

	/** 3: this way of paying is not supported; 0 would be paid. */
	private static final int NOT_SUPPORTED = 3;
	private static final BaiduPay INSTANCE = new BaiduPay();
	private static Integer testCode;
	private static String testDesc;

	public static BaiduPay getInstance() {
		return INSTANCE;
	}

	/** Answers on the main looper, never with code 0. */
	public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> extra) {
		final int code = testCode != null ? testCode : NOT_SUPPORTED;
		final String desc = testCode != null ? testDesc : "不支持该种支付方式";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onPayResult(code, desc);
			}
		});
	}

	/** For tests only: the answer doPay gives from now on; a null code restores the unpaid answer. */
	public static void setResultForTest(Integer code, String desc) {
		testCode = code;
		testDesc = desc;
	}
}
