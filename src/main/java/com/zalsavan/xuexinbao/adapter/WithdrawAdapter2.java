/*
 * Lists DailyAmount entries as rows of time and amount, reusing rows through a ViewHolder stored
 * as the view tag.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.DailyAmount;

import java.util.ArrayList;

public class WithdrawAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	Context context;

	/**
	 * Stores the caller's list reference; its elements must be DailyAmount objects because getView
	 * casts them.
	 */
	public WithdrawAdapter2(Context context, ArrayList acts) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = acts;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A row's first use inflates it and caches the title and subtitle views; later reuse takes
		// the holder from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.item_tixi_detail, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tixian_time);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tixian_jine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The yuan character is appended to the amount, so an amount of "100" shows as 100元; the
		// time goes into the title view unchanged.
		holder.subtitleView.setText(((DailyAmount) items.get(position)).getAmount() + "元");
		holder.titleView.setText(((DailyAmount) items.get(position)).getTime());
		return convertView;
	}

}
