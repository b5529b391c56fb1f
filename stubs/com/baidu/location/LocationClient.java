// Stand-in for Baidu location LocationClient: fixes from Android's LocationManager, delivered on the main looper.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final double PI = Math.PI;
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Each fix carries only latitude and longitude; Baidu's BDLocation also reports a
			// location type, radius and time, which this stub never sets.
			BDLocation fix = convert(location.getLatitude(), location.getLongitude());
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(fix);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			stop();
			start();
		}
	}

	public void start() {
		started = true;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				// Only providers enabled when start runs are asked, and with none enabled or no
				// permission the listeners hear nothing, where Baidu's client still calls back
				// with an error location type.
				if (manager.isProviderEnabled(provider)) {
					manager.requestLocationUpdates(provider, option.scanSpan, 0, deviceListener, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				// no location permission: no fixes
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(deviceListener);
	}

	/** WGS-84 from the device to the coordinate type asked for (the public GCJ-02 and BD-09 formulas). */
	private BDLocation convert(double lat, double lon) {
		if ("wgs84".equals(option.coorType) || lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return new BDLocation(lat, lon);
		}
		double x = lon - 105.0, y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		double gLat = lat + (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		double gLon = lon + (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		if (!"bd09ll".equals(option.coorType)) {
			return new BDLocation(gLat, gLon);
		}
		double xPi = PI * 3000.0 / 180.0;
		double z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
		double theta = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * xPi);
		return new BDLocation(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
