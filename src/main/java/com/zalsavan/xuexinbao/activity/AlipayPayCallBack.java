/*
 * Forwards the Baidu pay SDK's final result code and description to the Alipay pay screen's
 * showPayMessage; isHideLoadingDialog answers false on every call.
 */
package com.zalsavan.xuexinbao.activity;

import com.baidu.android.pay.PayCallBack;

class AlipayPayCallBack implements PayCallBack {

    final XXBAlipayPayActivity activity;

    AlipayPayCallBack(XXBAlipayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int resultCode, String resultDesc) {
        activity.showPayMessage(resultCode, resultDesc);
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }
}
