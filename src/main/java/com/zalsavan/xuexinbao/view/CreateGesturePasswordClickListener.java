/*
 * Handles a click inside ConstantDialog by closing the dialog and its host activity, then opening
 * XXBCreateGesturePasswordActivity. It reads the dialog's activity, arguments and countDownTimer
 * directly, so the dialog must still be attached and have arguments set.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBCreateGesturePasswordActivity;
import com.zalsavan.xuexinbao.app.AppManager;

class CreateGesturePasswordClickListener implements android.view.View.OnClickListener {
    final ConstantDialog dialog;

    CreateGesturePasswordClickListener(ConstantDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The intent is built first, while the dialog still has its activity to use as the
        // context.
        android.content.Intent intent = new android.content.Intent(this.dialog.getActivity(), XXBCreateGesturePasswordActivity.class);
        this.dialog.dismiss();
        AppManager.getInstance().finishActivity(this.dialog.getActivity());
        // The extra is added only when the "select" argument is true; a missing key reads as
        // false.
        if (this.dialog.getArguments().getBoolean("select")) {
            intent.putExtra("select", "create_newPassword");
        }
        this.dialog.startActivity(intent);
        this.dialog.countDownTimer.cancel();
    }
}
