package cn.com.mirarex.vip;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;

/**
 * Finds the user's position on a map, then asks LocalSelect for the search radius and starts
 * LocalSearch with "kilometer" (the radius in metres), "Latitude" and "Longitude" as strings.
 */
public class BeforeLocalSearch extends MapActivity {
	public BMapApiDemoApp app;
	MapView mMapView = null;
	LocationListener mLocationListener = null;
	double Latitude;
	double Longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beforelocalsearch);
		app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.before_map);
		mMapView.getController().setZoom(13);
		// Only the first position is used: the radius is asked for once.
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
					Latitude = location.getLatitude();
					Longitude = location.getLongitude();
					mMapView.getController().animateTo(new GeoPoint(
							(int) (Latitude * 1e6), (int) (Longitude * 1e6)));
					Intent intnt = new Intent();
					intnt.setClass(BeforeLocalSearch.this, LocalSelect.class);
					startActivityForResult(intnt, 0);
				}
			}
		};
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
	}

	/**
	 * LocalSelect answers with the radius in "kilometer". Going back from it leaves this screen too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Intent intnt = new Intent();
			intnt.setClass(BeforeLocalSearch.this, LocalSearch.class);
			intnt.putExtra("kilometer", data.getStringExtra("kilometer"));
			intnt.putExtra("Latitude", Latitude + "");
			intnt.putExtra("Longitude", Longitude + "");
			startActivity(intnt);
		}
		finish();
	}

	protected void onDestroy() {
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
