/*
 * Forwards the Baidu pay SDK's final result code and description to the confirm-pay screen's
 * showPayResult; isHideLoadingDialog answers false on every call.
 */
package com.zalsavan.xuexinbao.activity;

import com.baidu.android.pay.PayCallBack;

class BaiduPayCallBack implements PayCallBack {

    final XXBAffirmPayInfo activity;

    BaiduPayCallBack(XXBAffirmPayInfo activity) {
        this.activity = activity;
    }

    // 支付结束后，最终支付的状态码在这里返回
    @Override
    public void onPayResult(int resultCode, String resultDesc) {
        activity.showPayResult(resultCode, resultDesc);
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }

}
