/*
 * Checks the nickname typed into a dialog and submits it to the server for the current user. Valid
 * input must be non-empty and at most 16 characters. The activity's loading dialog is shown while
 * the request runs. The entered text is written to the activity's newName before validation, so it
 * holds the last attempt even when that attempt is rejected.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import java.util.HashMap;

class NicknameSaveClickListener implements View.OnClickListener {
	final XXBUpdateInfoActivity activity;
	private final EditText editText;
	private final Dialog dialog;

	NicknameSaveClickListener(XXBUpdateInfoActivity activity, EditText editText, Dialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.activity.newName = this.editText.getText().toString();
		if(this.activity.newName != null && this.activity.newName != "" && this.activity.newName.length() > 0) {
			// Example: a 17-character name is rejected with a toast, and the dialog stays open so
			// it can be edited.
			if(this.activity.newName.length() > 16) {
				ToastUtils.showToast(this.activity.activity, "昵称最多支持16位字符");
			} else {
				this.activity.loadingDialog.setMessage("正在提交昵称信息");
				this.activity.loadingDialog.show();
				HashMap params = new HashMap();
				params.put("userid", PrefsUtils.getUserId(this.activity.activity));
				params.put("newnickname", this.activity.newName);
				// Request code 210 travels with the request so the activity can tell this response
				// apart, and the parameters carry the stored user id and the new nickname.
				this.activity.request(210, "https://www.app-server.example/apiv2/user/updatenickname", this.activity.postMethod, params);
				// The dialog closes only after a request has been sent.
				this.dialog.dismiss();
			}
		} else {
			ToastUtils.showToast(this.activity.activity, "您还没有填写昵称!");
		}

	}
}
