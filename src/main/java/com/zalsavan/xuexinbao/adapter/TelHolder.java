package com.zalsavan.xuexinbao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

 /**
  * Caches one phone row's views. telLayout is the tap target that receives the dial listener.
  */
 class TelHolder {
    TextView nameText;
    TextView telText;
    RelativeLayout telLayout;
    final TelAdapter adapter;

    TelHolder(TelAdapter adapter) {
        this.adapter = adapter;
    }
}
