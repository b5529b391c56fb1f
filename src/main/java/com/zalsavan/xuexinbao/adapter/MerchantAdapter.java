/*
 * Binds merchants to list rows that show distance, name, logo, message and rebate percentage,
 * reusing row views through a MerchantHolder kept in each view's tag. Each bind attaches a row
 * listener that opens the merchant's details and a button listener that opens amount entry, and
 * both use the host activity held here. clear and addAll change the backing list in place.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBMerchantActivity;
import com.zalsavan.xuexinbao.bean.MerchantBean;
import com.zalsavan.xuexinbao.view.imageview.RoundImageView;

import java.util.ArrayList;

public class MerchantAdapter extends BaseAdapter {
	private ArrayList items;
	private static boolean isFirstLoad = true;
	private static boolean isFirstClick = true;
	private LayoutInflater inflater;
	XXBBaseActivity activity;

	public MerchantAdapter(Context context,  ArrayList items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// The context must be an XXBBaseActivity, or this cast throws ClassCastException; the
		// click listeners use it to start screens and record events.
		activity = (XXBBaseActivity) context;
	}

	/**
	 * Neither this method nor addAll notifies the list view, so callers need notifyDataSetChanged
	 * afterwards for the rows to refresh.
	 */
	public void clear() {
		items.clear();
	}

	@SuppressWarnings("unchecked")
	public void addAll( ArrayList newItems) {
		// A null argument is ignored rather than causing an exception.
		if(newItems!=null){
			items.addAll(newItems);
		}
		
	}

	@Override
	public int getCount() {
		return items.size();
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
		MerchantHolder holder;
		if (view == null) {
			holder = new MerchantHolder(this);
			view = inflater.inflate(R.layout.item_business00, null);
			holder.distanceText = (TextView) view.findViewById(R.id.business_juli);
			holder.nameText = (TextView) view.findViewById(R.id.business_name);
			holder.percentText = (TextView) view.findViewById(R.id.business_fan);
			holder.logo = (RoundImageView) view.findViewById(R.id.business_image_lable);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.jjjj_rl);
			holder.rebateLabel = (TextView) view.findViewById(R.id.textView1);
			holder.actionButton = (Button) view.findViewById(R.id.item_business_button);
			holder.messageText = (TextView) view.findViewById(R.id.business_message);
			view.setTag(holder);
		} else {
			holder = (MerchantHolder) view.getTag();
		}

		// On screens 480 pixels wide or narrower, the logo is set to 150 by 110 pixels and four
		// texts drop to 13sp. The width comes from a static field of XXBMerchantActivity, which
		// must be set before any row is bound.
		if (XXBMerchantActivity.screenSize.x <= 480) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(150, 110);
			holder.logo.setLayoutParams(layoutParams);
			holder.distanceText.setTextSize(13);
			holder.percentText.setTextSize(13);
			holder.messageText.setTextSize(13);
			holder.rebateLabel.setTextSize(13);
		}

		// Pay flag "0" hides the pay button and any other value shows it; a null flag throws
		// NullPointerException.
		if (((MerchantBean) items.get(position)).getPayFlag().equals("0")) {
			holder.actionButton.setVisibility(View.GONE);
		} else {
			holder.actionButton.setVisibility(View.VISIBLE);
		}

			final MerchantBean bean = (MerchantBean) this.items.get(position);
			holder.distanceText.setText(bean.getDistance());
			holder.nameText.setText(bean.getName());
			ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.logo);
			holder.messageText.setText(bean.getMessage());
			holder.itemLayout.setOnClickListener(new MerchantDetailClickListener(this, bean));
			holder.actionButton.setOnClickListener(new InputMoneyClickListener(this, bean));
			// The rebate is shown with a percent sign appended, so 5 becomes "5%".
			holder.percentText.setText(bean.getRebate() + "%");
		
		return view;
	}

}
