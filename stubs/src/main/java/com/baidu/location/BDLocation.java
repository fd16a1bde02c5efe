/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient hands it to its listeners.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city from Android's Geocoder, or null when it finds none or no address was asked for. */
	public String getCity() {
		return city;
	}

	/** Baidu's own city code: Android has no such code, so there is none. */
	public String getCityCode() {
		return null;
	}
}
