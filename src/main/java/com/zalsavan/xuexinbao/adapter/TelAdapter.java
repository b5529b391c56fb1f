/*
 * Lists TelBean contacts with a name and a number per row; tapping a row's layout dials its number
 * through DialClickListener. context and items are package-visible so that listener can read them
 * at click time. Rows are recycled through a TelHolder kept in the view tag.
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
import com.zalsavan.xuexinbao.bean.TelBean;

import java.util.ArrayList;

public class TelAdapter extends BaseAdapter {
    Context context;
    ArrayList items;
    private LayoutInflater inflater;

    public TelAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        TelHolder holder;
        if (view == null) {
            holder = new TelHolder(this);
            view = this.inflater.inflate(R.layout.item_changyong_tel, null);
            holder.telLayout = (RelativeLayout) view.findViewById(R.id.tel_rl);
            holder.nameText = (TextView) view.findViewById(R.id.xueshenghui_lable);
            holder.telText = (TextView) view.findViewById(R.id.item_changyong_tel_lable);
            view.setTag(holder);
        } else {
            holder = (TelHolder) view.getTag();
        }
        holder.nameText.setText(((TelBean) this.items.get(position)).getName());
        holder.telText.setText(((TelBean) this.items.get(position)).getTel());
        // The listener stores only the position and looks the bean up when clicked, so it dials
        // whatever entry the list holds at that index then; a new listener on each bind replaces
        // the one a recycled row carried.
        holder.telLayout.setOnClickListener(new DialClickListener(this, position));
        return view;
    }
}
