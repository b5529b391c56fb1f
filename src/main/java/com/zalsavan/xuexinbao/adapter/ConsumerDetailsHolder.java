/*
 * Caches the views of one consume-detail row, including the first-row marker, so
 * ConsumerDetailsAdapter looks them up only once per inflated row.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class ConsumerDetailsHolder {
    TextView shopName;
    TextView payTime;
    TextView payMoney;
    TextView allMoney;
    TextView redMoney;
    TextView xxbMoney;
    TextView newMessageView;
    ImageView imageView;
    final ConsumerDetailsAdapter adapter;

    ConsumerDetailsHolder(ConsumerDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
