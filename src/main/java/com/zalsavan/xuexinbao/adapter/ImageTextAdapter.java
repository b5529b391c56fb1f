/*
 * Lists PairBean items in which each row is either HTML text or a remote image, chosen by the
 * pair's type. Every row holds both a TextView and an ImageView and shows one while hiding the
 * other, so a recycled row can switch between the two kinds. Images load through the Universal
 * Image Loader singleton, which must be initialised before the first image row is bound.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.PairBean;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;

    public ImageTextAdapter(Context context, List items) {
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
        ImageTextHolder holder;
        if (view == null) {
            holder = new ImageTextHolder(this);
            view = this.inflater.inflate(R.layout.show_iamge_text_item, parent, false);
            holder.text = (TextView) view.findViewById(R.id.tv);
            holder.image = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            holder = (ImageTextHolder) view.getTag();
        }
        PairBean pair = (PairBean) this.items.get(position);
        // type must not be null, since equals is called on it below.
        String type = pair.getType();
        String data = pair.getContent();
        // "0" is HTML text, "1" is an image URL
        if (type.equals("0")) {
            holder.text.setVisibility(View.VISIBLE);
            // Html.fromHtml turns markup into styled text, e.g. "<b>Hi</b>" shows Hi in bold.
            holder.text.setText(Html.fromHtml(data));
            holder.image.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data, holder.image);
            holder.text.setVisibility(View.GONE);
        }
        return view;
    }
}
