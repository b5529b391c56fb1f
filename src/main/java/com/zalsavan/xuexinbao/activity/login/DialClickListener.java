/*
 * Positive-button handler of the login screen's blacklist dialog. It opens the dialer with the
 * number taken from the server response, then finishes the login activity.
 */
package com.zalsavan.xuexinbao.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

class DialClickListener implements OnClickListener {
    final XXBLoginActivity activity;
    private final String phoneNumber;

    /**
     * phoneNumber may be null when the response carried no usable data string.
     */
    DialClickListener(XXBLoginActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        // Three values must all be non-null: the saved user name, the saved phone number and the
        // number to dial. If any is missing, the click does nothing and the login screen stays
        // open.
        if (PrefsUtils.getUserName(activity.getApplicationContext()) != null
                && PrefsUtils.getPhoneNumber(activity.getApplicationContext()) != null
                && phoneNumber != null) {
            // ACTION_DIAL only fills the number into the dialer and does not place the call, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
            AppManager.getInstance().finishActivity(activity);
        }
    }
}
