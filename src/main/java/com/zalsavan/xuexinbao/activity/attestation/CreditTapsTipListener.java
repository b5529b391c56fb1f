/*
 * Shows the my_info_taps string as a toast whenever the attached view is clicked, using the
 * activity only as the toast's context.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class CreditTapsTipListener implements OnClickListener {
    final XXBAttestationActivity activity;

    CreditTapsTipListener(XXBAttestationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showToastRes(activity, R.string.my_info_taps);
    }
}
