/*
 * Runs the blocking Alipay PayTask.pay call for one order string off the UI thread, then posts the
 * raw result string to the confirm-pay screen's requestHandler as a message whose what is 2.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AffirmPayTaskRunnable implements Runnable {

    final XXBAffirmPayInfo activity;
    private final String orderInfo;

    AffirmPayTaskRunnable(XXBAffirmPayInfo activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        activity.requestHandler.sendMessage(msg);
    }
}
