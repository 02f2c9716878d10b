// Stand-in for the Baidu map SDK 1.x class MKLocationManager, written for this project.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes positions from Android's LocationManager (GPS and network providers, where present) to
 * Baidu LocationListeners, on the main looper. A new listener gets the last known position at once.
 */
public class MKLocationManager {
	private final LocationManager locationManager;
	private final Map<LocationListener, android.location.LocationListener> registered =
			new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean requestLocationUpdates(LocationListener listener) {
		if (listener == null || locationManager == null) {
			return false;
		}
		android.location.LocationListener forward = registered.get(listener);
		if (forward == null) {
			forward = new Forwarder(listener);
			registered.put(listener, forward);
		}
		boolean any = requestProviders(locationManager, forward);
		Location last = lastKnownLocation(locationManager);
		if (last != null) {
			listener.onLocationChanged(last);
		}
		return any;
	}

	public boolean removeUpdates(LocationListener listener) {
		android.location.LocationListener forward = registered.remove(listener);
		if (forward == null || locationManager == null) {
			return false;
		}
		locationManager.removeUpdates(forward);
		return true;
	}

	/** Registers for updates from the GPS and network providers that exist; true if any did. */
	static boolean requestProviders(LocationManager manager,
			android.location.LocationListener forward) {
		boolean any = false;
		List<String> providers = manager.getAllProviders();
		String[] wanted = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : wanted) {
			if (providers != null && providers.contains(provider)) {
				try {
					manager.requestLocationUpdates(provider, 1000, 0, forward,
							Looper.getMainLooper());
					any = true;
				} catch (SecurityException e) {
					// No location permission: this provider gives nothing.
				}
			}
		}
		return any;
	}

	/** The newest last known position of the GPS and network providers, or null. */
	static Location lastKnownLocation(LocationManager manager) {
		Location best = null;
		String[] wanted = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : wanted) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (RuntimeException e) {
				// No such provider, or no permission.
			}
		}
		return best;
	}

	private static class Forwarder implements android.location.LocationListener {
		private final LocationListener listener;

		Forwarder(LocationListener listener) {
			this.listener = listener;
		}

		public void onLocationChanged(Location location) {
			listener.onLocationChanged(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}
}
