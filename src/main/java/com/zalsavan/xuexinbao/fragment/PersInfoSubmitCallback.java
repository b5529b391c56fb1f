/*
 * Handles the server reply to the personal-info submission. It closes the progress dialog,
 * decrypts the body with AesCipher and branches on its errno. On errno "0" it sends two
 * broadcasts: one selecting page 1, and one carrying the decrypted JSON under "data". Other codes
 * show a toast.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

class PersInfoSubmitCallback extends RequestCallBack<String> {
	PersInfoSubmitCallback(XXBInfoImprPersFragment persFragment) {
		this.persFragment = persFragment;
	}

	final XXBInfoImprPersFragment persFragment;

	@Override
	public void onFailure(HttpException error, String msg) {
		if (persFragment.progressDialog != null
				&& persFragment.progressDialog.isShowing()) {
			persFragment.progressDialog.dismiss();
		}
		// On a network failure, no broadcast is sent.
		ToastUtils.showToast(persFragment.getActivity(), "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (persFragment.progressDialog != null
				&& persFragment.progressDialog.isShowing()) {
			persFragment.progressDialog.dismiss();
		}
		try {
			persFragment.encryptor = new AesCipher();
			String result = response.result;
			result = persFragment.encryptor.decrypt(result);
			JSONObject jsonObject = new JSONObject(result);
			String errno = jsonObject.getString("errno");

			if (errno.equals("0")) {
				Intent intent = new Intent();
				intent.setAction("CompleteOkActivity:FragmentSelect");
				intent.putExtra("select", 1);
				// setPackage limits delivery to receivers inside this app's package.
				intent.setPackage(persFragment.getActivity().getPackageName());
				persFragment.getActivity().sendBroadcast(intent);
				intent = new Intent();
				intent.setAction("Personal02");
				// The decrypted text is forwarded, not the raw response.
				intent.putExtra("data", result);
				intent.setPackage(persFragment.getActivity().getPackageName());
				persFragment.getActivity().sendBroadcast(intent);

			} else if (errno.equals("40018")) {
				ToastUtils.showToast(persFragment.getActivity(), "身份证已注册");
			} else {
				ToastUtils.showToast(persFragment.getActivity(), "请求错误");

			}

		} catch (Exception e) {

		}

	}
}
