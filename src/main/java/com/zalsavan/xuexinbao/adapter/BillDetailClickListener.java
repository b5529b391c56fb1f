/*
 * Opens the detail screen that matches a bill's type when its row is tapped: type "1" goes to the
 * consumption detail, "2" to the staging detail and "3" to the cash detail. Each receives the pay
 * day and type as extras, but only type "2" passes the bill's own loan detail id; the others pass
 * "0". An event is recorded after each launch, and any other type does nothing.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBCashDetailActivity;
import com.zalsavan.xuexinbao.activity.XXBConsumDetailActivity;
import com.zalsavan.xuexinbao.activity.XXBStagingDetailActivity;
import com.zalsavan.xuexinbao.bean.Bill;

class BillDetailClickListener implements View.OnClickListener {
	/**
	 * Captured when the row is bound, so a tap acts on the bill the row showed at that time.
	 */
	private final Bill bean;
	final BillAdapter2 adapter;

	BillDetailClickListener(BillAdapter2 adapter, Bill bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(bean.getType())) {
			Intent intent = new Intent(adapter.activity,
					XXBConsumDetailActivity.class);
			intent.putExtra("loandetailid", "0");
			intent.putExtra("payday", bean.getPayDay());
			intent.putExtra("type", bean.getType());
			adapter.activity.startActivity(intent);
			adapter.activity.recordEvent(adapter.activity, "", "", 1);
		}
		if ("2".equals(bean.getType())) {
			Intent intent = new Intent(adapter.activity,
					XXBStagingDetailActivity.class);
			intent.putExtra("loandetailid", bean.getLoanDetailId());
			intent.putExtra("payday", bean.getPayDay());
			intent.putExtra("type", bean.getType());
			adapter.activity.startActivity(intent);
			adapter.activity.recordEvent(adapter.activity, "", "", 1);
		}
		if ("3".equals(bean.getType())) {
			Intent intent = new Intent(adapter.activity,
					XXBCashDetailActivity.class);
			intent.putExtra("loandetailid", "0");
			intent.putExtra("payday", bean.getPayDay());
			intent.putExtra("type", bean.getType());
			adapter.activity.startActivity(intent);
			adapter.activity.recordEvent(adapter.activity, "", "", 1);
		}
	}
}
