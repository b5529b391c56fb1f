/*
 * Handler that, for any message regardless of its contents, makes the dialog window's background
 * transparent and then shows the keyboard popup through showKeyboard.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.zalsavan.xuexinbao.R;

class DialogHandler extends Handler {
    final PayPasswordDialog dialog;

    DialogHandler(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.getWindow()
                .setBackgroundDrawable(new BitmapDrawable());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.showKeyboard();
    }
}
