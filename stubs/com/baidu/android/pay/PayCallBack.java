// Stand-in for the Baidu wallet SDK PayCallBack: hears the outcome of BaiduPay.doPay.
package com.baidu.android.pay;

public interface PayCallBack {

	void onPayResult(int stateCode, String payDesc);

	boolean isHideLoadingDialog();
}
