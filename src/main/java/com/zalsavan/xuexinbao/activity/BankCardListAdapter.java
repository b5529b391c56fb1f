/*
 * List adapter for bank cards that wraps each inflated row in a BankSlideView, binds bank image,
 * name and card tail through a BankCardViewHolder, and sends slide and click events to the card
 * list activity. Each bound card keeps a reference to the slide view showing it, while slideView
 * holds the row bound last, which is what resetSlide closes.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.BankCard3;
import com.zalsavan.xuexinbao.view.BankSlideView;

import java.util.ArrayList;

public class BankCardListAdapter extends BaseAdapter{

    final XXBBankCardListActivity activity;
    /**
     * Raw list whose elements getView casts to BankCard3.
     */
    private ArrayList cards;

    private LayoutInflater inflater; // 用于装载页面布局的类
    private BankSlideView slideView;

    public BankCardListAdapter(XXBBankCardListActivity activity, Context context,
                               ArrayList cards) {

        this.activity = activity;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 重置slideView
     */
    final void resetSlide() {
        slideView.reset();
    }

    /**
     * Replaces the list only; the caller must still call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    // 获得银行卡记录数
    @Override
    public int getCount() {
        return cards.size();
    }


    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change whenever the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankCardViewHolder holder;
        if (convertView == null) {
            View itemView = inflater.inflate(R.layout.item_banklist, parent, false);
            slideView = new BankSlideView(activity);
            slideView.setContentView(itemView);
            holder = new BankCardViewHolder(this, slideView);
            slideView.setOnSlideListener(activity);
            slideView.setTag(holder);
            itemView.setTag(holder);
        } else {
            // A recycled view is the BankSlideView returned earlier, whose tag holds the holder
            // made when it was created.
            slideView = (BankSlideView) convertView;
            holder = (BankCardViewHolder) convertView.getTag();
        }

        // 设置显示的数据
        ((BankCard3) cards.get(position)).slideView = slideView;
        ((BankCard3) cards.get(position)).slideView.reset();

        // By here the row has been reset, so a recycled row never shows the previous card slid
        // open; the bank image then loads into the holder's ImageView.
        ImageLoader.getInstance().displayImage(
                ((BankCard3) cards.get(position)).getBankImageUrl(),
                holder.bankImage);

        holder.bankName.setText(((BankCard3) cards.get(position)).getBankName());

        holder.bankNumber.setText(((BankCard3) cards.get(position)).getCardTail());

        holder.holder.setOnClickListener(activity);
        return slideView;
    }

}
