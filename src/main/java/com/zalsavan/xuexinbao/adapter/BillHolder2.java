/*
 * Caches the child views of one bill row so BillAdapter2 can rebind a recycled row without looking
 * those views up again.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class BillHolder2 {
	TextView statusText;
	TextView timeText;
	TextView titleText;
	TextView yihuanMoney;
	TextView zhinajinMoney;
	LinearLayout huodanziLayout;
	TextView daihuanMoney;
	Button payButton;
	final BillAdapter2 adapter;

	BillHolder2(BillAdapter2 adapter) {
		this.adapter = adapter;
	}
}
