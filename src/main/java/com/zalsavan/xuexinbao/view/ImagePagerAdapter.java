/*
 * A pager adapter that shows Banner images in full-bleed ImageViews. When infinite is true it
 * reports Integer.MAX_VALUE pages, otherwise the size of the images list.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.bean.Banner;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private boolean infinite;
    private Context context;
    ArrayList images;

    @Override
    public int getCount() {
        return infinite ? Integer.MAX_VALUE : images.size();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is the view-holder pattern. A recycled convertView already carries its ImageHolder
        // as a tag, so a new ImageView is made only when none is given.
        ImageHolder holder = null;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = new ImageView(parent.getContext());
            holder.imageView = (ImageView)convertView;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            convertView.setTag(holder);
        } else {
            holder = (ImageHolder)convertView.getTag();
        }
        // Every element of images must be a Banner. ImageLoader fetches the banner's URL and puts
        // the image into the holder's view, even when the view is recycled.
        ImageLoader.getInstance().displayImage( ((Banner) images.get(position)).getImageUrl(), holder.imageView);
        return convertView;
    }
}
