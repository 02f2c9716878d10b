// Stand-in for the Baidu map SDK 1.x class OverlayItem, written for this project.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

/** One marked point of an ItemizedOverlay. */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	Drawable getMarker() {
		return marker;
	}
}
