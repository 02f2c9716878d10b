// Stand-in for the Baidu map SDK 1.x interface MKGeneralListener, written for this project.
package com.baidu.mapapi;

/** Engine events. The stand-in has no network or licence check, so it never calls these. */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
