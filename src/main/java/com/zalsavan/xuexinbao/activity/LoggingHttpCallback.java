/*
 * Same flow as the plain result callback: decrypt a successful response and hand it to
 * onDataLoaded under json with its request id, while failures go to onNetworkError, here after
 * logging the error.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.Logger;

class LoggingHttpCallback extends RequestCallBack<String> {

	final XXBBaseActivity activity;
	private final int requestId;

	LoggingHttpCallback(XXBBaseActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The error and message are logged at verbose level under the tag test before the activity
		// is told.
		Logger.verbose("test", "请求失败" + ":error=" + error.toString() + "   msg=" + msg);
		activity.onNetworkError();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Bundle bundle = new Bundle();
		try {
			bundle.putString("json", activity.encryptor.decrypt(responseInfo.result));
		} catch (Exception e) {
			// A decryption exception puts a fixed error text in place of the data, and the finally
			// block still delivers it.
			bundle.putString("json", "data encrypt be defeated! check on parameter");
		} finally {
			activity.onDataLoaded(requestId, bundle);
		}
	}
}
