/*
 * Callback for the password-setting request of XXBInfoImprFiveFragment. Both outcomes first close
 * the fragment's progress dialog. A failure then only toasts, while a success decrypts the body
 * with a new AesCipher, parses it as JSON and checks errno. An errno of "0" opens
 * XXBMainBottomActivity and finishes the current activity; any other value shows a failure toast.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Password set request callback.
 */
class PasswordSetCallback extends RequestCallBack {
    final XXBInfoImprFiveFragment fragment;

    PasswordSetCallback(XXBInfoImprFiveFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        ToastUtils.showToast(fragment.getActivity(), "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // Any decryption or JSON error, including a missing errno key, is swallowed. The dialog is
        // already closed, and no toast or navigation follows.
        try {
            fragment.encryptor = new AesCipher();
            String result = fragment.encryptor.decrypt((String) response.result);
            JSONObject obj = new JSONObject(result);
            String errno = obj.getString("errno");
            // errno is compared as text, so only the exact string "0" counts as success.
            if (errno.equals("0")) {
                Intent intent = new Intent(fragment.getActivity(), XXBMainBottomActivity.class);
                fragment.getActivity().startActivity(intent);
                ToastUtils.showToast(fragment.getActivity(), "密码设置成功");
                // Finishing after starting the next activity removes this screen from the back
                // stack, so Back does not return to it.
                fragment.getActivity().finish();
            } else {
                ToastUtils.showToast(fragment.getActivity(), "请求失败");
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
