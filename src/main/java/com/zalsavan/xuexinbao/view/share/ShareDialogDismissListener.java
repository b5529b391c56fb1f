/*
 * Close-icon handler for ShareDialog; it dismisses the dialog and skips the call when no dialog
 * has been built yet.
 */
package com.zalsavan.xuexinbao.view.share;

import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    ShareDialogDismissListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    public void onClick(View v) {
        if (this.shareDialog.dialog != null) {
            this.shareDialog.dialog.dismiss();
        }
    }
}
