/*
 * Starts the attestation activity through the held Context on click when a network is available,
 * otherwise shows the no-network toast. ResponseCodeHandler.handleResultCode uses it as the
 * confirm action of the 40013 prompt.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;

class AttestationContextListener implements View.OnClickListener {

    private final Context context;

    AttestationContextListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, XXBAttestationActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtils.showToastRes(context, R.string.prompt_no_network);
        }
    }
}
