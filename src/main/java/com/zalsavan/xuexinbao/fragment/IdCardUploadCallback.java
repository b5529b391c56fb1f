/*
 * Upload callback for the identity-card image of XXBInfoImprFourFragment. A failed request only
 * shows a toast. A successful one decrypts the body and hands it to the fragment's handler as a
 * message tagged RequestCodes.UPLOAD_IDENTITY, under the Bundle key "json".
 */
package com.zalsavan.xuexinbao.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class IdCardUploadCallback extends RequestCallBack {
    final XXBInfoImprFourFragment fragment;

    IdCardUploadCallback(XXBInfoImprFourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.getActivity(), "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Message message = fragment.handler.obtainMessage();
        message.what = RequestCodes.UPLOAD_IDENTITY;
        Bundle data = new Bundle();
        try {
            // A fresh AesCipher replaces the fragment's shared encryptor field on every successful
            // response.
            fragment.encryptor = new AesCipher();
            String result = fragment.encryptor.decrypt((String) response.result);
            data.putString("json", result);
        } catch (Exception e) {
            // If decryption fails, the Bundle stays empty and the message is still sent, so the
            // receiving handler reads a null json string.
            e.printStackTrace();
        }
        message.setData(data);
        fragment.handler.sendMessage(message);
    }
}
