/*
 * Binds a list of Bill objects to rows of a bill list, reusing row views through a BillHolder2
 * kept in each view's tag. Each bind fills the status label, pay day, title and three amounts,
 * then attaches new BillDetailClickListener and BillRepayClickListener instances for that row's
 * bill. The adapter also holds the host activity, a count and a canClick flag, which the repay
 * listener reads and clears to decide whether a payment screen may open.
 */
package com.zalsavan.xuexinbao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.Bill;

import java.util.ArrayList;

public class BillAdapter2 extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to Bill on each use in getView, so any element of another
	 * type throws ClassCastException there.
	 */
	private ArrayList items;
	XXBBaseActivity activity;
	/**
	 * Read by BillRepayClickListener, which only allows paying while this is above zero.
	 */
	int count;

	@SuppressWarnings("rawtypes")
	public BillAdapter2(XXBBaseActivity activity, ArrayList items, int count)
	{
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;
		this.count = count;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Shared by all rows: the repay listener sets it to false when it opens a payment screen,
	 * which blocks taps on every row until something sets it back.
	 */
	boolean canClick = true;

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		BillHolder2 holder;
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// saved in its tag.
		if (view == null) {
			holder = new BillHolder2(this);
			view = inflater.inflate(R.layout.item_my_bill, null);
			holder.statusText = ((TextView) view.findViewById(R.id.bill_status));
			holder.huodanziLayout = ((LinearLayout) view.findViewById(R.id.huodanzi_hh));
			holder.timeText = ((TextView) view.findViewById(R.id.bill_time));
			holder.titleText = ((TextView) view.findViewById(R.id.tiomu_t));
			
			holder.yihuanMoney = ((TextView) view.findViewById(R.id.yihuan_money));
			holder.zhinajinMoney = ((TextView) view.findViewById(R.id.zhinajin_money));
			holder.daihuanMoney = ((TextView) view.findViewById(R.id.daihuan_money));
			holder.payButton = ((Button) view.findViewById(R.id.dianjizhifu));
			view.setTag(holder);
		} else {
			holder = (BillHolder2) view.getTag();
		}
		
		// Types "1", "2" and "3" choose the status label; any other type sets no text, so a
		// recycled row keeps the label of the bill it showed before.
		if ("1".equals(((Bill) this.items.get(position)).getType())) {
			holder.statusText.setText(R.string.title_bill_consume);
		}
		if ("2".equals(((Bill) this.items.get(position)).getType())) {
			holder.statusText.setText(R.string.title_bill_stages);
		}
		if ("3".equals(((Bill) this.items.get(position)).getType())) {
			holder.statusText.setText(R.string.title_bill_deposit);
		}
		holder.timeText.setText(((Bill) this.items.get(position)).getPayDay());
		holder.titleText.setText(((Bill) this.items.get(position)).getTitle());
		// Each amount becomes a string by concatenation with "", so it appears in its default
		// string form.
		holder.daihuanMoney.setText(((Bill) this.items.get(position)).getPendingMoney() + "");
		holder.yihuanMoney.setText(((Bill) this.items.get(position)).getRepaidMoney() + "");
		holder.zhinajinMoney.setText(((Bill) this.items.get(position)).getLateFee() + "");
		
		final Bill bill = (Bill) this.items.get(position);
		// Both listeners are replaced on every bind because a recycled row may have belonged to a
		// different bill.
		holder.huodanziLayout.setOnClickListener(new BillDetailClickListener(this, bill));
		holder.payButton.setOnClickListener(new BillRepayClickListener(this, bill));
		return view;
	}
}
