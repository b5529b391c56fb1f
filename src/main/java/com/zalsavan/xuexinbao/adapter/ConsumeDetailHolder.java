/*
 * Holds the child views of one consumption detail row so ConsumeDetailAdapter can refill a
 * recycled row without searching for its views again.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ConsumeDetailHolder
{
  TextView allMoney;
  final ConsumeDetailAdapter adapter;
  ImageView icon;
  TextView payMoney;
  TextView payTime;
  TextView redMoney;
  TextView shopName;
  TextView xxbMoney;
  TextView newMessageTip;
  ConsumeDetailHolder(ConsumeDetailAdapter adapter)
  {
    this.adapter = adapter;
  }
}
