/*
 * Stand-in for the Baidu location SDK's LocationClientOption. The mode and the process flag have no
 * meaning for Android's last known fix; only whether an address is wanted is kept.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Battery_Saving
	}

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}
}
