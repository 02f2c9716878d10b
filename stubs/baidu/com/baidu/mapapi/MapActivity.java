// Stand-in for the Baidu map SDK 1.x class MapActivity, written for this project.
package com.baidu.mapapi;

import android.app.Activity;

/** An Activity that shows a MapView. It only accepts the manager it is given. */
public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
