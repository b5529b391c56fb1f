/*
 * Shows a list of BillBean rows, each with a bill-type label chosen from its type code, a
 * repayment day, an item name, penalty and paid amounts, and a paid time. getView reuses a
 * recycled row through the BillHolder stored in its tag. On every call it also attaches a new
 * BillClickListener to the row layout, and that listener reads this adapter's context and activity
 * to open a detail screen. The context passed to the constructor must be an XXBBaseActivity,
 * because it is cast when the adapter is built.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.BillBean;

import java.util.ArrayList;

public class BillAdapter extends BaseAdapter {
    Context context;
    /**
     * Package-visible so BillClickListener can call recordEvent on it; it is the same object as
     * context, cast once.
     */
    XXBBaseActivity activity;
    private LayoutInflater inflater;
    private ArrayList items;

    public BillAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        // Throws ClassCastException at construction if the context is not an XXBBaseActivity, for
        // example an application context.
        this.activity = (XXBBaseActivity) context;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        BillHolder holder;
        // Only a freshly inflated row looks up its views; a recycled row gets them back from the
        // tag set below, so that tag must always hold a BillHolder.
        if (view == null) {
            holder = new BillHolder(this);
            view = this.inflater.inflate(R.layout.item_bill_ok, null);
            holder.typeText = (TextView) view.findViewById(R.id.xiaofeizhangdan_lable);
            holder.repaymentDateText = (TextView) view.findViewById(R.id.huankuanri);
            holder.itemText = (TextView) view.findViewById(R.id.bill_tiaomu);
            holder.penaltyText = (TextView) view.findViewById(R.id.bill_zhinajin);
            holder.paidText = (TextView) view.findViewById(R.id.bill_zhifu);
            holder.paidTimeText = (TextView) view.findViewById(R.id.bill_zhifutime);
            holder.layout = (RelativeLayout) view.findViewById(R.id.hentouteng);
            view.setTag(holder);
        } else {
            holder = (BillHolder) view.getTag();
        }
        // Type codes "1", "2" and "3" each pick a label; any other code sets nothing, so a
        // recycled row keeps the label of the bill it showed before.
        if ("1".equals(((BillBean) this.items.get(position)).getType())) {
            holder.typeText.setText("消费账单");
        }
        if ("2".equals(((BillBean) this.items.get(position)).getType())) {
            holder.typeText.setText("白条账单");
        }
        if ("3".equals(((BillBean) this.items.get(position)).getType())) {
            holder.typeText.setText("提现账单");
        }
        holder.repaymentDateText.setText("还款日:" + ((BillBean) this.items.get(position)).getPayDay());
        holder.itemText.setText(((BillBean) this.items.get(position)).getItemName());
        // Amounts are shown as the getter's value followed by 元, e.g. a penalty value of 5.00
        // shows as 5.00元.
        holder.penaltyText.setText(((BillBean) this.items.get(position)).getPenalty() + "元");
        holder.paidText.setText(((BillBean) this.items.get(position)).getPaid() + "元");
        holder.paidTimeText.setText(((BillBean) this.items.get(position)).getPaidTime());
        // A new listener is made on each bind so a click always refers to the bill now at this
        // position, replacing the listener a recycled row carried.
        holder.layout.setOnClickListener(new BillClickListener(this, (BillBean) this.items.get(position)));
        return view;
    }
}
