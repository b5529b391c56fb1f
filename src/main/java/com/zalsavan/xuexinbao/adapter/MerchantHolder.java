/*
 * Keeps the child views of one merchant row so MerchantAdapter can rebind a recycled row without
 * looking them up again each time.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.view.imageview.RoundImageView;

class MerchantHolder {
	TextView distanceText;
	TextView nameText;
	TextView percentText;
	RoundImageView logo;
	RelativeLayout itemLayout;
	TextView rebateLabel;
	Button actionButton;
	TextView messageText;

	final MerchantAdapter adapter;
	MerchantHolder(MerchantAdapter adapter) {
		this.adapter = adapter;
	}

}
