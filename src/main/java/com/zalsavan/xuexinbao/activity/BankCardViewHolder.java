/*
 * Caches the widgets of one bank card row, looked up by id: bank logo, bank name, card tail number
 * and the holder container that the adapter wires to the activity's click listener.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

class BankCardViewHolder {

    final BankCardListAdapter adapter;
    public ImageView bankImage;
    public TextView bankName;
    public TextView bankNumber;
    public ViewGroup holder;

    BankCardViewHolder(BankCardListAdapter adapter, View view) {
        this.adapter = adapter;
        bankImage = view.findViewById(R.id.bankImage);
        bankName = view.findViewById(R.id.bankname);
        bankNumber = view.findViewById(R.id.bankweihao);
        holder = view.findViewById(R.id.holder);
    }
}
