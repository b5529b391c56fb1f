/*
 * Enables the keyboard popup's confirm key only for an amount that can be paid, checked again on
 * every text change.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsavan.xuexinbao.utils.AppUtils;

class InputMoneyTextWatcher implements TextWatcher
{
	final XXBInputMoneyActivity activity;
	
	InputMoneyTextWatcher(XXBInputMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String data = s.toString().trim();
		
		// Length is tested before trimming, so whitespace-only text gets past this check and is
		// then judged by AppUtils.isNumber on the trimmed string.
		if (s.length() > 0)
		{
			if (!AppUtils.isNumber(data))
			{
				activity.keyboardPopup.setConfirmDisabled(true);
			}
			else
			{
				if (data.equals("0") || data.equals("0.0") || data.equals("0.00"))
				{
					activity.keyboardPopup.setConfirmDisabled(true);
				}
				else
				{
					double amount = Double.parseDouble(data);
					// Amounts of 1000000 or more disable confirm; for example, 999999.99 enables
					// it and 1000000 does not.
					if (amount >= 1000000.0)
					{
						activity.keyboardPopup.setConfirmDisabled(true);
					}
					else
					{
						activity.keyboardPopup.setConfirmDisabled(false);
					}
				}
			}
		}
		else
		{
			activity.keyboardPopup.setConfirmDisabled(true);
		}
		
	}
}
