// Stand-in for the Baidu map SDK 1.x class MapActivity, written for this project.
package com.baidu.mapapi;

import android.app.Activity;

/** An Activity that shows a MapView. It only remembers the manager it was given. */
public abstract class MapActivity extends Activity {
	private BMapManager mapManager;

	public boolean initMapActivity(BMapManager manager) {
		mapManager = manager;
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
