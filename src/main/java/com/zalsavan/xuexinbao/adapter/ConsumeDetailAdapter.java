/*
 * Binds consumption detail records to rows that show the merchant, pay time, paid amount, coupon
 * amount, balance amount, total and a credit icon, reusing row views through a ConsumeDetailHolder
 * kept in each view's tag. Only the first row shows the new-message tip. Each text field falls
 * back to an empty string when its value is missing, and the credit flag decides whether the icon
 * is shown.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.ConsumeDetailBean;

import java.util.ArrayList;

public class ConsumeDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list; every element is cast to ConsumeDetailBean in getView.
	 */
	private ArrayList items ;
	private LayoutInflater inflater;
	public ConsumeDetailAdapter(Context context,ArrayList items){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.items=items;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ConsumeDetailHolder holder;
		if(view == null){
			holder = new ConsumeDetailHolder(this);
			view = inflater.inflate(R.layout.item_consumer_details,null);
			holder.shopName = (TextView) view.findViewById(R.id.xiaofeishanghu);
			holder.payTime = (TextView) view.findViewById(R.id.fukuanTime);
			holder.payMoney = (TextView) view.findViewById(R.id.payMoney);
			holder.redMoney = (TextView) view.findViewById(R.id.redMoney);
			holder.xxbMoney = (TextView) view.findViewById(R.id.xxbMoney);
			holder.allMoney = (TextView) view.findViewById(R.id.allMoney);
			holder.newMessageTip = (TextView) view.findViewById(R.id.show_new_message);
			holder.icon = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		} else {
			holder = (ConsumeDetailHolder) view.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may have been the first row
		// earlier.
		if(position == 0){
			holder.newMessageTip.setVisibility(View.VISIBLE);
		}else{
			holder.newMessageTip.setVisibility(View.GONE);
		}
		
			ConsumeDetailBean consumeDetailBean=((ConsumeDetailBean)items.get(position));
			// A value counts as missing when it is null or the literal text "null"; in either case
			// the field is cleared so it does not keep a recycled row's text.
			if(consumeDetailBean.getMerchantName()!=null&&!consumeDetailBean.getMerchantName().equals("null")){
				holder.shopName.setText(((ConsumeDetailBean)items.get(position)).getMerchantName());
			}else{
				holder.shopName.setText("");
			}
			
			if(consumeDetailBean.getPayTime()!=null&&!consumeDetailBean.getPayTime().equals("null")){
				holder.payTime.setText(((ConsumeDetailBean)items.get(position)).getPayTime());
			}else{
				holder.payTime.setText("");
			}
			
			if(consumeDetailBean.getPayMoney()!=null&&!consumeDetailBean.getPayMoney().equals("null")){
				holder.payMoney.setText(((ConsumeDetailBean)items.get(position)).getPayMoney());
			}else{
				holder.payMoney.setText("");
			}
			
			if(consumeDetailBean.getCouponMoney()!=null&&!consumeDetailBean.getCouponMoney().equals("null")){
				holder.redMoney.setText(((ConsumeDetailBean)items.get(position)).getCouponMoney());
			}else{
				holder.redMoney.setText("");
			}
			if(consumeDetailBean.getTotalMoney()!=null&&!consumeDetailBean.getTotalMoney().equals("null")){
				holder.allMoney.setText(((ConsumeDetailBean)items.get(position)).getTotalMoney());
			}else{
				holder.allMoney.setText("");
			}
			if(consumeDetailBean.getBalanceMoney()!=null&&!consumeDetailBean.getBalanceMoney().equals("null")){
				holder.xxbMoney.setText(((ConsumeDetailBean)items.get(position)).getBalanceMoney());
			}else{
				holder.xxbMoney.setText("");
			}
			// Flag "0" hides the icon and "1" shows it; any other value keeps the visibility the
			// recycled row already had, and a null flag throws NullPointerException.
			if(consumeDetailBean.getCreditFlag().equals("0")){
				holder.icon.setVisibility(View.GONE);
			}else if(consumeDetailBean.getCreditFlag().equals("1")){
				holder.icon.setVisibility(View.VISIBLE);
			}
			
		return view;
	}

}
