/*
 * Tests the location features at a fixed 480x800 layout. BeforeLocalSearch waits for a GPS fix,
 * LocalSelect picks a radius, and the LocalSearch map shows shop markers with a pop-up.
 * LocalSearchList lists shops by distance and BeforeCompanyLocal shows one shop on a map.
 * Positions come either through Robolectric's LocationManager shadow or as string extras built by
 * search. Map checks read rendered pixels through layOut and pixel, which needs native graphics
 * mode. The expected shops, distances and colours follow from the test server's data for city 1
 * around LAT and LON.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cn.com.mirarex.model.CompanyMapList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** My position, nearby shops on the map and as a list, a shop on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationTest {

	/** Shop 101 石家庄老街饺子馆 (美食) in city 1; within 1000 m of it are 105 面点王 (546 m) and 131 假日宾馆 (664 m). */
	static final double LAT = 38.017146, LON = 114.523956;

	@Test
	public void myPositionAndRadiusOpenTheNearbyShopsOnTheMap() throws Exception {
		Main main = signIn("13300000001");
		click(main, R.id.location_btn);
		BeforeLocalSearch before = follow(main, BeforeLocalSearch.class);
		// There is no fix yet, so nothing has been started.
		assertNull(shadowOf(before).peekNextStartedActivity());
		// The fix is stamped with the current time. Idling the main looper delivers it, and only
		// then is LocalSelect started.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LON);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) before.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		Intent ask = shadowOf(before).getNextStartedActivity();
		assertEquals(LocalSelect.class.getName(), ask.getComponent().getClassName());
		// LocalSelect is opened by hand from the recorded intent. Spinner entry 0 gives the 1000 m
		// radius checked below.
		LocalSelect select = open(LocalSelect.class, ask);
		((Spinner) select.findViewById(R.id.local_select_sp)).setSelection(0);
		click(select, R.id.local_select_btn);
		assertTrue(select.isFinishing());
		// The result is handed back to BeforeLocalSearch by hand. It then finishes and starts
		// LocalSearch.
		shadowOf(before).receiveResult(ask, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(before.isFinishing());
		final LocalSearch map = follow(before, LocalSearch.class);
		assertEquals("1000", map.getIntent().getStringExtra("kilometer"));
		// Coordinates travel as strings made from the double, so LAT + "" must match exactly.
		assertEquals(LAT + "", map.getIntent().getStringExtra("Latitude"));
		assertEquals(LON + "", map.getIntent().getStringExtra("Longitude"));

		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The shops load in the background, so the test waits until maplist is not empty.
				return map.maplist.size() > 0;
			}
		});
		String names = "";
		for (int i = 0; i < map.maplist.size(); i++)
			names += ((String[]) map.maplist.get(i).get("companyinformation"))[1] + " ";
		assertEquals("石家庄老街饺子馆 石家庄面点王 石家庄假日宾馆 ", names);
		// The map follows the position: shop 101's marker stands on the centre, in its category's colour.
		View mapView = map.findViewById(R.id.map);
		layOut(map);
		// x 240 is the middle of the 480-wide layout. The pixel 11 px left of it and 16 px above
		// the vertical centre must be the category colour. The same spot is then tapped to hit the
		// marker.
		int x = 240, y = mapView.getHeight() / 2 - 16;
		assertEquals(0xe74c3c, pixel(mapView, x - 11, y));
		tap(mapView, x, y);
		assertTrue(map.findViewById(R.id.pop_content_name).isShown());
		assertEquals("石家庄老街饺子馆", text(map, R.id.pop_content_name));
		assertEquals("联系电话：0311-87624039", text(map, R.id.pop_content_phone));
		click(map, R.id.pop_content_button);
		Intent shop = shadowOf(map).getNextStartedActivity();
		assertEquals(ShopSortInfo.class.getName(), shop.getComponent().getClassName());
		// The "dis" array holds the shop id, name, address, phone, description, longitude,
		// latitude, offer and a final "1".
		assertArrayEquals(new String[] { "101", "石家庄老街饺子馆", "石家庄市和平路78号", "0311-87624039",
				"老街饺子馆，本店为俱乐部联盟商家，会员凭卡享受优惠。", "114.523956", "38.017146", "会员消费享九折优惠", "1" },
				shop.getStringArrayExtra("dis"));
		// A tap beside every marker hides the pop-up.
		tap(mapView, 10, 10);
		assertFalse(map.findViewById(R.id.pop_content_name).isShown());
	}

	@Test
	public void listShowsTheShopsOfTheCityWithinTheRadiusNearestFirst() throws Exception {
		signIn("13300000001");
		// The map is opened directly with a 3000 m radius around LAT and LON.
		LocalSearch map = open(LocalSearch.class, search("3000", LAT, LON));
		click(map, R.id.title_command);
		final LocalSearchList list = follow(map, LocalSearchList.class);
		final ListView rows = (ListView) list.findViewById(R.id.local_search_list_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only once the list has loaded, so its presence is the signal
				// to wait for.
				return rows.getAdapter() != null;
			}
		});
		assertEquals(15, rows.getAdapter().getCount());
		// Laying out creates the row views. text then reads the first matching view, which belongs
		// to row 0.
		layOut(list);
		assertEquals("石家庄老街饺子馆", text(list, R.id.local_search_list_item_name));
		assertEquals("联系电话：0311-87624039", text(list, R.id.local_search_list_item_tel));
		// The first row is shop 101 itself, at 0 m from the position.
		assertEquals("距离您的所在位置:0米", text(list, R.id.local_search_list_item_distance));
		List<CompanyMapList> shops = ((LocalSearchList.TelListItemAdapter) rows.getAdapter()).items;
		int last = -1;
		// The distances must never decrease and must stay within the 3000 m radius. The last of
		// the 15 shops is at 2750 m.
		for (int i = 0; i < 15; i++) {
			int metres = Integer.parseInt(shops.get(i).getCompanyDistanceByLL().replace("米", ""));
			assertTrue(metres >= last && metres <= 3000);
			last = metres;
		}
		assertEquals("石家庄欢乐KTV", shops.get(14).getCompanyName());
		assertEquals("2750米", shops.get(14).getCompanyDistanceByLL());
		// Row 1 is the next-nearest shop, 105.
		rows.performItemClick(null, 1, 1);
		Intent shop = shadowOf(list).getNextStartedActivity();
		assertEquals(ShopSortInfo.class.getName(), shop.getComponent().getClassName());
		assertEquals("105", shop.getStringArrayExtra("dis")[0]);
		assertEquals("石家庄面点王", shop.getStringArrayExtra("dis")[1]);
		// Shops of the member's city only: in 保定 (city 2) there is none of city 1.
		open(LocalSearchList.class, search("5000", 38.872310, 115.444941));
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void aShopOnTheMapWithItsCategorysMarker() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeCompanyLocal.class);
		// addx holds the longitude and addy the latitude.
		intent.putExtra("addx", "114.508547");
		intent.putExtra("addy", "38.041691");
		intent.putExtra("companytypeid", "3");
		BeforeCompanyLocal local = open(BeforeCompanyLocal.class, intent);
		assertEquals("商家位置", text(local, R.id.title_name));
		View mapView = local.findViewById(R.id.companylocal_map);
		layOut(local);
		// Category 3 draws its marker in this purple at the same spot as on the LocalSearch map.
		assertEquals(0x9b59b6, pixel(mapView, 240 - 11, mapView.getHeight() / 2 - 16));
		// 16 px below the centre, under the marker, the plain map background shows.
		assertEquals(0xf2efe9, pixel(mapView, 240, mapView.getHeight() / 2 + 16));
	}

	static Intent search(String radius, double lat, double lon) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalSearch.class);
		i.putExtra("kilometer", radius);
		i.putExtra("Latitude", lat + "");
		i.putExtra("Longitude", lon + "");
		return i;
	}

	/** Lays the screen out at 480x800. */
	static void layOut(android.app.Activity a) {
		// The measure and layout pass uses a fixed size, so pixel positions do not depend on the
		// default display.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	static int pixel(View v, int x, int y) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The alpha byte is masked off, so the result compares with plain 0xRRGGBB values.
		return b.getPixel(x, y) & 0xffffff;
	}

	static void tap(View v, int x, int y) {
		// A down and an up at the same point 10 ms apart form a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}
}
