/*
 * Lists installment repayment entries, one RepaymentItem per row. Each row shows the item's total,
 * period, due date, amount due, fines, repayment time and status strings in cached text views.
 * Rows are recycled through a StagingDetailHolder stored as the view tag. Every field is rewritten
 * on each bind, so no value leaks from a row's previous item.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.RepaymentItem;

import java.util.ArrayList;

public class StagingDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;

	/**
	 * Keeps the caller's list reference; its items must be RepaymentItem objects because getView
	 * casts each one.
	 */
	public StagingDetailAdapter(Context context,ArrayList items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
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
		// The position doubles as the id, so ids do not stay with an item if the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new row is inflated and its seven text views looked up only when no recycled view is
		// offered; otherwise the holder comes from the tag.
		StagingDetailHolder holder = null;
		if (convertView == null) {
			holder = new StagingDetailHolder(this);
			convertView = inflater.inflate(R.layout.item_staging_details, null);
			holder.allMoneyText=(TextView)convertView.findViewById(R.id.staging_allMoney);
			holder.lastDateText=(TextView)convertView.findViewById(R.id.staging_lastDate);
			holder.issueText=(TextView)convertView.findViewById(R.id.staging_issue);
			holder.finesText=(TextView)convertView.findViewById(R.id.staging_fines);
			holder.repaymentText=(TextView)convertView.findViewById(R.id.staging_yinghuanallMoney);
			holder.backMoneyTimeText=(TextView)convertView.findViewById(R.id.staging_backMoneyTime);
			holder.statusText=(TextView)convertView.findViewById(R.id.staging_status);
			convertView.setTag(holder);
		} else {
			holder = (StagingDetailHolder) convertView.getTag();
		}
		// Values are shown exactly as the strings each item carries, with no formatting or units
		// added here.
		holder.allMoneyText.setText(((RepaymentItem) items.get(position)).getAllMoney());
		holder.issueText.setText(((RepaymentItem) items.get(position)).getIssue());
		holder.lastDateText.setText(((RepaymentItem) items.get(position)).getLastDate());
		holder.repaymentText.setText(((RepaymentItem) items.get(position)).getRepayAmount());
		holder.finesText.setText(((RepaymentItem) items.get(position)).getFines());
		holder.backMoneyTimeText.setText(((RepaymentItem) items.get(position)).getBackMoneyTime());
		holder.statusText.setText(((RepaymentItem) items.get(position)).getStatus());
		return convertView;
	}
	
}
