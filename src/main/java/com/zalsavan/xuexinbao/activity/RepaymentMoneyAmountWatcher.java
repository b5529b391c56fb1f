/*
 * Re-checks the repayment amount after each edit and enables the submit button, with white text,
 * only for a nonzero amount within the activity's limit once a payment method is chosen; every
 * other case disables it with grey text.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalsavan.xuexinbao.utils.AppUtils;

class RepaymentMoneyAmountWatcher implements TextWatcher{
	final  XXBRepaymentMoneyActivity activity;
RepaymentMoneyAmountWatcher(XXBRepaymentMoneyActivity activity){
		this.activity=activity;
}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		double money = 0;
		String amount = s.toString().trim();
		// Parsing runs only after AppUtils.isNumber accepts the text; otherwise money stays 0.
		if (!TextUtils.isEmpty(amount) && AppUtils.isNumber(amount)) {
			money = Double.parseDouble(amount);
		}
		if (s.length() == 0) {
			activity.submitBtn.setEnabled(false);
			activity.submitBtn.setTextColor(Color
					.parseColor("#7eb0b6"));
		} else if (amount.equals("0") || amount.equals("0.0")
				|| amount.equals("0.00")) {
			activity.submitBtn.setEnabled(false);
			activity.submitBtn.setTextColor(Color
					.parseColor("#7eb0b6"));
		} else {
			// Example with activity.money 100: typing 150 makes both flags true and disables the
			// button; typing 50 leaves overLimit false and falls through to the payment-method
			// check.
			boolean bothPositive = activity.money.doubleValue() > 0
					&& money > 0;
			boolean overLimit = money > activity.money.doubleValue();
			if (bothPositive & overLimit) {
				activity.submitBtn.setEnabled(false);
				activity.submitBtn.setTextColor(Color
						.parseColor("#7eb0b6"));
			} else {
				String payText = activity.payModeText
						.getText().toString().trim();
				// While the pay-mode label still shows 选择支付方式, the button stays disabled.
				if (payText.equals("选择支付方式")) {
					activity.submitBtn
							.setEnabled(false);
					activity.submitBtn
							.setTextColor(Color
									.parseColor("#7eb0b6"));
				} else {
					activity.submitBtn.setEnabled(true);
					activity.submitBtn.setTextColor(Color
							.parseColor("#ffffff"));
				}
			}
		}
	}
}
