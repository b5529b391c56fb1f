/*
 * Shows a list of coupons with their amount, name, limit and validity period, and colors each row
 * by its valid, targeted and credit flags. Per-position checked states live in a static map that
 * the constructor rebuilds with one false entry per item, so all instances share it and the newest
 * one resets it. Other code reads and changes that map through getCheckedStates. While drawing a
 * checked row, getView stores that row's coupon in a static selected field, which callers read
 * with getSelectedBean and reset with clearSelectedBean.
 */
package com.zalsavan.xuexinbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.CouponItem;
import com.zalsavan.xuexinbao.textview.AutofitTextView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class CanUseRedBagAdapter extends BaseAdapter
{
  /**
   * Static, so it outlives the adapter; getView only assigns it and never sets it back to null, so
   * it keeps the last checked coupon drawn until clearSelectedBean runs.
   */
  private static CouponItem selectedBean = null;
  private static HashMap<Integer, Boolean> checkedStates;
  private ArrayList items;
  private LayoutInflater inflater;
  RedBagHolder holder = null;
  private Resources resources;

  private String title;  

  public CanUseRedBagAdapter(Context context,ArrayList items,String title)
  {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.resources=context.getResources();
    this.title=title;
    checkedStates = new HashMap();
    initCheckedStates();
  }
  /**
   * Returns the live map, not a copy, so changes made by callers decide which rows getView draws
   * as checked.
   */
  public static HashMap<Integer, Boolean> getCheckedStates(){
	  return checkedStates;
  }
  
  public static CouponItem getSelectedBean(){
	  return selectedBean!=null?selectedBean:null;

  }
  
  public static void clearSelectedBean(){
	  selectedBean = null;
  }
  
  /**
   * Keys are positions 0 to size-1; for 3 items the map becomes {0=false, 1=false, 2=false}. Items
   * added to the list afterwards get no entry.
   */
  private void initCheckedStates() {
	  for(int i = 0; i<items.size(); i++) {
		  getCheckedStates().put(i, false);
	  }
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  @SuppressLint("NewApi")
public View getView(final int position, View convertView, ViewGroup parent)
  {
	if (convertView != null) {
	  holder = (RedBagHolder)convertView.getTag();
	} else {
      convertView = this.inflater.inflate(R.layout.item_canuse_bao, parent, false);
      holder = new RedBagHolder(this);
      holder.amountText = (AutofitTextView)convertView.findViewById(R.id.num);
      holder.permissionText = (TextView)convertView.findViewById(R.id.redbao_quanxian);
      holder.eduText = (TextView)convertView.findViewById(R.id.redbao_edu);
      holder.timeText = (TextView)convertView.findViewById(R.id.redbao_time);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.duigou);
      holder.usedBadge = (ImageView)convertView.findViewById(R.id.hongbao_yishiyong_putong);
      holder.validBadge = (ImageView)convertView.findViewById(R.id.jiaobiao_left_xinyong);
      holder.background = (RelativeLayout)convertView.findViewById(R.id.redbaoSelectBackgorundColor);
      
      convertView.setTag(holder);
	}
	
	if (Build.MODEL.equals("")) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(280, 0, 0, 0);
		holder.permissionText.setLayoutParams(params);
	}
    
      CouponItem couponItem = (CouponItem)this.items.get(position);
      // The amount string is parsed and cast to int, which drops the fraction toward zero, so
      // "12.8" shows as 12; a non-numeric string throws NumberFormatException.
      int number = (int)Double.parseDouble(couponItem.getMoney());
      holder.amountText.setText(number+"");
      holder.permissionText.setText(couponItem.getName());
      holder.eduText.setText(couponItem.getLimit() + "");
      // Start and end time are joined with nothing between them.
      holder.timeText.setText(couponItem.getStartTime() + "" + couponItem.getEndTime());
      holder.permissionText.setText(couponItem.getName());
      
      // Only flag values "1" and "0" are handled; any other value leaves the badges and background
      // as the recycled row had them, and a null flag throws NullPointerException.
      if(couponItem.getValidFlag().equals("1")){
  		if(couponItem.getTargetedFlag().equals("0")){
  			holder.usedBadge.setVisibility(View.GONE);
			holder.background.setBackground(resources.getDrawable(R.drawable.redbackgorund));
			
			if(couponItem.getCreditFlag().equals("1")){
				holder.validBadge.setVisibility(View.VISIBLE);
				holder.validBadge.setImageResource((R.drawable.jiaobiao_left_xinyong));
			}else if(couponItem.getCreditFlag().equals("0")){
				holder.validBadge.setVisibility(View.GONE);
			}
			
          }else if(couponItem.getTargetedFlag().equals("1")){
			holder.usedBadge.setImageResource((R.drawable.hongbao_yishiyong_guoqi));
  			holder.usedBadge.setVisibility(View.GONE);
  			holder.background.setBackground(resources.getDrawable(R.drawable.brownbackgorund));
  			
  			if(couponItem.getCreditFlag().equals("1")){
  				holder.validBadge.setVisibility(View.VISIBLE);
  				holder.validBadge.setImageResource((R.drawable.jiaobiao_left_xinyong_dingxiang));
  			}else if(couponItem.getCreditFlag().equals("0")){
  				holder.validBadge.setVisibility(View.GONE);
  			}
  			
          }
      }else if(couponItem.getValidFlag().equals("0")){
			holder.usedBadge.setVisibility(View.GONE);
			holder.usedBadge.setImageResource((R.drawable.hongbao_yishiyong_guoqi));
			holder.background.setBackground(resources.getDrawable(R.drawable.graybackgorund));
			
			if(couponItem.getCreditFlag().equals("1")){
				holder.validBadge.setVisibility(View.VISIBLE);
				holder.validBadge.setImageResource((R.drawable.jiaobiao_left_xinyong_wuxiao));
        	  }else if(couponItem.getCreditFlag().equals("0")){
        		   holder.validBadge.setVisibility(View.GONE);
        	  }
        }
	  // Every position drawn must have an entry in the map; otherwise get returns null and
	  // unboxing it throws NullPointerException.
	  holder.checkBox.setChecked((Boolean) getCheckedStates().get(position));
	  
	  if((Boolean) getCheckedStates().get(position))
		selectedBean = couponItem;
    
    return convertView;
  }
}
