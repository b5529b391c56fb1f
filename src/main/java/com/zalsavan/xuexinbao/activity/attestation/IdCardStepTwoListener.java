/*
 * Click handler that calls the ID card activity's capturePhoto with 120, while the step-one
 * listener passes 110.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.view.View.OnClickListener;

class IdCardStepTwoListener implements OnClickListener {
    final XXBIdCardActivity activity;

    IdCardStepTwoListener(XXBIdCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.capturePhoto(120);
    }
}
