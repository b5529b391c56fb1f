/*
 * When a record row's detail area is tapped, opens the progress screen for that record and passes
 * its loan id and status as extras. It then calls recordEvent on the owning adapter's activity
 * with a fixed event code and label.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBAppProgActivity;
import com.zalsavan.xuexinbao.bean.LoanItem;

/**
 * @ClassName: StagingRecordClickListener
 * @Description:  白条记录listItem中的点击事件
 */

class StagingRecordClickListener implements View.OnClickListener {
    final StagingRecordAdapter adapter;
    private final LoanItem loanItem;
    /**
     * The item is captured when the row is bound, so a click acts on the record that row showed at
     * that time.
     */
    StagingRecordClickListener(StagingRecordAdapter adapter, LoanItem loanItem) {
        this.adapter = adapter;
        this.loanItem = loanItem;
    }
    @Override
    public void onClick(View view) {
        Intent intent=new Intent(adapter.context, XXBAppProgActivity.class);
        intent.putExtra("loanid", loanItem.getLoanId());
        // status of the clicked record, not of the last bound row
        intent.putExtra("typett",loanItem.getStatus());
        adapter.context.startActivity(intent);
        // Runs after startActivity and depends on the activity field the adapter set in its
        // constructor.
        adapter.activity.recordEvent(adapter.context, "100068", "查看白条详细进度", 1);
    }
}
