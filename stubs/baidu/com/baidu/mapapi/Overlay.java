// Stand-in for the Baidu map SDK 1.x class Overlay, written for this project.
package com.baidu.mapapi;

import android.graphics.Canvas;

/** Something drawn over the map that may answer taps. The base draws nothing and takes no tap. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
