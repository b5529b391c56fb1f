/*
 * Steps back in the help web view's history while it can. It finishes the activity once there is
 * no page left to return to.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener
{
	final XXBHelpActivity activity;
	
	HelpBackClickListener(XXBHelpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 监听返回键
		if (activity.webView.canGoBack())
		{
			activity.webView.goBack();
		}
		else
		{
			activity.finish();
		}
	}
}
