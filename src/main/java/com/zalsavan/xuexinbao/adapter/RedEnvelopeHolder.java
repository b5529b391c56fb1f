/*
 * Caches the views of one red-envelope card so RedEnvelopeAdapter can rebind a recycled row
 * without repeated lookups; each holder is stored as its row's tag.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RedEnvelopeHolder {

	/**标签**/
	ImageView tagIcon;
	/**印章icon**/
	ImageView stampIcon;
	/**有效期（副标题 时间）**/
	TextView timeText;
	/**使用条件**/
	TextView amountText;
	/**红包主标题金额**/
	TextView numberText;
	/**红包主标题单位**/
	TextView unitText;
	/**多选框**/
	CheckBox checkBox;
	/**红包副标题简介**/
	TextView conditionText;
	/**红包状态背景色**/
	RelativeLayout backgroundLayout;
	/**
	 * Back reference to the adapter that created this holder.
	 */
	final RedEnvelopeAdapter adapter;

	RedEnvelopeHolder(RedEnvelopeAdapter adapter) {
		this.adapter = adapter;
	}
}
