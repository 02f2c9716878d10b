// Stand-in for the Baidu map SDK 1.x class MapController, written for this project.
package com.baidu.mapapi;

/** Moves and zooms its MapView. animateTo moves at once: there is no animation. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setMapCenter(point);
	}

	public void animateTo(GeoPoint point) {
		mapView.setMapCenter(point);
	}

	/** Sets the zoom level, kept within 3..18, and returns the level now in force. */
	public int setZoom(int zoomLevel) {
		return mapView.setZoomLevel(zoomLevel);
	}
}
