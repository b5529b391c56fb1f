/*
 * Switches the info-completion screen to the tab given by the int extra select. Each value from 0
 * to 4 sets the matching header image, title and view pager page, and stores the page in the
 * static currentPage. Any other value finishes the activity through AppManager.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;

class InfoImprTabReceiver extends BroadcastReceiver
{
	final XXBInfoImprMainActivity activity;
	
	InfoImprTabReceiver(XXBInfoImprMainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 接收广播
		int data = intent.getIntExtra("select", 0);
		switch (data)
		{
		case 0:
			activity.completeImage.setImageResource(R.drawable.aa01);
			activity.titleText.setText(R.string.per_info);
			activity.viewPager.setCurrentItem(0);
			// currentPage is static, so every instance of the activity shares it, and it keeps its
			// value after this instance is gone.
			XXBInfoImprMainActivity.currentPage = 0;
			break;
			
		case 1:
			activity.completeImage.setImageResource(R.drawable.bb);
			activity.titleText.setText(R.string.school_info);
			activity.viewPager.setCurrentItem(1);
			XXBInfoImprMainActivity.currentPage = 1;
			break;
			
		case 2:
			activity.completeImage.setImageResource(R.drawable.cc);
			activity.titleText.setText(R.string.emergency_contact);
			activity.viewPager.setCurrentItem(2);
			XXBInfoImprMainActivity.currentPage = 2;
			break;
			
		case 3:
			activity.completeImage.setImageResource(R.drawable.dd);
			activity.titleText.setText(R.string.id_photo);
			activity.viewPager.setCurrentItem(3);
			XXBInfoImprMainActivity.currentPage = 3;
			break;
			
		case 4:
			activity.completeImage.setImageResource(R.drawable.ee);
			activity.titleText.setText(R.string.pay_pwd);
			activity.viewPager.setCurrentItem(4);
			XXBInfoImprMainActivity.currentPage = 4;
			break;

		default:
			AppManager.getInstance().finishActivity(activity.selfActivity);
			break;
		}
	}

}
