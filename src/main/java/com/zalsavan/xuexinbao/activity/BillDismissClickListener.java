/*
 * Click handler that dismisses the bill screen's perfectInfoDialog, which must already exist.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class BillDismissClickListener implements View.OnClickListener {

    final XXBBillActivity activity;

    BillDismissClickListener(XXBBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.perfectInfoDialog.dismiss();
    }
}
