/*
 * Prefills the contact section of the third info fragment from a broadcast's "data" extra, which
 * is read as plain JSON with no decryption.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

class ThirdInfoReceiver extends BroadcastReceiver {

	ThirdInfoReceiver(XXBInfoImprThirdFragment thirdFragment) {
		this.thirdFragment = thirdFragment;
	}

	final XXBInfoImprThirdFragment thirdFragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		try {
			// A missing extra is ignored, and the views are left as they are.
			if (data != null) {
				JSONObject jsonObject = new JSONObject(data);
				String errno = jsonObject.getString("errno");
				// Only errno "0" fills the fields; other codes show a request-failed toast.
				if (errno.equals("0")) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					String contact_relation = jsonObject2.getString("contact_relation");
					// Each contact value is skipped when it is empty or the literal "null", so any
					// text already in the view stays.
					if (!TextUtils.isEmpty(contact_relation) && !contact_relation.equals("null")) {
						thirdFragment.relationView.setText(contact_relation);
					}
					// getString throws on a missing key, so a missing contact_name stops the fill
					// before the phone field.
					String contact_names = jsonObject2.getString("contact_name");
					if (!TextUtils.isEmpty(contact_names) && !contact_names.equals("null")) {
						thirdFragment.contactNameEdit.setText(contact_names);
					}
					String contact_tel = jsonObject2.getString("contact_tel");
					if (!TextUtils.isEmpty(contact_tel) && !contact_tel.equals("null")) {
						thirdFragment.contactPhoneEdit.setText(contact_tel);
					}

				} else {
					ToastUtils.showToast(thirdFragment.getActivity(), "请求数据失败");
				}

			}
		} catch (Exception e) {
		}

	}
}
