/*
 * Handles order-creation replies on the Alipay pay screen: it always closes the loading dialog
 * first, then for what 2 either starts Baidu payment with the reply or shows an order-failure
 * toast.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.utils.ToastUtils;

class AlipayOrderHandler extends Handler {

    final XXBAlipayPayActivity activity;

    AlipayOrderHandler(XXBAlipayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.cancel();    //关闭提示loadingDialog
        switch (msg.what) {
            case 2:
                if (msg.obj != null && msg.obj instanceof String) {
                    String json = (String) msg.obj;
                    // A reply counts as an order only when it is non-empty and contains
                    // service_code; a null or non-string obj shows nothing at all.
                    if (!TextUtils.isEmpty(json) && json.contains("service_code")) {
                        activity.startBaiduPay(json);
                    } else
                        ToastUtils.showToast(activity.getApplicationContext(), "订单创建失败");
                }
                break;
            default:
                break;
        }
    }
}
