/*
 * Turns the raw Alipay result string carried by a what-2 message into user feedback: PayResult
 * parses it, a toast is chosen by its status, and activity.activity is finished in every outcome,
 * with only success also opening the consumption record screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.pay.PayResult;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class AlipayResultHandler extends Handler {

    final XXBAlipayPayActivity activity;

    AlipayResultHandler(XXBAlipayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: { //支付宝支付返回支付结果请求
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast(activity.getApplicationContext(), "支付成功");

                    // The record screen is started before activity.activity is finished, so the
                    // user lands on the records after paying.
                    Intent intent = new Intent(activity, XXBConsumRecordActivity.class);
                    activity.startActivity(intent);
                    activity.activity.finish();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(activity.getApplicationContext(), "支付结果确认中");

                    } else {
                        // 其他值就判断为支付失败
                        ToastUtils.showToast(activity.getApplicationContext(), "支付失败");
                    }
                    activity.activity.finish();
                }
                break;
            }

            default:
                break;
        }
    }
}
