/*
 * xUtils request callback that decrypts a successful response with the activity's encryptor and
 * hands it to onDataLoaded under the key json with its request id; failures go to onNetworkError
 * instead.
 */
package com.zalsavan.xuexinbao.activity;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HttpResultCallback extends RequestCallBack<String> {

	final XXBBaseActivity activity;
	private final int requestId;

	HttpResultCallback(XXBBaseActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.onNetworkError();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Bundle bundle = new Bundle();
		try {
			bundle.putString("json", activity.encryptor.decrypt(responseInfo.result));
		} catch (Exception e) {
			// If decryption throws, a fixed error text fills the json slot, and the finally block
			// still delivers it, so each successful reply yields one onDataLoaded.
			bundle.putString("json", "data encrypt be defeated! check on parameter");
		} finally {
			activity.onDataLoaded(requestId, bundle);
		}
	}
}
