/*
 * Keeps the goods price field a valid money entry while typing, cutting digits past two decimals,
 * prefixing a lone dot with 0 and collapsing a leading 0 not followed by a dot.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class StagingAmountWatcher implements TextWatcher{
	final  XXBStagingActivity activity;
StagingAmountWatcher(XXBStagingActivity activity){
		this.activity=activity;
}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if (s.toString().contains(".")) {
			// Example: 12.345 has length 6 and its dot at 2, giving 3 decimals, so it becomes
			// 12.34; setText calls this watcher again with the shorter text.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) 
			{
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				activity.goodsPriceInput.setText(s);
				activity.goodsPriceInput.setSelection(s.length());
			}
		}
		
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			activity.goodsPriceInput.setText(s);
			activity.goodsPriceInput.setSelection(2);
		}
		
		// Example: 05 starts with 0 and its second character is 5, so the field becomes 0 with the
		// cursor after it.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				activity.goodsPriceInput.setText(s.subSequence(0, 1));
				activity.goodsPriceInput.setSelection(1);
				return;
			}
		}
		
		// 以0开头且第二位不是小数点时清空输入
		String editContent = s.toString().trim();
		if (TextUtils.isEmpty(editContent)) {
			return;
		} else {
			if (editContent.length() > 0) {
				if (editContent.length() > 1) {
					if (editContent.charAt(0) == '0') {
						if (editContent.charAt(1) != '.') {
							activity.goodsPriceInput.setText("");
							return;
						}
					}
				}
			}
		}
	
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
