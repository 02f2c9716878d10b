/*
 * Shows merchants around a given point on a map. onCreate reads a distance and coordinates from
 * the starting intent, starts LoadingClass to fetch merchants in the background, and sets up a
 * marker overlay, a hidden popup and a my-location layer. When the response arrives, each merchant
 * becomes an entry in maplist, and marker overlays are built from that list. Tapping a marker
 * matches its point back to a maplist entry to fill the popup. onResume and onPause switch
 * location updates, the location layer and the map manager on and off in pairs.
 */
package cn.com.mirarex.vip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompany705Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Company705;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalSearch extends MapActivity {
	public BMapApiDemoApp app;
	static View mPopView = null;
	static MapView mMapView = null;
	HomeBar myHomeBar;
	TitleBar myTitleBar;
	private ProgressDialog progressDialog = null;
	List<Company705> companylist = new ArrayList<Company705>();
	OverItemT overitem = null;
	/**
	 * One entry per merchant from the last successful load, keyed typeid, geopoint and
	 * companyinformation; OverItemT builds its markers from it and onTap searches it by point.
	 */
	ArrayList<Map<String, Object>> maplist = new ArrayList<Map<String, Object>>();
	ArrayList<Company705> list = new ArrayList<Company705>();
	String[] companyinformation = null;
	/**
	 * Detail array of the merchant last matched in onTap; the popup button reads this field at
	 * click time.
	 */
	String[] date = null;
	int kilometer;
	LocationListener mLocationListener = null;
	MyLocationOverlay mLocationOverlay = null;
	double Latitude;
	double Longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localsearch);
		myTitleBar = (TitleBar) findViewById(R.id.localsearch_titlebar);
		myTitleBar.setTitleName("我的位置");
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部位置搜索服务专区，在此您可以快捷查询周边优惠商家资讯。");
		myHomeBar = (HomeBar) findViewById(R.id.localsearch_homebar);
		myTitleBar.titleNotice.init(getWindowManager());
		myTitleBar.setCommendVisible(true);
		myTitleBar.setCommandMapListText();
		app = (BMapApiDemoApp) this.getApplication();
		// The manager lives on the application object, so it is created and initialised with the
		// key only once and reused on later launches.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey,
					new BMapApiDemoApp.MyGeneralListener());

		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.setBuiltInZoomControls(true);
		// 坐标以微度表示（度数 * 1E6）
		GeoPoint geopoint = new GeoPoint(39921037, 116306432);
		mMapView.getController().setCenter(geopoint);
		mMapView.getController().setZoom(13);
		
		mMapView.setDrawOverlayWhenZooming(true);
		
		// All three extras are required: a missing kilometer makes Integer.parseInt throw
		// NumberFormatException, and a missing coordinate makes Double.parseDouble throw
		// NullPointerException.
		kilometer = Integer.parseInt(getIntent().getStringExtra("kilometer"));
		Latitude = Double.parseDouble(getIntent().getStringExtra("Latitude"));
		Longitude = Double.parseDouble(getIntent().getStringExtra("Longitude"));
		// Arguments go as longitude, latitude, distance, each as a string, e.g. 10.5, 20.25, 3
		// become "10.5", "20.25", "3", which doInBackground reads as params[0..2].
		new LoadingClass().execute(Longitude + "", Latitude + "", kilometer
				+ "");
		// The task runs asynchronously, so this first overlay is built while maplist is still
		// empty.
		overitem = new OverItemT(this, maplist);
		mMapView.getOverlays().add(overitem);
		// The popup is added once, hidden and anchored top-left with no point; onTap later moves
		// it under a tapped marker.
		mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
		mMapView.addView(mPopView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		mPopView.setVisibility(View.GONE);
		
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		// 添加定位图层
		mMapView.getOverlays().add(mLocationOverlay);
		
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Degrees are scaled by 1e6 and truncated, e.g. latitude 12.3456789 becomes
					// 12345678.
					GeoPoint pt = new GeoPoint(
							(int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6));
					// 修改地图位置，以当前位置为中心
					mMapView.getController().animateTo(pt);					
				}
			}
		};
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				LocalSearch.this.finish();		
				
			}
		});
		// Opens the list view of the same search with the same three values as strings, and
		// finishes this screen so back does not return to the map.
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intnt = new Intent();
				intnt.setClass(LocalSearch.this, LocalSearchList.class);
				intnt.putExtra("kilometer", kilometer + "");
				intnt.putExtra("Latitude", Latitude + "");
				intnt.putExtra("Longitude", Longitude + "");
				startActivity(intnt);
				LocalSearch.this.finish();
			}
		});

	}

	protected void onPause() {
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		// 关闭定位图层
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		
		app.mBMapMan.stop();
		super.onPause();
		
	}
	
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// onResume also runs right after onCreate, so location updates start here; the listener
		// then recentres the map on each fix until a marker tap removes it.
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass(); // 打开指南针
		
		app.mBMapMan.start();
		super.onResume();
		
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public String GetUserId() {

		// Reads the private "data" preferences and returns null when no user id is stored.
		SharedPreferences userInfo = getSharedPreferences("data", Context.MODE_PRIVATE);
		return userInfo.getString("userid", null);

	}

	public String GetUserCity() {
		SharedPreferences userInfo = getSharedPreferences("data", Context.MODE_PRIVATE);
		return userInfo.getString("usercity", null);
	}

	class LoadingClass extends
			AsyncTask<String, String, GetCompany705Response> {

		@Override
		protected GetCompany705Response doInBackground(String... params) {
			GetCompany705Response Companyresponse = null;
			// With no connection the request is skipped and null is returned, which onPostExecute
			// reports as a network problem.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				Companyresponse = api.getCompanyByPoint(GetUserCity(),
						GetUserId(), params[0], params[1], params[2]);

			}
			return Companyresponse;
		}

		public String GetUserCity() {
			SharedPreferences userInfo = getSharedPreferences("data", Context.MODE_PRIVATE);
			return userInfo.getString("usercity", null);

		}

		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		protected void onPostExecute(GetCompany705Response result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCompany705Response result) {
			// Only code "0" adds markers; "1" shows the no-information toast and any other code
			// shows the load-failed toast.
			if (result.getCode().equals("0")) {
						
				for (Company705 i : result.getCompanylist()) {
					// AddY is parsed as latitude and AddX as longitude; both must be numeric
					// strings or parseDouble throws.
					double lat = Double.parseDouble(i.getAddY());// 这里可以看出Y
																	// 所以传过来的Y
																	// 是纬度
					double lon = Double.parseDouble(i.getAddX());
					// Scaled to microdegrees like the location fix, e.g. 20.25 becomes 20250000,
					// so onTap's equals check compares points built the same way.
					GeoPoint point = new GeoPoint((int) (lat * 1E6),
							(int) (lon * 1E6));
																												
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("typeid", i.getCompanyTypeId());
					map.put("geopoint", point);
					// Nine fields in a fixed order: id, name, address, phone, about, AddX, AddY,
					// coupon text, type id. onTap reads indexes 1 and 3, and the whole array goes
					// to ShopSortInfo.
					companyinformation = new String[] { i.getID(),
							i.getCompanyName(), i.getAddress(), i.getTel(),
							i.getAbout(), i.getAddX(), i.getAddY(),
							i.getCouponIntroduce(), i.getCompanyTypeId() };
					// 创建图片覆盖物
					map.put("companyinformation", companyinformation);
					maplist.add(map);
					// For each merchant, a new overlay is built over all entries collected so far
					// and added to the map's overlay list.
					overitem = new OverItemT(LocalSearch.this, maplist);
					mMapView.getOverlays().add(overitem);

				}
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(LocalSearch.this, result, Toast.LENGTH_SHORT).show();
		}

	}

	public void showLoadingProgressDialog() {
		showProgressDialog("请稍候...");

	}

	/**
	 * The dialog is created once and then reused; each call only replaces its message and shows it
	 * again.
	 */
	public void showProgressDialog(CharSequence message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager conMan = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conMan.getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			return true;
		}
		return false;
	}

	class OverItemT extends ItemizedOverlay<OverlayItem> {
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Context mContext;
		Drawable[] markerImg;

		/**
		 * Copies maplist into OverlayItems once, at construction; entries added to maplist later
		 * are not seen by this instance, even through updateOverlay.
		 */
		public OverItemT(Context context, ArrayList<Map<String, Object>> maplist) {// 覆盖物信息
			// 在这里初始化覆盖物
			super(null);
			mContext = context;

			// Marker images are indexed by type id minus one, e.g. type "3" uses markerImg[2]; any
			// other id leaves the item without its own marker.
			markerImg = new Drawable[8];
			markerImg[0] = getResources().getDrawable(R.drawable.meishi);
			markerImg[1] = getResources().getDrawable(R.drawable.fuwu);
			markerImg[2] = getResources().getDrawable(R.drawable.gouwu);
			markerImg[3] = getResources().getDrawable(R.drawable.yule);
			markerImg[4] = getResources().getDrawable(R.drawable.jianshen);
			markerImg[5] = getResources().getDrawable(R.drawable.qiche);
			markerImg[6] = getResources().getDrawable(R.drawable.jiudian);
			markerImg[7] = getResources().getDrawable(R.drawable.shuma);
			if (maplist != null) {
				for (int i = 0; i < maplist.size(); i++) {
					Map<String, Object> map = maplist.get(i);
					GeoPoint geopoint = (GeoPoint) map.get("geopoint");
					Log.i("devlog", geopoint+"@@@@");
					OverlayItem ot = new OverlayItem(geopoint, "name:" + i,
							"add:" + i);

					if (map.get("typeid").toString().equals("1")) {
						ot.setMarker(markerImg[0]);
					} else if (map.get("typeid").toString().equals("2")) {
						ot.setMarker(markerImg[1]);
					} else if (map.get("typeid").toString().equals("3")) {
						ot.setMarker(markerImg[2]);
					} else if (map.get("typeid").toString().equals("4")) {
						ot.setMarker(markerImg[3]);
					} else if (map.get("typeid").toString().equals("5")) {
						ot.setMarker(markerImg[4]);
					} else if (map.get("typeid").toString().equals("6")) {
						ot.setMarker(markerImg[5]);
					} else if (map.get("typeid").toString().equals("7")) {
						ot.setMarker(markerImg[6]);
					} else if (map.get("typeid").toString().equals("8")) {
						ot.setMarker(markerImg[7]);
					}

					mGeoList.add(ot);

				}
			}
			populate();

		}

		public void updateOverlay() {
			populate();
		}

		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);

		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		@Override
		protected boolean onTap(int i) {
			setFocus(mGeoList.get(i));
			GeoPoint pt = mGeoList.get(i).getPoint();
			Log.i("devlogWW", pt+"@@@@");
			// Location updates are removed so the listener no longer animates the map away from
			// the tapped marker; they come back only in onResume.
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			mMapView.getController().setCenter(pt);
			mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt,
					MapView.LayoutParams.BOTTOM_CENTER));
			mPopView.setVisibility(View.VISIBLE);
			TextView tvname = (TextView) mPopView
					.findViewById(R.id.pop_content_name);
			TextView tvphone = (TextView) mPopView
					.findViewById(R.id.pop_content_phone);

			final Button button = (Button) mPopView
					.findViewById(R.id.pop_content_button);
			// The item keeps only its point, so the detail array is found by comparing GeoPoints.
			// If two merchants share coordinates, the last match fills the popup; with no match,
			// the popup keeps its previous text and button.
			for (int m = 0; m < maplist.size(); m++) {
				Map<String, Object> map = maplist.get(m);
				GeoPoint geopoint = (GeoPoint) map.get("geopoint");
				if (pt.equals(geopoint)) {
					date = (String[]) map.get("companyinformation");
					tvname.setText(date[1]);
					tvphone.setText("联系电话：" + date[3]);
					// The listener reads the date field when it is clicked, so it sends whichever
					// merchant was matched last.
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(LocalSearch.this,
									ShopSortInfo.class);
							intent.putExtra("dis", date);
							startActivity(intent);
						}
					});
				}
			}
			return true;
		}

		/**
		 * Any tap on the map first hides the popup and then passes to the base overlay; a tap on a
		 * marker reaches onTap(int), which shows the popup again.
		 */
		public boolean onTap(GeoPoint point, MapView mapView) {

			mPopView.setVisibility(View.GONE);
			return super.onTap(point, mapView);
		}
	}
}
