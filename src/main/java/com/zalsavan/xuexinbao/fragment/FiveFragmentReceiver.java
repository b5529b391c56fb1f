/*
 * Broadcast receiver that keeps a reference to one XXBInfoImprFiveFragment. Its onReceive takes no
 * action, so delivered broadcasts change neither the fragment nor the screen.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver of five-step-improvement-information.
 */
class FiveFragmentReceiver extends BroadcastReceiver {
    final XXBInfoImprFiveFragment fragment;

    FiveFragmentReceiver(XXBInfoImprFiveFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
