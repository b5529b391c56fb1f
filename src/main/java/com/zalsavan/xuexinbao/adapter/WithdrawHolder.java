/*
 * Caches the three text views of one withdrawal row so WithdrawAdapter looks them up only when the
 * row is inflated.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.TextView;

 class WithdrawHolder {
    TextView submitText;
    TextView moneyText;
    TextView timeText;
    final WithdrawAdapter adapter;

    WithdrawHolder(WithdrawAdapter withdrawAdapter) {
        this.adapter = withdrawAdapter;
    }
}
