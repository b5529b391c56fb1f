/*
 * Stores each reported longitude and latitude on the main activity. Each location that arrives
 * replaces the previous values.
 */
package com.zalsavan.xuexinbao.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MainLocationListener implements BDLocationListener
{

	final XXBMainActivity activity;
	
	public MainLocationListener(XXBMainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// 监听百度地图返回结果
		activity.longitude = location.getLongitude();
		activity.latitude = location.getLatitude();
		
	}
}
