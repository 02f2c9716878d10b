// Stand-in for the Baidu map SDK 1.x class MyLocationOverlay, written for this project.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Draws a dot at the device's last position, taken from Android's LocationManager (GPS and network
 * providers, where present) while enabled. There is no compass here.
 */
public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private final LocationManager locationManager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Location location;
	private boolean enabled;

	private final android.location.LocationListener listener =
			new android.location.LocationListener() {
				public void onLocationChanged(Location newLocation) {
					setLocation(newLocation);
				}

				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Starts listening; true if a provider was registered. */
	public boolean enableMyLocation() {
		if (locationManager == null) {
			return false;
		}
		if (!enabled) {
			enabled = MKLocationManager.requestProviders(locationManager, listener);
		}
		Location last = MKLocationManager.lastKnownLocation(locationManager);
		if (last != null) {
			setLocation(last);
		}
		return enabled;
	}

	public void disableMyLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
		}
		enabled = false;
	}

	/** No compass on this stand-in: always false. */
	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	private void setLocation(Location newLocation) {
		location = newLocation;
		mapView.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || location == null) {
			return;
		}
		Point p = mapView.toPixels(new GeoPoint((int) (location.getLatitude() * 1e6),
				(int) (location.getLongitude() * 1e6)));
		float radius = 6 * mapView.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(p.x, p.y, radius + 2, paint);
		paint.setColor(0xFF3377FF);
		canvas.drawCircle(p.x, p.y, radius, paint);
	}
}
