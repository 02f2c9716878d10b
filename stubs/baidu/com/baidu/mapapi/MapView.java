// Stand-in for the Baidu map SDK 1.x class MapView, written for this project.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map area, not a map renderer: it fills itself with one light colour and lets its
 * overlays draw on it. The view's centre shows the map centre; a point is placed linearly around
 * it at the web-map scale of the zoom level (256 * 2^zoom pixels for 360 degrees of longitude, and
 * latitude stretched by 1/cos of the centre's latitude). Child views are placed at the screen
 * point of their LayoutParams' GeoPoint (0,0 when it is null), aligned as given. A tap is offered
 * to the overlays from the last to the first until one takes it.
 */
public class MapView extends ViewGroup {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;
	private static final int MAP_COLOUR = 0xFFF2EFE9;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private int zoom = 12;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Accepted only: zooming is never animated here, so overlays are always drawn. */
	public void setDrawOverlayWhenZooming(boolean draw) {
	}

	/** Accepted only: this plain map area has no zoom buttons. */
	public void setBuiltInZoomControls(boolean on) {
	}

	void setMapCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			requestLayout();
			invalidate();
		}
	}

	int setZoomLevel(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
		return zoom;
	}

	/** Pixels per degree of longitude at the current zoom level. */
	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	private double latitudeStretch() {
		return 1.0 / Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
	}

	/** Screen position (in this view) of a point. */
	Point toPixels(GeoPoint point) {
		double k = pixelsPerDegree();
		double dLon = (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6;
		double dLat = (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6;
		int x = (int) Math.round(getWidth() / 2.0 + dLon * k);
		int y = (int) Math.round(getHeight() / 2.0 - dLat * k * latitudeStretch());
		return new Point(x, y);
	}

	/** The point shown at a screen position (in this view). */
	GeoPoint fromPixels(int x, int y) {
		double k = pixelsPerDegree();
		double lon = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2.0) / k;
		double lat = center.getLatitudeE6() / 1e6
				- (y - getHeight() / 2.0) / (k * latitudeStretch());
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(MAP_COLOUR);
		for (int i = 0; i < overlays.size(); i++) {
			overlays.get(i).draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
					break;
				}
			}
			invalidate();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p;
			if (lp.point != null) {
				p = toPixels(lp.point);
			} else {
				p = new Point(0, 0);
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = p.x;
			int y = p.y;
			int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.CENTER_HORIZONTAL) {
				x -= w / 2;
			} else if (horizontal == Gravity.RIGHT) {
				x -= w;
			}
			if (vertical == Gravity.CENTER_VERTICAL) {
				y -= h / 2;
			} else if (vertical == Gravity.BOTTOM) {
				y -= h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				LayoutParams.TOP_LEFT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, LayoutParams.TOP_LEFT);
	}

	/** Where a child view goes: the screen point of a GeoPoint, and how the child sits on it. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}

		LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.alignment = TOP_LEFT;
		}
	}
}
