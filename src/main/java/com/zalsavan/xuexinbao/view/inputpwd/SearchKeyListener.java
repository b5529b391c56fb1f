/*
 * Dialog key listener that consumes only the search key by returning true for it, and leaves every
 * other key to default handling.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements android.content.DialogInterface.OnKeyListener {
    final PayPasswordDialog dialog;

    SearchKeyListener(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_SEARCH);// 拦截search键，什么都不做
    }
}
