/*
 * Worker thread that downloads the share image, scales it to a 100 by 100 thumbnail and hands the
 * result, or null, to the activity's handler, which stores it for the share buttons.
 */
package com.zalsavan.xuexinbao.activity.share;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.utils.BitmapLoader;

class QrThumbnailThread extends Thread {
    private final ShareInfo shareInfo;
    final XXBInviteShareActivity activity;

    QrThumbnailThread(XXBInviteShareActivity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }


    @Override
    public void run() {
        Message msg = Message.obtain();
        // Blank URLs and the literal text null skip the download; a failed load also yields null.
        if (shareInfo.getImageUrl() != null && !"".equals(shareInfo.getImageUrl()) && !"null".equals(shareInfo.getImageUrl())) {
            Bitmap bitmap = BitmapLoader.loadBitmap(activity, shareInfo.getImageUrl());
            int reqHeight = 100;
            int reqWidth = 100;
            msg.obj = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        } else {
            msg.obj = null;
        }
        activity.handler.sendMessage(msg);
    }
}
