/*
 * Caches the seven text views of one repayment row so StagingDetailAdapter can rebind a recycled
 * row without new lookups.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.TextView;

class StagingDetailHolder {

	/**期次**/
	TextView issueText;
	/**最后还款日**/
	TextView lastDateText;
	/**总额**/
	TextView allMoneyText;
	/**罚款**/
	TextView finesText;
	/** 应还款金额**/
	TextView repaymentText;
	/** 还款时间**/
	TextView backMoneyTimeText;
	/**还款状态**/
	TextView statusText;
	final StagingDetailAdapter adapter;

	StagingDetailHolder(StagingDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
