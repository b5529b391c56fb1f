// Stand-in for Baidu location LocationClientOption: what LocationClient asks of the device.
package com.baidu.location;

public class LocationClientOption {

	/**
	 * Only Hight_Accuracy exists here; the Baidu SDK also offers Battery_Saving and
	 * Device_Sensors.
	 */
	public enum LocationMode {
		/** GPS and network together (the SDK's own spelling). */
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;
	boolean isNeedAddress;

	/**
	 * The mode is stored but LocationClient never reads it: both GPS and network are always asked.
	 */
	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** "bd09ll" asks for Baidu coordinates, "gcj02" for China's national ones, "wgs84" for GPS ones. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Least time between fixes, in ms. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** No address is looked up here: BDLocation carries coordinates only. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
