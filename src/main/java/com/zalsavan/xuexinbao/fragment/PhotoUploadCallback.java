/*
 * Callback for the personal-photo upload of XXBInfoImprFourFragment. A failure only toasts. A
 * success makes sure the upload dialog is showing, decrypts the body with a new AesCipher stored
 * in the fragment's encryptor, and posts it to the fragment's handler under "json" with code 123,
 * the code PhotoUploadHandler treats as the personal photo.
 */
package com.zalsavan.xuexinbao.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class PhotoUploadCallback extends RequestCallBack {
    final XXBInfoImprFourFragment fragment;

    PhotoUploadCallback(XXBInfoImprFourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.getActivity(), "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (fragment.uploadDialog != null
                && !fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.show();
        }
        Message message = fragment.handler.obtainMessage();
        message.what = 123;
        Bundle data = new Bundle();
        try {
            fragment.encryptor = new AesCipher();
            String result = fragment.encryptor.decrypt((String) response.result);
            data.putString("json", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.setData(data);
        fragment.handler.sendMessage(message);
    }
}
