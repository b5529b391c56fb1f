package com.zalsavan.xuexinbao.activity.myinfo;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
	final XXBInfoMoreActivity infoMoreActivity;

	LogoutConfirmListener(XXBInfoMoreActivity infoMoreActivity){
		this.infoMoreActivity = infoMoreActivity;
	}
	
	@Override
	public void onClick(View v) {
		infoMoreActivity.logout();
	}
}
