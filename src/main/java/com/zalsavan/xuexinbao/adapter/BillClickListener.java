/*
 * Opens the detail screen that matches a bill's type code when its row is tapped, then records a
 * click event through the adapter's activity. Type "1" opens XXBConsumDetailActivity, "2" opens
 * XXBStagingDetailActivity and "3" opens XXBCashDetailActivity, each with the same four extras.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBCashDetailActivity;
import com.zalsavan.xuexinbao.activity.XXBConsumDetailActivity;
import com.zalsavan.xuexinbao.activity.XXBStagingDetailActivity;
import com.zalsavan.xuexinbao.bean.BillBean;

 class BillClickListener implements View.OnClickListener {
    private final BillBean bill;
    final BillAdapter adapter;

    BillClickListener(BillAdapter adapter, BillBean bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    public void onClick(View v) {
        Intent intent;
        if ("1".equals(this.bill.getType())) {
            intent = new Intent(this.adapter.context, XXBConsumDetailActivity.class);
            intent.putExtra("loandetailid", "0");
            intent.putExtra("payday", this.bill.getPayDay());
            intent.putExtra("type", this.bill.getType());
            intent.putExtra("historybillid", this.bill.getHistoryBillId());
            this.adapter.context.startActivity(intent);
        }
        if ("2".equals(this.bill.getType())) {
            intent = new Intent(this.adapter.context, XXBStagingDetailActivity.class);
            // Only the type "2" branch sends the bill's own loan detail id; the branches for types
            // "1" and "3" send the string "0" in this extra.
            intent.putExtra("loandetailid", this.bill.getLoanDetailId());
            intent.putExtra("payday", this.bill.getPayDay());
            intent.putExtra("type", this.bill.getType());
            intent.putExtra("historybillid", this.bill.getHistoryBillId());
            this.adapter.context.startActivity(intent);
        }
        if ("3".equals(this.bill.getType())) {
            intent = new Intent(this.adapter.context, XXBCashDetailActivity.class);
            intent.putExtra("loandetailid", "0");
            intent.putExtra("payday", this.bill.getPayDay());
            intent.putExtra("type", this.bill.getType());
            intent.putExtra("historybillid", this.bill.getHistoryBillId());
            this.adapter.context.startActivity(intent);
        }
        // Runs after the type checks on every click, so the event is recorded even when the type
        // matches none of them and no screen opens.
        this.adapter.activity.recordEvent(this.adapter.context, "100044", "点击还款账单详情", 1);
    }
}
