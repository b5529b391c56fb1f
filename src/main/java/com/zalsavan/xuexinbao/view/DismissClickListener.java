/*
 * Closes the owning ConstantDialog on any click and ignores the clicked view.
 */
package com.zalsavan.xuexinbao.view;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final ConstantDialog dialog;

    DismissClickListener(ConstantDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
