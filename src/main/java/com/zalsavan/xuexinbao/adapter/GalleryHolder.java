/*
 * Caches the image and caption views of one gallery item so ImageGalleryAdapter can reuse rows.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryHolder {
    TextView text;
    ImageView image;
    final ImageGalleryAdapter adapter;

    GalleryHolder(ImageGalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
