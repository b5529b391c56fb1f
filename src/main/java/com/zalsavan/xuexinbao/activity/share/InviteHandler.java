package com.zalsavan.xuexinbao.activity.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class InviteHandler extends Handler {
    final XXBInviteShareActivity activity;

    InviteHandler(XXBInviteShareActivity arg0) {
        this.activity = arg0;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj != null) {
            activity.qrBitmap = (Bitmap) message.obj;
        }
    }
}
