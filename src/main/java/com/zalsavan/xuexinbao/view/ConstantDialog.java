/*
 * Shows a dialog fragment without a title, holding a web page of the user agreement plus two
 * buttons. A loading label is handed to the WebViewClient along with the web view, so the client
 * can react while the page loads. The back button gets a listener that is given this fragment. The
 * submit button gets a separate listener class that is also given this fragment.
 */
package com.zalsavan.xuexinbao.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

@SuppressLint("NewApi")
public class ConstantDialog extends DialogFragment {

	CountDownTimer countDownTimer;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features have to be requested before content is set, which is why this step comes
		// first in onCreateView.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the inflated layout's own shape and edges show,
		// instead of the default dialog frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_treaty, container, false);
		Button btnBack = (Button) view.findViewById(R.id.btn_pwd_back);
		Button btnCreateGesturePwd = (Button) view.findViewById(R.id.btn_pwd_submit);
		final TextView tvWebViewLoading = (TextView) view.findViewById(R.id.tv_loging);
		final WebView webView = (WebView) view.findViewById(R.id.web_treaty);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new LoadingWebViewClient(this, tvWebViewLoading, webView));
		webView.loadUrl("http://www.campuspay.example/show/show/useragreement");
		btnBack.setOnClickListener(new DismissClickListener(this));
		btnCreateGesturePwd.setOnClickListener(new CreateGesturePasswordClickListener(this));
		return view;
	}
}
