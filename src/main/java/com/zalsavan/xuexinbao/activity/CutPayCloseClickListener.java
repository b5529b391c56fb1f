/*
 * Finishes the cut-pay activity on click, closing the screen without setting a result here.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class CutPayCloseClickListener implements View.OnClickListener
{
	final XXBCutPayActivity activity;
	
	CutPayCloseClickListener(XXBCutPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        activity.finish();
		
	}
}
