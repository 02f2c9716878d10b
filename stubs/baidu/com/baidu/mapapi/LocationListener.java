// Stand-in for the Baidu map SDK 1.x interface LocationListener, written for this project.
package com.baidu.mapapi;

import android.location.Location;

/** Receives positions from MKLocationManager. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
