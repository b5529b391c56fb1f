/*
 * Handles page events for the help screen's web view. It intercepts two addresses to close the
 * screen instead of loading them, and sets the activity's closeOnBack flag when a load fails. When
 * a page finishes, it dismisses the activity's progress dialog.
 */
package com.zalsavan.xuexinbao.activity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsavan.xuexinbao.app.AppManager;

class HelpWebViewClient extends WebViewClient
{
	final XXBHelpActivity activity;
	
	HelpWebViewClient(XXBHelpActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Any URL containing the first address closes the screen through AppManager, while the
		// second must match exactly and calls finish. Returning true keeps the web view from
		// loading either one.
		if (url.contains("http://www.service.example/api/bill/pageurl"))
		{
			AppManager.getInstance().finishActivity(activity.selfActivity);
			return true;
		}
		if (url.equals("http://www.service.example/back"))
		{
			activity.finish();
			return true;
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl)
	{
		activity.closeOnBack = true;
	}
	
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler,
			SslError error)
	{
		// the default handling cancels the load on certificate errors
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
	{
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
	}
	
}
