/*
 * TextWatcher that trims an edit box to its first six characters after each change.
 */
package com.zalsavan.xuexinbao.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 支付密码为6位，多出的输入不保留
 */
class PasswordWatcher implements TextWatcher {
	final XXBInfoImprFiveFragment fragment;

	PasswordWatcher(XXBInfoImprFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 6) {
			// Deleting re-enters afterTextChanged; the second pass sees exactly six characters and
			// stops, so there is no loop.
			s.delete(6, s.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
