// Stand-in for Baidu location BDLocationListener: hears each fix from LocationClient.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
