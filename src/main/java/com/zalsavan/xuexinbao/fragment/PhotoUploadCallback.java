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
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(fragment.getActivity(), "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        if (fragment.uploadDialog != null
                && !fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.show();
        }
        Message m = fragment.handler.obtainMessage();
        m.what = 123;
        Bundle bd = new Bundle();
        try {
            fragment.encryptor = new AesCipher();
            String result = fragment.encryptor.decrypt((String) arg0.result);
            bd.putString("json", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setData(bd);
        fragment.handler.sendMessage(m);
    }
}
