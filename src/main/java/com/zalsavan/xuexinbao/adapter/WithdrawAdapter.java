/*
 * Lists Settlement records, showing a submit time, an amount and a transfer time per row. Rows are
 * recycled through a WithdrawHolder kept in the view tag. All three texts are set on every bind,
 * so nothing from a recycled row's earlier record remains.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.Settlement;

import java.util.ArrayList;

public class WithdrawAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element must be a Settlement, since getView casts it; the field holds the caller's list
     * reference.
     */
    private ArrayList items;

    public WithdrawAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        WithdrawHolder holder;
        if (view == null) {
            holder = new WithdrawHolder(this);
            // Inflated with a null parent, so the row root's layout params are not taken from the
            // list.
            view = this.inflater.inflate(R.layout.item_tixian, null);
            holder.submitText = (TextView) view.findViewById(R.id.tixian_tijiao);
            holder.moneyText = (TextView) view.findViewById(R.id.tixian_money);
            holder.timeText = (TextView) view.findViewById(R.id.dakuan_time);
            view.setTag(holder);
        } else {
            holder = (WithdrawHolder) view.getTag();
        }
        holder.submitText.setText(((Settlement) this.items.get(position)).getSubmitTime());
        // The amount is shown exactly as getMoney returns it, with no unit added.
        holder.moneyText.setText(((Settlement) this.items.get(position)).getMoney());
        holder.timeText.setText(((Settlement) this.items.get(position)).getTransferTime());
        return view;
    }
}
