/*
 * Receiver on the main thread for the share thumbnail: a message carrying a bitmap stores it in
 * the activity's qrBitmap, and a message with no bitmap leaves the field unchanged.
 */
package com.zalsavan.xuexinbao.activity.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class InviteHandler extends Handler {
    final XXBInviteShareActivity activity;

    InviteHandler(XXBInviteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj != null) {
            activity.qrBitmap = (Bitmap) message.obj;
        }
    }
}
