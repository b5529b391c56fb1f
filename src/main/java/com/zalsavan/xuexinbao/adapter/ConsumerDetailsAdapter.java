/*
 * Lists ConsumeBill records, each showing a shop name, a pay time and four money figures, with a
 * new-message marker on the first row only. Rows are recycled through a ConsumerDetailsHolder kept
 * in the view tag. All six text fields are filled on every bind, so no value from a recycled row's
 * earlier record survives. A missing value, whether null or the text "null", is shown as an empty
 * string.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.ConsumeBill;

import java.util.ArrayList;

public class ConsumerDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read live by getCount and getView; the field holds the caller's list reference, so later
     * changes to that list are what gets shown on the next redraw.
     */
    private ArrayList items;

    public ConsumerDetailsAdapter(Context context, ArrayList items) {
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
        ConsumerDetailsHolder holder;
        // A new row is inflated and its views are looked up once; later binds of a recycled row
        // read them back from the tag.
        if (view == null) {
            holder = new ConsumerDetailsHolder(this);
            view = this.inflater.inflate(R.layout.item_consumer_details, null);
            holder.shopName = (TextView) view.findViewById(R.id.xiaofeishanghu);
            holder.payTime = (TextView) view.findViewById(R.id.fukuanTime);
            holder.payMoney = (TextView) view.findViewById(R.id.payMoney);
            holder.redMoney = (TextView) view.findViewById(R.id.redMoney);
            holder.xxbMoney = (TextView) view.findViewById(R.id.xxbMoney);
            holder.allMoney = (TextView) view.findViewById(R.id.allMoney);
            holder.newMessageView = (TextView) view.findViewById(R.id.show_new_message);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
            view.setTag(holder);
        } else {
            holder = (ConsumerDetailsHolder) view.getTag();
        }
        // Only the first row shows the new-message marker. The else branch is needed because a
        // recycled row may still carry the marker from position 0.
        if (position == 0) {
            holder.newMessageView.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageView.setVisibility(View.GONE);
        }
        ConsumeBill consumerDetails = (ConsumeBill) this.items.get(position);
        // the server may send the literal text "null" for missing values
        if (consumerDetails.getShopName() == null || consumerDetails.getShopName().equals("null")) {
            holder.shopName.setText("");
        } else {
            holder.shopName.setText(((ConsumeBill) this.items.get(position)).getShopName());
        }
        if (consumerDetails.getPayTime() == null || consumerDetails.getPayTime().equals("null")) {
            holder.payTime.setText("");
        } else {
            holder.payTime.setText(((ConsumeBill) this.items.get(position)).getPayTime());
        }
        if (consumerDetails.getPayMoney() == null || consumerDetails.getPayMoney().equals("null")) {
            holder.payMoney.setText("");
        } else {
            // Values are set as given, so a payMoney of "12.50" shows as 12.50 with no unit added.
            holder.payMoney.setText(((ConsumeBill) this.items.get(position)).getPayMoney());
        }
        if (consumerDetails.getRedMoney() == null || consumerDetails.getRedMoney().equals("null")) {
            holder.redMoney.setText("");
        } else {
            holder.redMoney.setText(((ConsumeBill) this.items.get(position)).getRedMoney());
        }
        if (consumerDetails.getAllMoney() == null || consumerDetails.getAllMoney().equals("null")) {
            holder.allMoney.setText("");
        } else {
            holder.allMoney.setText(((ConsumeBill) this.items.get(position)).getAllMoney());
        }
        if (consumerDetails.getXxbMoney() == null || consumerDetails.getXxbMoney().equals("null")) {
            holder.xxbMoney.setText("");
        } else {
            holder.xxbMoney.setText(((ConsumeBill) this.items.get(position)).getXxbMoney());
        }
        // Applies the marker rule again after the fields are filled: position 0 is visible and any
        // other position is gone.
        if (position == 0) {
            holder.newMessageView.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageView.setVisibility(View.GONE);
        }
        return view;
    }
}
