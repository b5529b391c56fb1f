/*
 * Click handler that forwards any click on its view to the more-info activity's logout method,
 * whichever view fired it.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import android.view.View;

class MoreInfoClickListener implements View.OnClickListener {
	final XXBInfoMoreActivity infoMoreActivity;

	MoreInfoClickListener(XXBInfoMoreActivity infoMoreActivity){
		this.infoMoreActivity = infoMoreActivity;
	}
	
	@Override
	public void onClick(View v) {
		infoMoreActivity.logout();
	}
}
