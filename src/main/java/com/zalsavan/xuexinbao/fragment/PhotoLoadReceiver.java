/*
 * Broadcast receiver that shows the photos already stored for the user in XXBInfoImprFourFragment.
 * It parses the "data" string extra as JSON. When errno is "0", it loads each usable image URL
 * into its view through Universal Image Loader and sets the matching uploaded flag; otherwise it
 * shows the no-network prompt. In both branches the fragment's upload dialog is closed if it is
 * showing.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import org.json.JSONObject;

class PhotoLoadReceiver extends BroadcastReceiver {
    final XXBInfoImprFourFragment fragment;

    PhotoLoadReceiver(XXBInfoImprFourFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("data");
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("errno").equals("0")) {
                JSONObject dataset = object.getJSONObject("data");
                // A missing pic or identitypic key makes getString throw a JSONException, and the
                // catch skips every later step of this method.
                String personalpic = dataset.getString("pic");
                if (!TextUtils.isEmpty(personalpic) && personalpic.contains("http://")) {
                    // 下载用户上传的照片放到缓存中
                    ImageLoader.getInstance().displayImage(personalpic, fragment.personalPicView);
                    fragment.personalPicUploaded = true;
                }
                // The ID photo is handled the same way and independently of the personal photo, so
                // either one can be marked uploaded without the other.
                String identitypic = dataset.getString("identitypic");
                if (!TextUtils.isEmpty(identitypic) && identitypic.contains("http://")) {
                    // 下载用户上传的证件照片放到缓存中
                    ImageLoader.getInstance().displayImage(identitypic, fragment.idPicView);
                    fragment.idPicUploaded = true;
                }
                if (fragment.uploadDialog != null
                        && fragment.uploadDialog.isShowing()) {
                    fragment.uploadDialog.dismiss();
                }
            } else {
                ToastUtils.showToastRes(fragment.getActivity(),
                        R.string.prompt_no_network);
                if (fragment.uploadDialog != null
                        && fragment.uploadDialog.isShowing()) {
                    fragment.uploadDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
