/*
 * Base activity for the app's screens. It fixes each window to portrait with no title bar,
 * registers the instance with AppManager from onCreate until onDestroy, and passes pause and
 * resume to StatService. Its two request methods turn a parameter map into JSON, encrypt it with
 * AesCipher, and sign the ciphertext together with a millisecond timestamp using MD5. They then
 * send the three values through the HttpUtils from ApiClient, as query parameters for GET or as
 * body parameters for POST. Subclasses implement onNetworkError and onDataLoaded, and they tag
 * each request with a requestCode so that each response can be matched to its call.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.constant.KeyBuilder;
import com.zalsavan.xuexinbao.net.ApiClient;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.JsonConverter;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.Date;
import java.util.Map;

public abstract class XXBBaseActivity extends FragmentActivity implements OnClickListener {
	/**
	 * A new AesCipher is assigned here on every request, so this field only ever holds the cipher
	 * from the latest call.
	 */
	AesCipher						encryptor			= null;
	protected HttpMethod			getMethod			= HttpMethod.GET;
	protected HttpMethod			postMethod			= HttpMethod.POST;
	protected XXBApplication	application			= null;
	/**
	 * Set in onCreate and used again by onDestroy to unregister, so it must not be replaced in
	 * between.
	 */
	public AppManager				activityStack;

	/**
	 * Subclasses implement both hooks; XXBBillActivity reads the response text under the "json"
	 * key of the Bundle and branches on requestCode.
	 */
	public abstract void onNetworkError();

	public abstract void onDataLoaded(int requestCode, Bundle data);

	/**
	 * 发送请求
	 * 
	 * @param requestCode
	 *            请求码
	 * @param url
	 *            请求链接地址
	 * @param httpMethod
	 *            请求方式
	 * @param paramsMap
	 *            请求参数
	 * */
	public void request(int requestCode, String url, HttpMethod httpMethod,
			Map paramsMap) {
		// Sends without checking connectivity; the callback receives this activity and requestCode
		// so the response can be matched to the call.
		HttpUtils httpUtils = ApiClient.getClient();
		RequestParams requestParams = new RequestParams();
		// 时间
		long time = new Date().getTime();
		// 传人密钥
		String key = KeyBuilder.KEY;
		try {
			// 要传到后台的参数
			String paramsJson = "{}";
			// A null or empty map sends the encryption of "{}", so the payload is always an
			// encrypted JSON object and never an empty string.
			if (paramsMap != null && paramsMap.size() > 0) {
				paramsJson = JsonConverter.toJsonObject(paramsMap).toString()
						.trim();
			}
			encryptor = new AesCipher();
			// encryptData加密以后要传到后台的参数
			String encryptData = encryptor.encrypt(paramsJson).trim();
			// md5(key,time,encryptdata)
			StringBuilder tokenSource = new StringBuilder();
			// The token source joins its labels and values with no separators, for example "key="
			// + KEY + "time=1000encryptdata=" + ciphertext when time is 1000; the receiver must
			// rebuild exactly this order and these labels for the MD5 to match.
			tokenSource.append("key=").append(key).append("time=")
					.append(new StringBuilder(String.valueOf(time)).toString())
					.append("encryptdata=").append(encryptData);
			String token = Md5Utils.md5(tokenSource.toString().trim());

			// Only GET and POST add the three parameters; any other HttpMethod is sent with empty
			// RequestParams.
			if (httpMethod == HttpMethod.GET) {
				requestParams.addQueryStringParameter("time", "" + time);
				requestParams.addQueryStringParameter("token", token);
				requestParams.addQueryStringParameter("encryptdata", encryptData);
			} else if (httpMethod == HttpMethod.POST) {
				requestParams.addBodyParameter("time", "" + time);
				requestParams.addBodyParameter("token", token);
				requestParams.addBodyParameter("encryptdata", encryptData);
			}

		} catch (Exception e) {
			// A failure in conversion, encryption or hashing is only printed; the send below still
			// runs with whatever parameters were added before the exception.
			e.printStackTrace();
		}

		httpUtils.send(httpMethod, url, requestParams, new LoggingHttpCallback(
				this, requestCode));
	}

	public void requestWithDialog(int requestCode, String url,
			HttpMethod httpMethod, Map paramsMap, LoadingDialog dialog) {
		// Uses the same encoding as request, but only when NetworkUtils reports a connection; the
		// dialog is never shown here, so the caller must show it beforehand.
		if (NetworkUtils.isNetworkAvailable(this)) {
			HttpUtils httpUtils = ApiClient.getClient();
			RequestParams requestParams = new RequestParams();
			// 时间
			long time = new Date().getTime();
			// 传人密钥
			String key = KeyBuilder.KEY;
			try {
				// 要传到后台的参数
				String paramsJson = "{}";
				if (paramsMap != null && paramsMap.size() > 0) {
					paramsJson = JsonConverter.toJsonObject(paramsMap)
							.toString().trim();
				}
				encryptor = new AesCipher();
				// encryptData加密以后要传到后台的参数
				String encryptData = encryptor.encrypt(paramsJson).trim();
				// md5(key,time,encryptdata)
				StringBuilder tokenSource = new StringBuilder();
				tokenSource.append("key=")
						.append(key)
						.append("time=")
						.append(new StringBuilder(String.valueOf(time))
								.toString()).append("encryptdata=")
						.append(encryptData);
				String token = Md5Utils.md5(tokenSource.toString().trim());

				if (httpMethod == HttpMethod.GET) {
					requestParams.addQueryStringParameter("time", "" + time);
					requestParams.addQueryStringParameter("token", token);
					requestParams.addQueryStringParameter("encryptdata", encryptData);
				} else if (httpMethod == HttpMethod.POST) {
					requestParams.addBodyParameter("time", "" + time);
					requestParams.addBodyParameter("token", token);
					requestParams.addBodyParameter("encryptdata", encryptData);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			httpUtils.send(httpMethod, url, requestParams,
					new HttpResultCallback(this, requestCode));

		} else {
			// On the offline path nothing is sent and no callback can follow, so dismissing here
			// is the only way the caller's dialog closes.
			dialog.dismiss();
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.prompt_no_network);
		}
	}

	public void recordEvent(Context context, String eventId,
			String label, int count) {
		StatService.onEvent(context, eventId, label, count);
	}
	
	/**
	 * Every view passed in routes its clicks to this activity's onClick, where subclasses switch
	 * on the view id.
	 */
	public void setClickListeners(View... views) {
		for (View view : views)
			view.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		StatService.setDebugOn(true);
		activityStack = AppManager.getInstance();
		this.activityStack.register(this);
		// This cast throws ClassCastException if the Application object is any class other than
		// XXBApplication.
		this.application = ((XXBApplication) getApplicationContext());
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the stack only holds live activities.
		this.activityStack.unregister(this);
	}

	protected void onPause() {
		super.onPause();
		// StatService pause and resume are paired across onPause and onResume so that each visit
		// is measured.
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
