/*
 * Cleans up the cash amount as it is typed and writes any corrected text back into
 * activity.cashInput. It also clears activity.dayView whenever the leading-zero rule does not
 * reject the input.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CashAmountTextWatcher implements TextWatcher {
	
	final XXBCashActivity activity;
	
	CashAmountTextWatcher(XXBCashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// Keep at most two digits after the decimal point
		if (s.toString().contains(".")) {
			// This counts the digits after the point. For "12.345" the point is at index 2 and 6 -
			// 1 - 2 = 3 > 2, so the text is cut to subSequence(0, 5) = "12.34" and the cursor
			// moves to the end.
			if (s.length() - 1 - 
					s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, 
						s.toString().indexOf(".") + 3);
				activity.cashInput.setText(s);
				activity.cashInput.setSelection(s.length());
			}
		}
		// A lone "." becomes "0."
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			activity.cashInput.setText(s);
			activity.cashInput.setSelection(2);
		}
		// A leading "0" may only be followed by "."
		if (s.toString().startsWith("0")&& s.toString().trim().length() > 1
				&& !s.toString().substring(1, 2).equals(".")) {
			// For "05" the second character is not ".", so the field is reset to "0". The method
			// then returns before dayView is touched.
			activity.cashInput.setText(s.subSequence(0, 1));
			activity.cashInput.setSelection(1);
			return;
		}else {
			// Each accepted change drops the pay type label shown in dayView, so it has to be
			// picked again.
			activity.dayView.setText(null);
			String text = s.toString().trim();
			if (!TextUtils.isEmpty(text) && text.length() > 0) {
				if (text.length()>1 && text.charAt(0)=='0' && text.charAt(1)!='.') {
					activity.cashInput.setText("");
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
