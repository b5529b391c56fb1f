/*
 * Cancel handler for ActionPopup: it dismisses the dialog, then calls the popup's dismissListener
 * only when one is set.
 */
package com.zalsavan.xuexinbao.view.share;

import android.view.View;

class ActionPopupDismissListener implements View.OnClickListener {
    final ActionPopup popup;

    ActionPopupDismissListener(ActionPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        this.popup.dialog.dismiss();
        if (this.popup.dismissListener != null) {
            this.popup.dismissListener.onDismiss();
        }
    }
}
