/*
 * Handles the reply to the third info page's submission. It closes the progress dialog and
 * decrypts the body with AesCipher. On errno "0" it sends in-package broadcasts that select page 3
 * and pass the decrypted JSON to "Personal04Fragment".
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

class ThirdInfoSubmitCallback extends RequestCallBack<String> {
	ThirdInfoSubmitCallback(XXBInfoImprThirdFragment thirdFragment) {
		this.thirdFragment = thirdFragment;
	}

	final XXBInfoImprThirdFragment thirdFragment;

	@Override
	public void onFailure(HttpException error, String msg) {
		// On a network failure this callback only closes the dialog and shows no toast.
		if (thirdFragment.progressDialog != null && thirdFragment.progressDialog.isShowing()) {
			thirdFragment.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (thirdFragment.progressDialog != null && thirdFragment.progressDialog.isShowing()) {
			thirdFragment.progressDialog.dismiss();
		}
		try {
			// A new AesCipher is stored on the fragment for each response.
			thirdFragment.responseDecoder = new AesCipher();
			String result = response.result;
			result = thirdFragment.responseDecoder.decrypt(result);
			JSONObject userInfo = new JSONObject(result);
			String errno = userInfo.getString("errno");
			if (errno.equals("0")) {
				Intent intent = new Intent();
				intent.setAction("CompleteOkActivity:FragmentSelect");
				intent.putExtra("select", 3);
				intent.setPackage(thirdFragment.getActivity().getPackageName());
				thirdFragment.getActivity().sendBroadcast(intent);
				intent = new Intent();
				intent.setAction("Personal04Fragment");
				// The decrypted text, not the raw response, becomes the "data" extra.
				intent.putExtra("data", result);
				intent.setPackage(thirdFragment.getActivity().getPackageName());
				thirdFragment.getActivity().sendBroadcast(intent);

			} else {
				// A nonzero errno shows a toast, while decrypt or parse exceptions are caught and
				// show nothing.
				ToastUtils.showToast(thirdFragment.getActivity(), "请求失败");
			}
		} catch (Exception e) {
		}

	}
}
