/*
 * Centres a map at zoom 15 on one company's coordinates and draws a single marker there. onCreate
 * starts the shared map manager and hands it to initMapActivity before the MapView is looked up.
 * The overlay is added last, once its one item has been built and populated.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

/**
 * One company on the map. It expects string extras "addx" (longitude), "addy" (latitude) and
 * "companytypeid"; type ids "1" to "8" pick the same markers as LocalSearch, any other gets none.
 */
public class BeforeCompanyLocal extends MapActivity {
	public BMapApiDemoApp app;
	MapView mMapView = null;
	HomeBar myHomeBar;
	TitleBar myTitleBar;
	/**
	 * Indexed by type id minus one: id "1" picks markerImg[0] and id "8" picks markerImg[7].
	 */
	static final int[] markerImg = { R.drawable.meishi, R.drawable.fuwu,
			R.drawable.gouwu, R.drawable.yule, R.drawable.jianshen,
			R.drawable.qiche, R.drawable.jiudian, R.drawable.shuma };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companylocal);
		myTitleBar = (TitleBar) findViewById(R.id.companylocal_titlebar);
		myTitleBar.setTitleName("商家位置");
		myTitleBar.setTitleNotice("欢迎查看优惠商家的位置。");
		myHomeBar = (HomeBar) findViewById(R.id.companylocal_homebar);
		myTitleBar.titleNotice.init(getWindowManager());
		myTitleBar.setCommendVisible(false);
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BeforeCompanyLocal.this.finish();
			}
		});
		app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.companylocal_map);
		mMapView.setBuiltInZoomControls(true);
		// addy is the latitude and addx the longitude, in degrees.
		double lat = Double.parseDouble(getIntent().getStringExtra("addy"));
		double lon = Double.parseDouble(getIntent().getStringExtra("addx"));
		// The map takes whole micro-degrees, and the cast truncates: latitude 38.5 becomes
		// 38500000.
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		mMapView.getController().setCenter(point);
		mMapView.getController().setZoom(15);
		mMapView.getOverlays().add(
				new CompanyOverlay(point, getIntent().getStringExtra("companytypeid")));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * An overlay of exactly one item: size answers 1 and createItem returns that item for any
	 * index.
	 */
	class CompanyOverlay extends ItemizedOverlay<OverlayItem> {
		OverlayItem item;

		public CompanyOverlay(GeoPoint point, String typeid) {
			// The default marker is null, so only setMarker below gives the item a picture.
			super(null);
			item = new OverlayItem(point, "", "");
			for (int i = 0; i < markerImg.length; i++) {
				// Compares strings, so "01" or " 1" matches no marker.
				if (typeid.equals((i + 1) + "")) {
					item.setMarker(getResources().getDrawable(markerImg[i]));
				}
			}
			// populate reads the items through size and createItem, so it runs only after the
			// marker is set.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return item;
		}

		@Override
		public int size() {
			return 1;
		}
	}
}
