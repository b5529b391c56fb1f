/*
 * Submit handler for ShareDialog: it dismisses the dialog first, then forwards the click to the
 * caller's listener if there is one. Submit therefore closes the dialog even with no listener.
 */
package com.zalsavan.xuexinbao.view.share;

import android.view.View;

class ShareDialogSubmitClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    private final View.OnClickListener listener;

    ShareDialogSubmitClickListener(ShareDialog shareDialog, View.OnClickListener listener) {
        this.shareDialog = shareDialog;
        this.listener = listener;
    }

    public void onClick(View v) {
        this.shareDialog.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
