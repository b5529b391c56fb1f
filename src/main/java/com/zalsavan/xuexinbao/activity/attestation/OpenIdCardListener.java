/*
 * Opens the ID card screen on every click, with no checks. It passes the attestation activity's
 * creditLevel, parsed to int, and its creditScore as extras.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenIdCardListener implements OnClickListener {
    final XXBAttestationActivity activity;

    OpenIdCardListener(XXBAttestationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws on a null or non-numeric creditLevel before the Intent is built, so the
        // screen does not open.
        int userCreditLevel = Integer.parseInt(activity.creditLevel);
        Intent in = new Intent(activity, XXBIdCardActivity.class);
        in.putExtra("creditlevel", userCreditLevel);
        in.putExtra("stepInt", activity.creditScore);
        activity.startActivity(in);
    }
}
