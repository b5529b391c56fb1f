/*
 * Holds the child views of one coupon row for CanUseRedBagAdapter; unlike the other views, the
 * check box is public, so code outside the package can reach it through the holder.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.textview.AutofitTextView;

public class RedBagHolder
{
  AutofitTextView amountText;
  public CheckBox checkBox;
  TextView eduText;
  final CanUseRedBagAdapter adapter;
  TextView permissionText;
  TextView timeText;
  ImageView usedBadge;
  RelativeLayout background;
  ImageView validBadge;
  
  public RedBagHolder(CanUseRedBagAdapter adapter)
  {
    this.adapter = adapter;
  }
}
