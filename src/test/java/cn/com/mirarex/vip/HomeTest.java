/*
 * Checks Main's home screen: the three-slot banner, the feature grid, the back-key dialog, city
 * switching, and the title and bottom bars shared with other screens. Banner images go into
 * Login's static bitmap caches under slot keys 1 to 3. Every test empties these first, so images
 * from an earlier test cannot satisfy waitForBanner. That helper downloads the expected images
 * itself and polls Main.getBitmap until each slot matches them pixel for pixel. Clicks are checked
 * through the intents Robolectric records as started. Effects on the server side are read from the
 * test server's feature log.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.mirarex.model.ActivityImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/** Each test starts as a fresh process would: no banner slots cached. */
	@Before
	public void emptyCache() {
		// Both caches are static and outlive each test's activities. Both levels must be cleared,
		// or a slot left over from an earlier test could match.
		Login.sHardBitmapCache.evictAll();
		Login.sSoftBitmapCache.clear();
	}

	static Bitmap image(String name) throws Exception {
		// The served PNG is decoded so that waitForBanner can compare pixels with sameAs instead
		// of object identity.
		return BitmapFactory.decodeStream(new URL("http://media.example/images/" + name + ".png").openStream());
	}

	/** Waits until the three cached slots hold these images. */
	static void waitForBanner(final Main main, String... names) throws Exception {
		// Only the first three names are read. Passing fewer throws
		// ArrayIndexOutOfBoundsException.
		final Bitmap[] expected = { image(names[0]), image(names[1]), image(names[2]) };
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < 3; i++) {
					// Slot keys are the strings 1 to 3, so expected[0] is compared with key 1.
					Bitmap b = main.getBitmap(String.valueOf(i + 1));
					// A slot that is empty, or still holds the previous city's image, keeps the
					// wait going.
					if (b == null || !b.sameAs(expected[i]))
						return false;
				}
				return true;
			}
		});
	}

	static View slide(Main main, int i) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// The slide is read from the adapter's page list, so index i is the i-th slide whichever
		// page is showing.
		return ((Main.MyPagerAdapter) pager.getAdapter()).mListViews.get(i);
	}

	@Test
	public void bannerShowsTheCitysSlidesAndTurnsByItself() throws Exception {
		final Main main = signIn("13300000001");
		// In 石家庄 the three slots hold a coupon image, a current activity and a past activity, in
		// that order.
		waitForBanner(main, "coupon503", "activity3", "past13_1");
		ImageView first = (ImageView) slide(main, 0);
		assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().sameAs(main.getBitmap("1")));
		final ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// Nothing touches the pager, so reaching item 1 shows that it turns on its own.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getCurrentItem() == 1;
			}
		});
	}

	@Test
	public void bannerSlidesOpenTheirCouponOrActivity() throws Exception {
		Main main = signIn("13300000002");
		waitForBanner(main, "coupon536", "activity18", "past20_1");

		slide(main, 0).performClick();
		Intent coupon = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponRecommendList.class.getName(), coupon.getComponent().getClassName());
		String[] ids = coupon.getStringArrayExtra("ids");
		// The coupon travels as a string array: id and name at 0 and 1, shop name and address at 6
		// and 7, and the image URL at 9.
		assertEquals(Arrays.asList("536", "游泳馆会员九折券"), Arrays.asList(ids).subList(0, 2));
		assertEquals(Arrays.asList("保定游泳馆", "保定市东风路170号"), Arrays.asList(ids).subList(6, 8));
		assertEquals("http://media.example/images/coupon536.png", ids[9]);

		slide(main, 1).performClick();
		Intent recent = shadowOf(main).getNextStartedActivity();
		assertEquals(CallActivityInfo.class.getName(), recent.getComponent().getClassName());
		assertEquals("18", recent.getStringExtra("activityid"));

		slide(main, 2).performClick();
		Intent past = shadowOf(main).getNextStartedActivity();
		assertEquals(CallActivityInfoOld.class.getName(), past.getComponent().getClassName());
		// A past activity passes its id and title in "dis", and its images as a serialized list.
		assertEquals(Arrays.asList("20", "保定新春联欢会"), Arrays.asList(past.getStringArrayExtra("dis")).subList(0, 2));
		@SuppressWarnings("unchecked")
		List<ActivityImage> images = (List<ActivityImage>) past.getSerializableExtra("image");
		assertEquals("http://media.example/images/past20_1.png", images.get(0).getImageurl());
	}

	@Test
	public void everyGridTileStartsItsScreenAndLogsTheChoice() throws Exception {
		Main main = signIn("13300000001");
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// These are the thirteen tile screens in grid order. The count check catches a tile that
		// is added or removed.
		Class<?>[] screens = { Member.class, CouponRecommend.class, ShopSort.class, Credit.class, MyInformation.class,
				CallActivity.class, IntegralService.class, BeforeLocalSearch.class, VipApp.class, Telphone.class,
				ClubIntroduction.class, EProceedings.class, VipService.class };
		assertEquals(screens.length, grid.getAdapter().getCount());
		// This is the test server's live log. before records its length so that entries from
		// sign-in are not counted.
		final List<String> log = server.core.featureLog;
		final int before = log.size();
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			// Only the first nine tiles are logged. After tile i the log has grown by min(i + 1,
			// 9), so it stays at 9 for the tenth to thirteenth tiles. The log is written in the
			// background, so its size is polled.
			final int logged = before + Math.min(i + 1, 9);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return log.size() == logged;
				}
			});
		}
		List<String> expected = new ArrayList<String>();
		// Entries are expected as "1001:1" to "1001:9", in click order.
		for (int t = 1; t <= 9; t++)
			expected.add("1001:" + t);
		assertEquals(expected, new ArrayList<String>(log.subList(before, before + 9)));

		// a member the server does not know
		main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("userid", "9999").commit();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		waitForToast("没有该用户！");
		// For the unknown member the tile only gets the no-such-user toast and adds nothing to the
		// log.
		assertEquals(before + 9, log.size());
	}

	@Test
	public void backOnMainAsksBeforeLeaving() throws Exception {
		Main main = signIn("13300000003");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed: onKeyDown returns true and shows a confirm dialog instead of
		// finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The main looper is idled so that work posted by the button click has run before
		// isFinishing is checked. Cancel keeps Main open and the positive button finishes it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	/** Picks the city on TextCity and returns the Main it starts. */
	static Main pickCity(Activity from, final String name) throws Exception {
		click(from, R.id.tvcity);
		final TextCity city = follow(from, TextCity.class);
		final ListView list = (ListView) city.findViewById(R.id.text_city_list_listview);
		waitRows(list, 4);
		// The list order is fixed as these four cities. A name that is not listed gives index -1.
		clickRow(list, Arrays.asList("石家庄", "保定", "唐山", "邯郸").indexOf(name));
		return follow(city, Main.class);
	}

	@Test
	public void changingTheCityShowsItsNameAndBanner() throws Exception {
		Main main = signIn("13300000001");
		waitForBanner(main, "coupon503", "activity3", "past13_1");
		Main baoding = pickCity(main, "保定");
		// GetUserCity gives the city id as a string, and 保定 is 2.
		assertEquals("2", baoding.GetUserCity());
		assertEquals("保定", text(baoding, R.id.tvcity));
		waitForBanner(baoding, "coupon536", "activity18", "past20_1");

		// a city without promotions shows the default image, which opens nothing
		Main handan = pickCity(baoding, "邯郸");
		assertEquals("邯郸", text(handan, R.id.tvcity));
		// 邯郸 has no promotions, so all three slots hold the default image.
		waitForBanner(handan, "vip_default", "vip_default", "vip_default");
		slide(handan, 0).performClick();
		// Null means clicking the default slide started no activity.
		assertNull(shadowOf(handan).getNextStartedActivity());
	}

	static boolean shows(Activity a, int view, int drawable) {
		// A background that is not a BitmapDrawable makes this throw ClassCastException instead of
		// returning false.
		Bitmap shown = ((BitmapDrawable) a.findViewById(view).getBackground()).getBitmap();
		return shown.sameAs(((BitmapDrawable) a.getResources().getDrawable(drawable)).getBitmap());
	}

	@Test
	public void titleAndBottomBars() throws Exception {
		Main main = signIn("13300000001");
		int[] tabs = { R.id.mian_btn, R.id.vip_btn, R.id.location_btn, R.id.contact_btn, R.id.more_btn };
		Class<?>[] screens = { Main.class, ShopCollect.class, BeforeLocalSearch.class, Telphone.class, More.class };
		// Every bottom tab starts its screen with only FLAG_ACTIVITY_CLEAR_TOP set. This includes
		// the home tab, which starts Main from Main itself.
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		}
		// On Main the home icon shows its active variant and the other tabs show their plain
		// icons.
		assertTrue(shows(main, R.id.mian_img, R.drawable.vip_1_home_a));
		assertTrue(shows(main, R.id.vip_img, R.drawable.vip_1_yh));
		assertEquals(View.GONE, main.findViewById(R.id.title_back).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.notice_linearlayout).getVisibility());

		click(main, R.id.tvcity);
		TextCity city = follow(main, TextCity.class);
		assertEquals("城市选择", text(city, R.id.title_name));
		// On TextCity the notice line names the member's current city, the command is hidden and
		// the home icon is the plain one.
		assertEquals("当前位置：石家庄", text(city, R.id.title_notice));
		assertEquals(View.VISIBLE, city.findViewById(R.id.title_notice).getVisibility());
		assertEquals(View.INVISIBLE, city.findViewById(R.id.title_command).getVisibility());
		assertTrue(shows(city, R.id.mian_img, R.drawable.vip_1_home));
		// The back button starts Main and finishes the city screen.
		click(city, R.id.title_back);
		assertEquals(Main.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
		assertTrue(city.isFinishing());
	}
}
