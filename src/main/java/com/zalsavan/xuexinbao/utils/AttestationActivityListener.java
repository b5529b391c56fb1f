/*
 * On click, starts the attestation activity from the held XXBBaseActivity if a network is
 * available, else shows the no-network toast and stays on the current screen.
 * handleActivityResultCode wires it to the confirm button of the 40013 dialog.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;

class AttestationActivityListener implements View.OnClickListener {

    private final XXBBaseActivity activity;

    AttestationActivityListener(XXBBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, XXBAttestationActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToastRes(activity, R.string.prompt_no_network);
        }
    }
}
