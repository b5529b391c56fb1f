/*
 * Records the picked installment plan on the staging screen, showing its period count in the label
 * and storing it in installmentPeriod.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.NameAmountBean;

import java.util.ArrayList;

class StagingInstallmentItemClickListener implements AdapterView.OnItemClickListener{
	final  XXBStagingActivity activity;
	private final ArrayList installmentList;
	StagingInstallmentItemClickListener(XXBStagingActivity activity, ArrayList installmentList){
		this.activity=activity;
		this.installmentList=installmentList;
	
}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// For a bean with 6 periods the label reads 分6期还款.
		activity.periodCountText.setText("分"
				+ ((NameAmountBean) installmentList
						.get(position)).getPeriods() + "期还款");
		activity.installmentPeriod = ((NameAmountBean) installmentList
				.get(position)).getPeriods();
	}

}
