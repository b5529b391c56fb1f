/*
 * Keeps the merchant payment amount in a valid money shape and shows the sum still to pay in
 * needMoneyView. onTextChanged rewrites bad input, and afterTextChanged subtracts the activity's
 * amount when giftType is 1 and amount is non-zero. Rewrites made with setText re-enter this
 * watcher, so each fix must leave text that passes through unchanged.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class MerchantPayAmountWatcher implements TextWatcher
{
	final XXBMerchantPayActivity activity;
	
	MerchantPayAmountWatcher(XXBMerchantPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
		String inputText = s.toString().trim();
		
		if (!TextUtils.isEmpty(inputText) && !inputText.equals("."))
		{
			// 这里要区分红包使用的情况，如果红包为null，并且使用方式是按照满多少使用，那么就不需要特殊处理了
			if (activity.giftType == 1 && activity.amount != 0)
			{
				activity.moneyValue = Double.parseDouble(activity.payMoneyEdit.getText().toString().trim());
				if (activity.moneyValue > activity.amount)
				{
					DecimalFormat moneyFormat = new DecimalFormat("#.00");
					// If redEnvelopeId is null, amount is set to 0 on the activity, so later edits
					// take the plain branch below.
					if (activity.redEnvelopeId == null)
					{
						activity.amount = 0.0;
					}
					// For example, moneyValue 50 and amount 20 give 30.00, while 20.5 and 20 give
					// .50, which the leading-dot branch shows as ￥0.50.
					String format = moneyFormat.format(activity.moneyValue - activity.amount);
					
					if (format.charAt(0) == '.')
					{
						activity.needMoneyView.setText("￥0" + format);
					}
					else
					{
						activity.needMoneyView.setText("￥" + format);	
					}
					
				}
				else
				{
					activity.needMoneyView.setText("￥0");
				}
				
			}
			else
			{
				String money = activity.payMoneyEdit.getText().toString().trim();
				activity.needMoneyView.setText("￥" + money);
			}
			
		}
		else
		{
			// 实付款为0
			activity.needMoneyView.setText("￥0");
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String content = s.toString();
		if (content.contains("."))
		{
			// Keeps at most two decimals: 12.345 has three digits after the dot and is cut to
			// 12.34, with the cursor moved to the end.
			int length = content.length() - 1 - content.indexOf(".");
			if (length > 2)
			{
				content = content.substring(0, content.indexOf(".") + 3);
				activity.payMoneyEdit.setText(content);
				activity.payMoneyEdit.setSelection(content.length());
			}
			
		}
		
		if (content.trim().equals("."))
		{
			content = "0" + content;
			activity.payMoneyEdit.setText(content);
			activity.payMoneyEdit.setSelection(2);
		}
		
		// A leading 0 followed by anything other than a dot, such as 05, is cut back to 0, and
		// returning skips the checks below.
		if (content.startsWith("0") && content.trim().length() > 1)
		{
			if (!content.substring(1, 2).equals("."))
			{
				activity.payMoneyEdit.setText(content.subSequence(0, 1));
				activity.payMoneyEdit.setSelection(1);
				return;
			}
		}
		
		String inputText = content.trim();
		
		if (!TextUtils.isEmpty(inputText))
		{
			if (inputText.length() > 0)
			{
				if (inputText.length() > 1)
				{
					if (inputText.charAt(0) == '0' && inputText.charAt(1) != '.')
					{
						new MerchantPayClearThread(this).start();
					}
				}
			}
			
		}	
	}

}
