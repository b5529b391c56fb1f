/*
 * Opens the add-bank-card screen from the staging screen with the select extra true, using
 * activity.activity as the intent's context.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.view.View;

class StagingAddCardListener implements View.OnClickListener{
	final  XXBStagingActivity activity;
StagingAddCardListener(XXBStagingActivity activity){
		this.activity=activity;
}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.activity, XXBAddBankCardActivity.class);
		intent.putExtra("select", true);
		activity.startActivity(intent);
	}

}
