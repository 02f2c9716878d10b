// Stand-in for the Baidu map SDK 1.x class BMapManager, written for this project.
package com.baidu.mapapi;

import android.app.Application;

/**
 * Hands out the location manager. There is no map engine and no licence here: init, start and
 * stop only accept their call.
 */
public class BMapManager {
	private final Application application;
	private MKLocationManager locationManager;

	public BMapManager(Application application) {
		this.application = application;
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(application);
		}
		return locationManager;
	}
}
