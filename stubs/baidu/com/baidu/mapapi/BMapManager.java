// Stand-in for the Baidu map SDK 1.x class BMapManager, written for this project.
package com.baidu.mapapi;

import android.app.Application;

/**
 * Holds the map key and listener and hands out the location manager. There is no map engine and
 * no licence here: init only stores its arguments, start and stop only set a flag.
 */
public class BMapManager {
	private final Application application;
	private String key;
	private MKGeneralListener listener;
	private boolean started;
	private MKLocationManager locationManager;

	public BMapManager(Application application) {
		this.application = application;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(application);
		}
		return locationManager;
	}
}
