/*
 * Builds gallery item views, each showing an image taken from a list of drawable resource ids
 * together with the fixed caption "some info ". It follows the same row-reuse pattern as the list
 * adapters, using GalleryHolder, but extends no adapter class.
 */
package com.zalsavan.xuexinbao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

import java.util.List;

public class ImageGalleryAdapter {
    private LayoutInflater inflater;
    private List items;

    public int getCount() {
        return this.items.size();
    }

    public View getView(int position, View view, ViewGroup parent) {
        GalleryHolder holder;
        if (view == null) {
            holder = new GalleryHolder(this);
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the view; the caller adds it.
            view = this.inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            holder.text = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            view.setTag(holder);
        } else {
            holder = (GalleryHolder) view.getTag();
        }
        // Each list element must be an Integer resource id, since it is unboxed and passed to
        // setImageResource.
        holder.image.setImageResource(((Integer) this.items.get(position)).intValue());
        holder.text.setText("some info ");
        return view;
    }
}
