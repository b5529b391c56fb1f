/*
 * Click handler on the auth-code screen that clears the typed code, closes both dialogs and
 * activity.activity, cancels the countdown so it cannot clear serverCode later, and opens
 * gesture-password creation, flagged as create_newPassword when fromProtocol is set.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.app.AppManager;

/**
 * 重新创建手势密码
 */
class CreateGesturePasswordClickListener implements View.OnClickListener {

    final XXBAuthCodeActivity activity;

    CreateGesturePasswordClickListener(XXBAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, XXBCreateGesturePasswordActivity.class);
        activity.codeInput.getText().clear();
        activity.placeholderDialog.dismiss();
        AppManager.getInstance().finishActivity(activity.activity);

        if (activity.fromProtocol) {
            intent.putExtra("select", "create_newPassword");
        }
        activity.startActivity(intent);
        activity.timer.cancel();
        activity.treatyDialog.dismiss();
    }
}
