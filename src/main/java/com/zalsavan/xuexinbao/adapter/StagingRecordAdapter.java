/*
 * Lists LoanItem records, showing time, goods and message plus a status badge whose background and
 * label depend on the status code. Each bind attaches a fresh StagingRecordClickListener that
 * holds that row's item. The listener reads this adapter's package-visible context and activity
 * fields to open the progress screen.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.LoanItem;

import java.util.ArrayList;

/**
 * @ClassName: StagingRecordAdapter
 * @Description: 白条记录的adpter
 */
public class StagingRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Read directly by StagingRecordClickListener, which sits in the same package.
	 */
	Context context;
	XXBBaseActivity activity;
	/**
	 * Overwritten in getView with the status of the row just bound, so it holds whichever row was
	 * bound last.
	 */
	String status;
	public StagingRecordAdapter(Context context,ArrayList items) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// The context must be an XXBBaseActivity, or this cast throws ClassCastException when the
		// adapter is constructed.
		activity=(XXBBaseActivity) context;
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
		// A row's first use inflates it and caches its views; later reuse takes the holder from
		// the tag.
		StagingRecordHolder holder = null;
		if (convertView == null) {
			holder = new StagingRecordHolder(this);
			convertView = inflater.inflate(R.layout.item_staging_record, null);
			holder.timeText=(TextView)convertView.findViewById(R.id.stagingrecord_time);
			holder.statusText=(TextView)convertView.findViewById(R.id.status_item_staging_record);
			holder.goodText=(TextView)convertView.findViewById(R.id.stagingrecord_good);
			holder.messageText=(TextView)convertView.findViewById(R.id.stagingrecord_staging_msg);
			holder.detailText=(TextView)convertView.findViewById(R.id.chankanxiangxishenqingjindu);
			holder.linkLayout=(LinearLayout)convertView.findViewById(R.id.linearlayout_kkkkk);

			convertView.setTag(holder);
		} else {
			holder = (StagingRecordHolder) convertView.getTag();
		}
		holder.timeText.setText(((LoanItem) items.get(position)).getTime());
		holder.goodText.setText(((LoanItem) items.get(position)).getGoods());
		holder.messageText.setText(((LoanItem) items.get(position)).getMessage());

		// Status "0" shows pending acceptance, "1" accepted, "3" confirmed, "4" completed and "2"
		// rejected. The status must be non-null, and any other code leaves the badge as the
		// recycled row last had it.
		if (((LoanItem) items.get(position)).getStatus().equals("0")) {
			holder.statusText.setBackgroundResource(R.drawable.staging_shenhe);
			holder.statusText.setText("待受理");
		}
		if (((LoanItem) items.get(position)).getStatus().equals("1")) {
			holder.statusText.setBackgroundResource(R.drawable.staging_daixiadan);
			holder.statusText.setText("已受理");
		}
		if (((LoanItem) items.get(position)).getStatus().equals("3")) {
			holder.statusText.setBackgroundResource(R.drawable.staging_daishouhuo);
			holder.statusText.setText("已确认");
		}
		if (((LoanItem) items.get(position)).getStatus().equals("4")) {
			holder.statusText.setBackgroundResource(R.drawable.staging_yiqueren);
			holder.statusText.setText("已完成");
		}
		if (((LoanItem) items.get(position)).getStatus().equals("2")) {
			holder.statusText.setBackgroundResource(R.drawable.staging_jujue);
			holder.statusText.setText("已拒绝");
		}
		status=((LoanItem) items.get(position)).getStatus();
		LoanItem loanItem = (LoanItem) items.get(position);
		// A new listener is set on every bind, so a recycled row opens the item now at this
		// position rather than the one it showed before.
		holder.linkLayout.setOnClickListener(new StagingRecordClickListener(this, loanItem));
		return convertView;
	}
}
