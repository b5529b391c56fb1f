/*
 * Handler for the upload results of XXBInfoImprFourFragment. It reads the decrypted JSON from the
 * message's "json" entry and always closes the upload dialog. It then checks errno through
 * ResponseParser by message code: code 123 marks the personal photo as uploaded, and
 * RequestCodes.UPLOAD_IDENTITY marks the ID photo as uploaded, each with a success toast.
 */
package com.zalsavan.xuexinbao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class PhotoUploadHandler extends Handler {
    final XXBInfoImprFourFragment fragment;

    PhotoUploadHandler(XXBInfoImprFourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String val = null;
        try {
            val = data.getString("json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is closed before the code checks, so every message ends the waiting state,
        // even one with an unknown code or a non-zero errno.
        if (fragment.uploadDialog != null
                && fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.dismiss();
        }
        if (123 == msg.what) {
            int errno = ResponseParser.parseErrno(val);
            // A non-zero errno shows no toast and leaves the uploaded flag unchanged.
            if (errno == 0) {
                ToastUtils.showToast(fragment.getActivity(),
                        "个人照片上传成功");
                fragment.personalPicUploaded = true;
            }
        }
        if (RequestCodes.UPLOAD_IDENTITY == msg.what) {
            int errno = ResponseParser.parseErrno(val);
            if (errno == 0) {
                ToastUtils.showToast(fragment.getActivity(), "证件上传成功");
                fragment.idPicUploaded = true;
            }
        }
    }
}
