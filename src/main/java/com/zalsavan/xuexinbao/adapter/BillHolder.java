/*
 * Caches the views of one bill row so BillAdapter looks them up only when the row is first
 * inflated.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

 class BillHolder {
    TextView typeText;
    TextView repaymentDateText;
    TextView itemText;
    TextView penaltyText;
    TextView paidText;
    TextView paidTimeText;
    RelativeLayout layout;
    final BillAdapter adapter;

    BillHolder(BillAdapter adapter) {
        this.adapter = adapter;
    }
}
