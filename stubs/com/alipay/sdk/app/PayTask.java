// Stand-in for the Alipay SDK PayTask: no payment can be made here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
	private static volatile String testResult;

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call and answers in Alipay's result format; the status is never 9000. */
	public String pay(String orderInfo) {
		String result = testResult;
		return result != null ? result : UNPAID;
	}

	/** For tests only: the answer pay gives from now on; null restores the unpaid answer. */
	public static void setResultForTest(String result) {
		testResult = result;
	}
}
