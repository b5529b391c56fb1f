/*
 * A LinearLayout wrapping an EditText that keeps its input grouped four digits at a time.
 * SpaceWatcher rebuilds the text after every edit, and getEditText returns it with the spaces
 * removed.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 银行卡号输入框：包着一个 EditText，输入时每四位插一个空格。
 */
public class SpaceEditText extends LinearLayout {
	private EditText editText;

	public SpaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		// 只收数字和空格（数字键盘会滤掉插入的空格）
		editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
		// 布局里写的 hint 给里面的输入框
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
		// Index 0 refers to the single attribute requested, android:hint.
		editText.setHint(a.getText(0));
		a.recycle();
		editText.addTextChangedListener(new SpaceWatcher());
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 输入的卡号，去掉了空格
	 */
	public String getEditText() {
		return editText.getText().toString().replace(" ", "");
	}

	private class SpaceWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// "12345" loses its spaces and is rebuilt as "1234 5". Pasted text with spaces in
			// other places is regrouped the same way.
			String digits = s.toString().replace(" ", "");
			StringBuilder grouped = new StringBuilder();
			for (int i = 0; i < digits.length(); i++) {
				// The i > 0 test keeps a space from appearing before the first digit.
				if (i > 0 && i % 4 == 0) {
					grouped.append(' ');
				}
				grouped.append(digits.charAt(i));
			}
			// 改写会再触发一次，那时已相等
			if (!grouped.toString().equals(s.toString())) {
				s.replace(0, s.length(), grouped);
				// After any rewrite the caret goes to the end of the text.
				editText.setSelection(editText.length());
			}
		}
	}
}
