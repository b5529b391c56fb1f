/*
 * Forwards each edit of the watched text to the activity's filterSchools. It passes the whole
 * current text rather than the changed span, so clearing the field passes an empty string.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时过滤学校列表
 */
class FilterTextWatcher implements TextWatcher {
	final XXBIdCardSchoolActivity activity;

	FilterTextWatcher(XXBIdCardSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterSchools(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
