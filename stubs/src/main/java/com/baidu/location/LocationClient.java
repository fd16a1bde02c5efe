/*
 * Stand-in for the Baidu location SDK's LocationClient: a location device that cannot be had here.
 * start() hands on to Android's LocationManager (the last known fix of any enabled provider, then gps,
 * then network) and, when an address is wanted, to android.location.Geocoder for the city, and calls
 * each registered listener once. No fix, no call.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>(lm.getProviders(true));
		providers.add(LocationManager.GPS_PROVIDER);
		providers.add(LocationManager.NETWORK_PROVIDER);
		Location fix = null;
		for (int i = 0; fix == null && i < providers.size(); i++) {
			try {
				fix = lm.getLastKnownLocation(providers.get(i));
			} catch (SecurityException | IllegalArgumentException e) {
				// no location permission, or no such provider on this device
			}
		}
		if (fix == null) {
			return;
		}
		String city = null;
		if (option.needAddress) {
			try {
				// The lookup blocks the thread that called start(), while Baidu's client brings
				// the address back with the fix from its own service.
				List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					city = found.get(0).getLocality();
				}
			} catch (IOException e) {
				// no geocoder service: the fix goes out without a city
			}
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), city);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}

	/** start() delivers at once, so nothing is left running to stop. */
	public void stop() {
	}
}
