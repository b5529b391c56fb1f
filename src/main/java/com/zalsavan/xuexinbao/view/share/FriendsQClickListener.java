/*
 * Wraps a caller's listener for ActionPopup's friends_q row, dismissing the dialog before passing
 * the same view on. The wrapped listener must not be null.
 */
package com.zalsavan.xuexinbao.view.share;

import android.view.View;

class FriendsQClickListener implements View.OnClickListener {
    final ActionPopup popup;
    private final View.OnClickListener listener;

    FriendsQClickListener(ActionPopup popup, View.OnClickListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    public void onClick(View v) {
        this.popup.dialog.dismiss();
        this.listener.onClick(v);
    }
}
