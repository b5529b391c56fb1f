package com.zalsavan.xuexinbao.activity;

import android.provider.Settings;
import android.view.View;

import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/**
 * 确认支付
 */
class PayConfirmClickListener implements View.OnClickListener {

	final XXBAffirmPayInfo activity;

	PayConfirmClickListener(XXBAffirmPayInfo activity) {
		this.activity = activity;
	}

	/**
	 * Sends the payment with this device's android_id. Pay mode maps to "2", "1" or "3", and any
	 * other mode sends null. Used points are sent only when isUsePoint is "1", otherwise an
	 * empty string.
	 */
	@Override
	public void onClick(View v) {
		// 支付方式: 支付宝 "2", 学信宝 "1", 百付宝 "3"
		activity.submitPayment(RequestCodes.SUBMIT_CONSUMPTION, activity.merchantId, Settings.Secure.getString(activity.getContentResolver(),
						Settings.Secure.ANDROID_ID), activity.totalMoney, activity.payInfo.getOriginMoney(), null,
				PrefsUtils.getPayMode(activity.getApplicationContext()).equals(MessageConstants.ALIPAY) ?
						"2" :
						PrefsUtils.getPayMode(activity.getApplicationContext()).equals(
								MessageConstants.XUEXINBAO) ? "1" :
								PrefsUtils.getPayMode(activity.getApplicationContext()).equals(
										MessageConstants.BAIFUBAO) ? "3" : null,
				activity.redPacketId, activity.isUsePoint,
				activity.earnedPoints, activity.isUsePoint.equals("1") ? activity.payInfo.getUsablePoint() : "");

	}
}
