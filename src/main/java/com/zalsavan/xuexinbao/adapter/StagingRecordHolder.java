/*
 * Caches the views of one record row for StagingRecordAdapter, including the layout that receives
 * the click listener.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class StagingRecordHolder {

	/**时间**/
	TextView timeText;
	/**状态**/
	TextView statusText;
	/**商品**/
	TextView goodText;
	/**审核信息**/
	TextView messageText;
	/**查看详细进度**/
	TextView detailText;
	/**进度详情部分**/
	LinearLayout linkLayout;
	final StagingRecordAdapter adapter;

	StagingRecordHolder(StagingRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
