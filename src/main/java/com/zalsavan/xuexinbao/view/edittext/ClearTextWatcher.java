/*
 * A TextWatcher that, after each change to an EditText2Delete, asks that view to update its clear
 * icon, but only while it has focus.
 */
package com.zalsavan.xuexinbao.view.edittext;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文字变化后，有焦点时按是否为空显示或隐藏清除图标
 */
class ClearTextWatcher implements TextWatcher {
	final EditText2Delete editText;

	ClearTextWatcher(EditText2Delete editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Changes made while unfocused, such as setting text in code, leave the icon as it is.
		if (editText.hasFocus()) {
			editText.updateClearIcon();
		}
	}
}
