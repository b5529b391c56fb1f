/*
 * On click, opens XXBInfoImprMainActivity with the boolean extra "select" set to true, then
 * dismisses the bill screen's perfectInfoDialog, which must already exist.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class BillSelectClickListener implements View.OnClickListener {
    final XXBBillActivity activity;

    BillSelectClickListener(XXBBillActivity xxbBillActivity) {
        activity = xxbBillActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, XXBInfoImprMainActivity.class);
        i.putExtra("select", true);
        activity.startActivity(i);
        activity.perfectInfoDialog.dismiss();
    }
}
