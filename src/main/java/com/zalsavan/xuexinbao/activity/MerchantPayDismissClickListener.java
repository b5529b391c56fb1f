/*
 * Closes the password dialog and enables payButton again, so another payment attempt can be
 * started.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class MerchantPayDismissClickListener implements View.OnClickListener 
{
	final XXBMerchantPayActivity activity;
	
	MerchantPayDismissClickListener(XXBMerchantPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.passwordDialog.dismiss();
        activity.payButton.setEnabled(true);
	}
}
