/*
 * Handles the reply to the second info page's submission. It closes the dialog, decrypts the body
 * with AesCipher and parses it. On errno "0" it marks the fragment as submitting and sends two
 * in-package broadcasts: one selecting page 2, and one handing the decrypted JSON to
 * "Personal03Fragment".
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

class SecondInfoSubmitCallback extends RequestCallBack<String> {
	SecondInfoSubmitCallback(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	final XXBInfoImprSecondFragment secondFragment;

	@Override
	public void onFailure(HttpException error, String msg) {
		if (secondFragment.progressDialog != null && secondFragment.progressDialog.isShowing()) {
			secondFragment.progressDialog.dismiss();
		}
		// A network failure shows a request-failed toast and leaves submitting unchanged.
		ToastUtils.showToast(secondFragment.getActivity(), "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (secondFragment.progressDialog != null && secondFragment.progressDialog.isShowing()) {
			secondFragment.progressDialog.dismiss();
		}
		try {
			// A new AesCipher is stored on the fragment for each response.
			secondFragment.responseDecoder = new AesCipher();
			String result = response.result;
			result = secondFragment.responseDecoder.decrypt(result);
			JSONObject userinfo = new JSONObject(result);
			String errno = userinfo.getString("errno");
			if (errno.equals("0")) {
				// submitting is set to true only on success, before either broadcast is sent.
				secondFragment.submitting = true;
				Intent intent = new Intent();
				intent.setAction("CompleteOkActivity:FragmentSelect");
				intent.putExtra("select", 2);
				intent.setPackage(secondFragment.getActivity().getPackageName());
				secondFragment.getActivity().sendBroadcast(intent);
				intent = new Intent();
				intent.setAction("Personal03Fragment");
				// The decrypted result string is sent as the "data" extra.
				intent.putExtra("data", result);
				intent.setPackage(secondFragment.getActivity().getPackageName());
				secondFragment.getActivity().sendBroadcast(intent);
			} else {
				// Every nonzero errno gets the same toast, while decrypt or parse errors are
				// caught and show nothing.
				ToastUtils.showToast(secondFragment.getActivity(), "请求数据失败");
			}

		} catch (Exception e) {
		}

	}
}
