/*
 * Click handler that opens the phone dialer prefilled with the number it was built with, as a tel
 * URI, started from the registration activity it holds. The dial screen only prefills the number
 * and does nothing while the number is null.
 */
package com.zalsavan.xuexinbao.activity.registered;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    private final String phoneNumber;
    final XXBRegistered1Activity activity;

    DialClickListener(XXBRegistered1Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        if (phoneNumber != null && phoneNumber != "") {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phoneNumber));
            activity.startActivity(intent);
        }
    }
}
