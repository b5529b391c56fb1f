/*
 * Binds red-envelope entries of type CreditLimitItem to card rows, reusing each row's views
 * through a RedEnvelopeHolder tag. getView fills in face value, scope, minimum spend and validity
 * text, then styles the card by use state. Unused and used cards get a background by goods type
 * and a corner tag by label, and used cards also get a stamp; expired cards turn gray with an
 * expired stamp. clearItems and addItems edit the same list the caller passed in. Because rows are
 * recycled, any styling a branch does not set keeps the value from the row's previous binding.
 */
package com.zalsavan.xuexinbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.zalsavan.xuexinbao.bean.CreditLimitItem;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class RedEnvelopeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;

	/**
	 * Stores the caller's list itself, so clearItems and addItems change that same object; its
	 * elements must be CreditLimitItem.
	 */
	public RedEnvelopeAdapter(Context context, ArrayList acts) {
		super();
		this.items = acts;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 清空数据
	 */
	public void clearItems() {
		// Empties the shared list in place. Neither this nor addItems calls notifyDataSetChanged,
		// so the caller must do that after refilling.
		this.items.clear();
	}

	/**
	 * Appends after the existing entries, keeping their order; a null argument throws from addAll.
	 */
	public void addItems(ArrayList acts) {
		this.items.addAll(acts);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A row's first use inflates it and caches its views in a holder; later reuse takes the
		// holder from the tag.
		RedEnvelopeHolder holder = null;
		if (convertView == null) {
			holder = new RedEnvelopeHolder(this);
			convertView = inflater.inflate(R.layout.item_canuse_bao, null);
			holder.tagIcon=(ImageView)convertView.findViewById(R.id.jiaobiao_left_xinyong);
			holder.stampIcon=(ImageView)convertView.findViewById(R.id.hongbao_yishiyong_putong);
			holder.timeText=(TextView)convertView.findViewById(R.id.redbao_time);
			holder.amountText=(TextView)convertView.findViewById(R.id.redbao_edu);//红包使用条件 副标题
			holder.numberText=(TextView)convertView.findViewById(R.id.num);//红包金额 主标题
			holder.unitText=(TextView)convertView.findViewById(R.id.danwei);//红包金额 单位
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.duigou);//红包选择框
			holder.conditionText=(TextView)convertView.findViewById(R.id.redbao_quanxian);//红包简介
			holder.backgroundLayout=(RelativeLayout)convertView.findViewById(R.id.redbaoSelectBackgorundColor);
			convertView.setTag(holder);
		} else {
			holder = (RedEnvelopeHolder) convertView.getTag();
		}
		// Only when the device model string is exactly "M040", the scope text gets new
		// wrap-content layout params with a 280-pixel left margin, replacing whatever params the
		// layout file gave it.
		if (Build.MODEL.equals("M040")) {
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(280, 0, 0, 0);
			holder.conditionText.setLayoutParams(layoutParams);
		}
		// The amount string is parsed as a double and then truncated toward zero, so "50.8" shows
		// as 50. A non-numeric amount throws NumberFormatException, and a null one throws
		// NullPointerException.
		int number=(int) Double.parseDouble(((CreditLimitItem) items.get(position)).getAmount());
		holder.numberText.setText(String.valueOf(number));//红包面值
		holder.conditionText.setText(((CreditLimitItem) items.get(position)).getScope());
		// For example, a minimum spend of "100" renders as 消费满100元可用.
		holder.amountText.setText("消费满"+((CreditLimitItem) items.get(position)).getMinSpend()+"元可用");//消费金额
		holder.timeText.setText("有效期："+((CreditLimitItem) items.get(position)).getStartDate()+"到"+((CreditLimitItem) items.get(position)).getEndDate());//有效期起始日期和到期日期
		// Use state "0" is unused, "1" used and "2" expired. A null or other use state skips all
		// three style blocks and leaves the card styled as it was last bound.
		if (((CreditLimitItem) items.get(position)).getUseState()!= null&&((CreditLimitItem) items.get(position)).getUseState().equals("0")) {//未使用
			if (((CreditLimitItem) items.get(position)).getGoodsType()!= null&&((CreditLimitItem) items.get(position)).getGoodsType().equals("0")) {//普通商品
				holder.backgroundLayout.setBackgroundResource(R.drawable.redbackgorund);//铁红色状态栏
				// The label is compared without a null check, so it must be non-null whenever
				// goods type is "0" or "1". Labels other than "0" and "1" leave the tag icon as it
				// was.
				if (((CreditLimitItem) items.get(position)).getLabel().equals("0")) {//无标签
					holder.tagIcon.setVisibility(View.GONE);
				}else if (((CreditLimitItem) items.get(position)).getLabel().equals("1")) {//标签是1的时候
					holder.tagIcon.setVisibility(View.VISIBLE);
					holder.tagIcon.setImageResource(R.drawable.jiaobiao_left_xinyong);//信用购
				}
			}else if (((CreditLimitItem) items.get(position)).getGoodsType()!= null&&((CreditLimitItem) items.get(position)).getGoodsType().equals("1")) {//定向商品
				holder.backgroundLayout.setBackgroundResource(R.drawable.brownbackgorund);//标题栏呈深褐色
				holder.tagIcon.setVisibility(View.GONE);
				if (((CreditLimitItem) items.get(position)).getLabel().equals("0")) {//无标签
					holder.tagIcon.setVisibility(View.GONE);
				}else if (((CreditLimitItem) items.get(position)).getLabel().equals("1")) {//标签是1的时候
					holder.tagIcon.setVisibility(View.VISIBLE);
					holder.tagIcon.setImageResource(R.drawable.jiaobiao_left_xinyong_dingxiang);//信用购-定向
				}
			}
			// Unused cards have no stamp. The light text colors are set explicitly so that a row
			// recycled from an expired card loses its gray text.
			holder.stampIcon.setVisibility(View.GONE);
			holder.numberText.setTextColor(Color.parseColor("#FFE1C4"));//红色图标文字
			holder.unitText.setTextColor(Color.parseColor("#FFE1C4"));//红色图标文字
			holder.conditionText.setTextColor(Color.parseColor("#FFE1C4"));
			holder.amountText.setTextColor(Color.parseColor("#FFBBB4"));
			holder.timeText.setTextColor(Color.parseColor("#FFBBB4"));
		}
		// Used cards repeat the unused styling by goods type and then add the used stamp.
		if (((CreditLimitItem) items.get(position)).getUseState()!= null&&((CreditLimitItem) items.get(position)).getUseState().equals("1")) {//已使用
			if (((CreditLimitItem) items.get(position)).getGoodsType()!= null&&((CreditLimitItem) items.get(position)).getGoodsType().equals("0")) {//普通商品
				holder.backgroundLayout.setBackgroundResource(R.drawable.redbackgorund);//铁红色状态栏
				if (((CreditLimitItem) items.get(position)).getLabel().equals("0")) {//无标签
					holder.tagIcon.setVisibility(View.GONE);
				}else if (((CreditLimitItem) items.get(position)).getLabel().equals("1")) {//标签是1的时候
					holder.tagIcon.setVisibility(View.VISIBLE);
					holder.tagIcon.setImageResource(R.drawable.jiaobiao_left_xinyong);//信用购
				}
			}else if (((CreditLimitItem) items.get(position)).getGoodsType()!= null&&((CreditLimitItem) items.get(position)).getGoodsType().equals("1")) {//定向商品
				holder.backgroundLayout.setBackgroundResource(R.drawable.brownbackgorund);//标题栏呈深褐色
				holder.tagIcon.setVisibility(View.GONE);
				if (((CreditLimitItem) items.get(position)).getLabel().equals("0")) {//无标签
					holder.tagIcon.setVisibility(View.GONE);
				}else if (((CreditLimitItem) items.get(position)).getLabel().equals("1")) {//标签是1的时候
					holder.tagIcon.setVisibility(View.VISIBLE);
					holder.tagIcon.setImageResource(R.drawable.jiaobiao_left_xinyong_dingxiang);//信用购-定向
				}
			}
			holder.stampIcon.setVisibility(View.VISIBLE);
			holder.stampIcon.setImageResource(R.drawable.hongbao_yishiyong_putong);//已使用印章
			holder.numberText.setTextColor(Color.parseColor("#FFE1C4"));//红色图标文字
			holder.unitText.setTextColor(Color.parseColor("#FFE1C4"));//红色图标文字
			holder.conditionText.setTextColor(Color.parseColor("#FFE1C4"));
			holder.amountText.setTextColor(Color.parseColor("#FFBBB4"));
			holder.timeText.setTextColor(Color.parseColor("#FFBBB4"));
		}
		// Expired cards get the gray background whatever their goods type, and label "1" uses the
		// invalid corner-tag image. The label is checked for every expired card, so it must be
		// non-null here.
		if (((CreditLimitItem) items.get(position)).getUseState()!= null&&((CreditLimitItem) items.get(position)).getUseState().equals("2")) {//已过期
				if (((CreditLimitItem) items.get(position)).getLabel().equals("0")) {//无标签
					holder.tagIcon.setVisibility(View.GONE);
				}else if (((CreditLimitItem) items.get(position)).getLabel().equals("1")) {//标签是1的时候
					holder.tagIcon.setVisibility(View.VISIBLE);
					holder.tagIcon.setImageResource(R.drawable.jiaobiao_left_xinyong_wuxiao);//信用购
				}
				holder.stampIcon.setVisibility(View.GONE);
				holder.backgroundLayout.setBackgroundResource(R.drawable.graybackgorund);//灰色外边框

				holder.timeText.setTextColor(R.color.actionsheet_red);
				holder.numberText.setTextColor(Color.parseColor("#FFFFFF"));//白色图标文字
				holder.unitText.setTextColor(Color.parseColor("#FFFFFF"));//白色图标文字
				holder.conditionText.setTextColor(Color.parseColor("#818181"));
				holder.amountText.setTextColor(Color.parseColor("#949494"));
				holder.timeText.setTextColor(Color.parseColor("#949494"));
				// The stamp ends up visible with the expired image, so every expired card carries
				// a stamp.
				holder.stampIcon.setVisibility(View.VISIBLE);//显示印章
				holder.stampIcon.setImageResource(R.drawable.hongbao_yishiyong_guoqi);//已过期印章
		}
		return convertView;
	}
	
}
