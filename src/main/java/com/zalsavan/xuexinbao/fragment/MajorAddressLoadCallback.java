/*
 * Handles the response to the request that loads a school's majors and dormitory addresses for the
 * second info fragment. It fills the fragment's paired id and name arrays, which
 * MajorItemClickListener and AddressItemClickListener later index by list position. On success and
 * on failure the progress dialog is closed first. The body is then decrypted with AesCipher and
 * parsed as JSON, and only errno "0" fills the arrays.
 */
package com.zalsavan.xuexinbao.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MajorAddressLoadCallback extends RequestCallBack<String> {
	MajorAddressLoadCallback(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	final XXBInfoImprSecondFragment secondFragment;

	/**
	 * A network failure closes the dialog and shows a request-error toast, and the arrays keep
	 * what they held before.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		if (secondFragment.progressDialog != null
				&& secondFragment.progressDialog.isShowing()) {
			secondFragment.progressDialog.dismiss();
		}
		ToastUtils.showToast(secondFragment.getActivity(), "请求错误");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (secondFragment.progressDialog != null
				&& secondFragment.progressDialog.isShowing()) {
			secondFragment.progressDialog.dismiss();
		}

		try {
			secondFragment.responseDecoder = new AesCipher();
			String result = response.result;
			result = secondFragment.responseDecoder.decrypt(result);
			JSONObject jsonObject = new JSONObject(result);
			String errno = jsonObject.getString("errno");
			// errno is read with getString, so it is compared with the text "0" and not with a
			// number.
			if (errno.equals("0")) {
				JSONObject majorAddressJSon = jsonObject.getJSONObject("data");
				JSONArray majorlist = majorAddressJSon.getJSONArray("majorlist");
				// Both arrays are replaced at the list's length, so majorIds[i] pairs with
				// facultyNames[i]. For example, two majors give two arrays of length 2, and an
				// empty list gives empty arrays.
				secondFragment.majorIds = new String[majorlist.length()];
				secondFragment.facultyNames = new String[majorlist.length()];
				for (int i = 0; i < majorlist.length(); i++) {
					JSONObject jsonObject2 = majorlist.getJSONObject(i);
					secondFragment.majorIds[i] = jsonObject2.getString("majorid");
					secondFragment.facultyNames[i] = jsonObject2.getString("majorname");
				}
				// The address list is built the same way, with addressIds[i] paired with
				// dormitoryNames[i].
				JSONArray addresslist = majorAddressJSon.getJSONArray("addresslist");
				secondFragment.addressIds = new String[addresslist.length()];
				secondFragment.dormitoryNames = new String[addresslist.length()];
				for (int i = 0; i < addresslist.length(); i++) {
					JSONObject jsonObject2 = addresslist.getJSONObject(i);
					secondFragment.addressIds[i] = jsonObject2.getString("addressid");
					secondFragment.dormitoryNames[i] = jsonObject2.getString("addressname");

				}
			} else {
				if (secondFragment.progressDialog != null
						&& secondFragment.progressDialog.isShowing()) {
					secondFragment.progressDialog.dismiss();
				}
				ToastUtils.showToast(secondFragment.getActivity(), "请求错误");
			}
		} catch (Exception e) {
			// Errors from decryption, JSON syntax or a missing key all end here and show a
			// parse-failure toast.
			ToastUtils.showToast(secondFragment.getActivity(), "解析失败");
		}
	}
}
