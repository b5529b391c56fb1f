/*
 * Recomputes the amount to pay and the coins earned each time the coin toggle on the payment
 * confirmation screen changes. It writes the new amount and coin count to the screen's views and
 * to totalMoney and earnedPoints. It also sets isUsePoint to "1" or "0" and records an analytics
 * event. The payInfo flag getIsUsePoint() says whether getPayMoney() already has the usable points
 * applied, so each toggle direction either adjusts by getUsablePoint() or keeps getPayMoney() as
 * it is.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.Html;

import com.zalsavan.xuexinbao.view.switchbutton.OnToggleChangedListener;

class CoinSwitchListener implements OnToggleChangedListener {
	final XXBAffirmPayInfo activity;

	CoinSwitchListener(XXBAffirmPayInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		// Until payInfo has loaded, toggling changes nothing on screen or in state.
		if(this.activity.payInfo != null) {
			double rate;
			double points;
			String pointsText;
			double amount;
			String amountText;
			// Example: payMoney 100, usablePoint 20, returnPointRate 5. Switching on when the flag
			// is "0" gives 100 − 20 = 80 to pay and 80 × 5 / 100 = 4 coins. Switching off when the
			// flag is not "0" gives 100 + 20 = 120 and 6 coins.
			if(checked) {
				// The flag is "0", so payMoney has no points applied yet; switching on subtracts
				// the usable points.
				if(this.activity.payInfo.getIsUsePoint().equals("0")) {
					amount = Double.parseDouble(this.activity.payInfo.getPayMoney()) - Double.parseDouble(this.activity.payInfo.getUsablePoint());
					amountText = this.activity.moneyFormat.format(amount);
					points = amount * (Double.parseDouble(this.activity.payInfo.getReturnPointRate()) / 100.0D);
					pointsText = this.activity.moneyFormat.format(points);
					this.activity.annotationView.setText(Html.fromHtml("<font color=\'#9F988D\'>付款成功后可获得</font><font color=\'#000000\'>" + pointsText + "</font><font color=\'#9F988D\'>学信币哦 ~</font>"));
					this.activity.earnedPoints = pointsText;
					this.activity.totalMoney = amountText;
					this.activity.payMoneyView.setText("￥" + amountText);
				} else {
					this.activity.payMoneyView.setText("￥" + this.activity.moneyFormat.format(Double.parseDouble(this.activity.payInfo.getPayMoney())));
					rate = Double.parseDouble(this.activity.payInfo.getReturnPointRate()) / 100.0D;
					points = Double.parseDouble(this.activity.payInfo.getPayMoney()) * rate;
					pointsText = this.activity.moneyFormat.format(points);
					this.activity.annotationView.setText(Html.fromHtml("<font color=\'#9F988D\'>付款成功后可获得</font><font color=\'#000000\'>" + pointsText + "</font><font color=\'#9F988D\'>学信币哦 ~</font>"));
					this.activity.earnedPoints = pointsText;
					this.activity.totalMoney = this.activity.moneyFormat.format(Double.parseDouble(this.activity.payInfo.getPayMoney()));
				}

				this.activity.isUsePoint = "1";
				// The merchant name is appended to the event text only when it is present.
				this.activity.recordEvent(this.activity.selfActivity, "100025", "点击开启学信币" + (this.activity.payInfo.getMerchantName() == null?"":"商户：" + this.activity.payInfo.getMerchantName()), 1);
			} else {
				this.activity.isUsePoint = "0";
				// The flag is "0", so payMoney is already the full amount without points;
				// switching off restores it unchanged.
				if(this.activity.payInfo.getIsUsePoint().equals("0")) {
					this.activity.payMoneyView.setText("￥" + this.activity.moneyFormat.format(Double.parseDouble(this.activity.payInfo.getPayMoney())));
					rate = Double.parseDouble(this.activity.payInfo.getReturnPointRate());
					points = Double.parseDouble(this.activity.payInfo.getPayMoney()) * rate / 100.0D;
					pointsText = this.activity.moneyFormat.format(points);
					this.activity.annotationView.setText(Html.fromHtml("<font color=\'#9F988D\'>付款成功后可获得</font><font color=\'#000000\'>" + pointsText + "</font><font color=\'#9F988D\'>学信币哦 ~</font>"));
					this.activity.earnedPoints = pointsText;
					this.activity.totalMoney = this.activity.moneyFormat.format(Double.parseDouble(this.activity.payInfo.getPayMoney()));
				} else {
					amount = Double.parseDouble(this.activity.payInfo.getPayMoney()) + Double.parseDouble(this.activity.payInfo.getUsablePoint());
					amountText = this.activity.moneyFormat.format(amount);
					points = amount * Double.parseDouble(this.activity.payInfo.getReturnPointRate()) / 100.0D;
					pointsText = this.activity.moneyFormat.format(points);
					this.activity.annotationView.setText(Html.fromHtml("<font color=\'#9F988D\'>付款成功后可获得</font><font color=\'#000000\'>" + pointsText + "</font><font color=\'#9F988D\'>学信币哦 ~</font>"));
					this.activity.earnedPoints = pointsText;
					this.activity.totalMoney = amountText;
					this.activity.payMoneyView.setText("￥" + amountText);
				}

				this.activity.recordEvent(this.activity.selfActivity, "100026", "点击关闭学信币" + (this.activity.payInfo.getMerchantName() == null?"":"商户：" + this.activity.payInfo.getMerchantName()), 1);
			}

		}
	}
}
