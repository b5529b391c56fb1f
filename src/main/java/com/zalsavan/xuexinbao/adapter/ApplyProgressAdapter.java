/*
 * Renders a fixed four-stage application progress timeline from a list of ApprovalStep entries,
 * one row per step. getView builds each row from scratch and picks a done or pending icon from the
 * step's status. For positions 0 to 3 it then fills in stage-specific labels, hiding the whole row
 * when that step is not done. The type string only changes the wording of the third stage, and
 * rows past index 3 get an icon but no stage text.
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
import com.zalsavan.xuexinbao.bean.ApprovalStep;

import java.util.ArrayList;

public class ApplyProgressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be ApprovalStep objects, since getView casts each one; the
	 * index of an entry decides which stage it is drawn as.
	 */
	private ArrayList items;
	/**流程进度标签**/
	private TextView labelText;
	/**办理人**/
	private TextView personText;
	/**办理时间**/
	private TextView timeText;
	/**办理状态图标**/
	private ImageView progressIcon;
	/**
	 * Like the widget fields above, this is reassigned on every getView call, so these fields only
	 * refer to the views of the most recently inflated row.
	 */
	private View divider;
	/**
	 * Compared with "2" only when position 2 is drawn, so it must be non-null by then.
	 */
	private String type;

	/**
	 * Status value that marks a step as done; any other status counts as pending.
	 */
	private static final String PROGRESS_IS_OK = "1";

	private Context context;//上下文

	/**
	 * Keeps the list reference passed in rather than a copy, so later changes the caller makes to
	 * that list are what getView reads.
	 */
	public ApplyProgressAdapter(Context context,ArrayList items,String type) {
		this.context=context;
		inflater = LayoutInflater.from(context);

		this.items = items;
		this.type = type;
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
		// The position doubles as the id, so ids do not follow an entry if the list changes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from an earlier row.
		convertView = inflater.inflate(R.layout.list_item, null);
		labelText=(TextView)convertView.findViewById(R.id.tijiaoshenqing_lable);
		personText=(TextView)convertView.findViewById(R.id.tijiaoren);
		timeText=(TextView)convertView.findViewById(R.id.tijiaotime);
		progressIcon=(ImageView)convertView.findViewById(R.id.image_shenqing);
		labelText=(TextView)convertView.findViewById(R.id.tijiaoshenqing_lable);
		divider = convertView.findViewById(R.id.view_demo);
		// All five views are made visible first, so the hiding done in the stage blocks below
		// always starts from a known state.
		divider.setVisibility(View.VISIBLE);
		progressIcon.setVisibility(View.VISIBLE);
		personText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);
		labelText.setVisibility(View.VISIBLE);
		// The status must be non-null or equals throws. For a pending step the person and time
		// texts are cleared here, but the stage blocks below set them again for positions 0 to 3.
		if (((ApprovalStep) items.get(position)).getStatus().equals(PROGRESS_IS_OK)) {
			progressIcon.setBackgroundResource(R.drawable.jindu_ok);
		}else {
			progressIcon.setBackgroundResource(R.drawable.jindu_notok);
			personText.setText("");
			timeText.setText("");
		}
		// Each index from 0 to 3 gets its own label and text prefixes, and a pending step hides
		// all five views so the timeline stops at the last done step. For example, statuses
		// "1","1","0","0" show the applied and accepted rows and hide the last two.
		if (position==0) {
			if (!((ApprovalStep) items.get(position)).getStatus().equals(PROGRESS_IS_OK)) {
				personText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				labelText.setVisibility(View.GONE);
				progressIcon.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			labelText.setText("已申请");
			personText.setText("申请人："+((ApprovalStep) items.get(0)).getOperator());
			timeText.setText("申请时间："+((ApprovalStep) items.get(0)).getTime());
		}else if (position==1) {
			if (!((ApprovalStep) items.get(position)).getStatus().equals(PROGRESS_IS_OK)) {
				personText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				labelText.setVisibility(View.GONE);
				progressIcon.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			labelText.setText("已受理");
			personText.setText("受理人："+((ApprovalStep) items.get(1)).getOperator());
			timeText.setText("受理时间："+((ApprovalStep) items.get(1)).getTime());
		}else if (position==2) {
			if (!((ApprovalStep) items.get(position)).getStatus().equals(PROGRESS_IS_OK)) {
				personText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				labelText.setVisibility(View.GONE);
				progressIcon.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			labelText.setText("已确认");
			personText.setText("确认人："+((ApprovalStep) items.get(2)).getOperator());
			timeText.setText("确认时间："+((ApprovalStep) items.get(2)).getTime());
			// With type "2" the confirmed wording is replaced by rejected wording at this stage,
			// while the operator and time still come from index 2.
			if (type.equals("2")) {
				labelText.setText("已拒绝");
				personText.setText("拒绝人："+((ApprovalStep) items.get(2)).getOperator());
				timeText.setText("拒绝时间："+((ApprovalStep) items.get(2)).getTime());
			}
		}else if (position==3) {
			if (!((ApprovalStep) items.get(position)).getStatus().equals(PROGRESS_IS_OK)) {
				personText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				labelText.setVisibility(View.GONE);
				progressIcon.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			labelText.setText("已完成");
			// The final stage labels the operator as the payer and the time as the completion
			// time.
			personText.setText("打款人："+((ApprovalStep) items.get(3)).getOperator());
			timeText.setText("完成时间："+((ApprovalStep) items.get(3)).getTime());
		}
		return convertView;
	}
	
	
	
}
