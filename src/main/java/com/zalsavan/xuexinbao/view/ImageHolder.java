/*
 * Bare holder for one ImageView reference, with no behaviour of its own.
 */
package com.zalsavan.xuexinbao.view;

import android.widget.ImageView;

class ImageHolder {
    ImageView imageView;

    ImageHolder() {
    }
}
