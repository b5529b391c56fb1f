/*
 * Caches the text and image views of one row for ImageTextAdapter, which shows one of them and
 * hides the other.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class ImageTextHolder {
    TextView text;
    ImageView image;
    final ImageTextAdapter adapter;

    ImageTextHolder(ImageTextAdapter adapter) {
        this.adapter = adapter;
    }
}
