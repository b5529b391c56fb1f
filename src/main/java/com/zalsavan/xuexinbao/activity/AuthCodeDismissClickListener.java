/*
 * Click handler that dismisses the auth-code screen's treatyDialog, which must already exist.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class AuthCodeDismissClickListener implements View.OnClickListener {

    final XXBAuthCodeActivity activity;

    AuthCodeDismissClickListener(XXBAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.treatyDialog.dismiss();
    }
}
