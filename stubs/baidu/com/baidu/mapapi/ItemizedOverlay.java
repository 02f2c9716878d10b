// Stand-in for the Baidu map SDK 1.x class ItemizedOverlay, written for this project.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each drawn as its marker (or the default marker) with the marker's bottom
 * centre on the item's point. A tap on a marker calls onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items again from createItem(0 .. size()-1). */
	protected final void populate() {
		items.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			items.add(createItem(i));
		}
	}

	public void setFocus(Item item) {
		focus = item;
	}

	/** Called with the index of a tapped item; true means the tap was used. */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			Drawable marker = markerOf(items.get(i));
			Rect bounds = markerBounds(items.get(i), marker, mapView);
			if (bounds != null) {
				marker.setBounds(bounds);
				marker.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		// The last item is drawn on top, so it is tried first.
		for (int i = items.size() - 1; i >= 0; i--) {
			Rect bounds = markerBounds(items.get(i), markerOf(items.get(i)), mapView);
			if (bounds != null && bounds.contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	private Drawable markerOf(Item item) {
		if (item != null && item.getMarker() != null) {
			return item.getMarker();
		}
		return defaultMarker;
	}

	/** Screen rectangle of the marker, bottom-centred on the item's point; null if none. */
	private Rect markerBounds(Item item, Drawable marker, MapView mapView) {
		if (item == null || item.getPoint() == null || marker == null) {
			return null;
		}
		Point p = mapView.toPixels(item.getPoint());
		int w = Math.max(marker.getIntrinsicWidth(), 0);
		int h = Math.max(marker.getIntrinsicHeight(), 0);
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}
}
