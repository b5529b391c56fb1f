/*
 * Handles a tap on a bill row's pay button by opening the repayment screen for that bill, passing
 * the pending amount, pay day, type and loan detail id, and waits for a result with request code
 * 101. Without a network connection it only shows a no-network toast. It also needs the adapter's
 * count to be above zero and its canClick flag to be true, and it clears that flag before
 * launching.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBRepaymentMoneyActivity;
import com.zalsavan.xuexinbao.bean.Bill;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class BillRepayClickListener implements View.OnClickListener {
	private final Bill bean;
	final BillAdapter2 adapter;

	BillRepayClickListener(BillAdapter2 adapter, Bill bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(adapter.activity)) {

			// With count at 0 or canClick false, the tap is ignored and no message is shown.
			if (adapter.count > 0 && adapter.canClick) {
				// Cleared even when the type is none of "1", "2" or "3" and no screen opens.
				adapter.canClick = false;
				if ("1".equals(bean.getType())) {
					Intent intent = new Intent(adapter.activity,
							XXBRepaymentMoneyActivity.class);
					intent.putExtra("money", bean.getPendingMoney());
					intent.putExtra("loandetailid", "0");
					intent.putExtra("payday", bean.getPayDay());
					intent.putExtra("type", bean.getType());
					adapter.activity.startActivityForResult(intent, 101);
					adapter.activity.recordEvent(adapter.activity, "", "", 1);
				}
				if ("2".equals(bean.getType())) {
					Intent intent = new Intent(adapter.activity,
							XXBRepaymentMoneyActivity.class);
					intent.putExtra("money", bean.getPendingMoney());
					// Only type "2" forwards the bill's loan detail id; types "1" and "3" send
					// "0".
					intent.putExtra("loandetailid", bean.getLoanDetailId());
					intent.putExtra("payday", bean.getPayDay());
					intent.putExtra("type", bean.getType());
					adapter.activity.startActivityForResult(intent, 101);
					adapter.activity.recordEvent(adapter.activity, "", "", 1);
				}
				if ("3".equals(bean.getType())) {
					Intent intent = new Intent(adapter.activity,
							XXBRepaymentMoneyActivity.class);
					intent.putExtra("money", bean.getPendingMoney());
					intent.putExtra("loandetailid", "0");
					intent.putExtra("payday", bean.getPayDay());
					intent.putExtra("type", bean.getType());
					adapter.activity.startActivityForResult(intent, 101);
					adapter.activity.recordEvent(adapter.activity, "", "", 1);
				}
			}

		} else {
			ToastUtils.showToastRes(adapter.activity,
					R.string.prompt_no_network);
		}
	}
}
