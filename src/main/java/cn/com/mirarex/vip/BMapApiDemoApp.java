/*
 * Creates the map manager in onCreate with the key read from resources and initializes it, so map
 * screens that cast getApplication() to this class can start it; onTerminate stops it and clears
 * the field.
 */
package cn.com.mirarex.vip;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * Holds the map manager that the map screens share, and the map key.
 */
public class BMapApiDemoApp extends Application {

	public BMapManager mBMapMan = null;
	public String mStrKey;

	@Override
	public void onCreate() {
		super.onCreate();
		mStrKey = getString(R.string.map_apikey);
		mBMapMan = new BMapManager(this);
		mBMapMan.init(mStrKey, new MyGeneralListener());
	}

	@Override
	public void onTerminate() {
		if (mBMapMan != null) {
			mBMapMan.stop();
			mBMapMan = null;
		}
		super.onTerminate();
	}

	/**
	 * Both callbacks are empty, so network and permission errors that the map manager reports are
	 * ignored.
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		public void onGetNetworkState(int iError) {
		}

		public void onGetPermissionState(int iError) {
		}
	}
}
