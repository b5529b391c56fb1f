/*
 * Click handler that calls the ID card activity's capturePhoto with 110, while the step-two
 * listener passes 120.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.view.View.OnClickListener;

class IdCardStepOneListener implements OnClickListener {
    final XXBIdCardActivity activity;

    IdCardStepOneListener(XXBIdCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.capturePhoto(110);
    }
}
