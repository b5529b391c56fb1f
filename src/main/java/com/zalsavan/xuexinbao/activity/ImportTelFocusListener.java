/*
 * Swaps xiaorenImage to small_ren while the watched view has focus and back to small_ren_moren
 * when focus leaves. This way the image follows input focus.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

import com.zalsavan.xuexinbao.R;

class ImportTelFocusListener implements View.OnFocusChangeListener
{
	final XXBImportTelActivity activity;
	
	ImportTelFocusListener(XXBImportTelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			activity.xiaorenImage.setImageResource(R.drawable.small_ren);
		}
		else
		{
			activity.xiaorenImage.setImageResource(R.drawable.small_ren_moren);
		}
		
	}
}
