/*
 * Drives the coupon screens end to end under Robolectric. Each test signs in a member by mobile
 * number, opens the coupon tile on Main's grid, and follows the activities that get started.
 * TestSupport's helpers poll until background loads show their rows, images or toasts. The private
 * helpers form one chain: couponsOf lands on CouponRecommend, waitForRows waits for a page,
 * openRow clicks a row and follows the next screen, and coupon does all three. The expected
 * counts, names and toasts come from the data the test server returns for each mobile number, so
 * changing one member's data can break several tests.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Coupons;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	/** Signs in and opens Main's coupon tile. */
	private static CouponRecommend couponsOf(String mobile) throws Exception {
		// signIn returns the Main screen for this member. The member's city decides which coupons
		// every later screen lists.
		Main main = signIn(mobile);
		((AdapterView<?>) main.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		return follow(main, CouponRecommend.class);
	}

	/** Waits until the list shows this many rows (the "load more" footer not counted). */
	private static ListView waitForRows(Activity a, int id, int n) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		waitRows(list, n);
		return list;
	}

	/** Waits until the view shows an image the stand-in made (240 wide), not a placeholder. */
	static void waitForServedImage(final ImageView v) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Drawable d = v.getDrawable();
				// The condition is polled because images arrive in the background. The instanceof
				// test also covers a null drawable, so the cast runs only on a real bitmap.
				return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 240;
			}
		});
	}

	private static <T extends Activity> T openRow(Activity from, ListView list, int row, Class<T> screen) {
		// The row is clicked first so that the activity it starts is already recorded when follow
		// looks for it on the same screen.
		clickRow(list, row);
		return follow(from, screen);
	}

	/** Signs in, opens the coupon tile, waits for its first page and opens one coupon of it. */
	private static CouponRecommendList coupon(String mobile, int rows, int row) throws Exception {
		CouponRecommend screen = couponsOf(mobile);
		// rows must be the member's first-page size: 10 for 13300000003 and 6 for 13300000004, as
		// the tests below use.
		ListView list = waitForRows(screen, R.id.couponrecommend_list_listview, rows);
		return openRow(screen, list, row, CouponRecommendList.class);
	}

	@Test
	public void cityCouponsTenToAPageWithImages() throws Exception {
		CouponRecommend screen = couponsOf("13300000001");
		// The first page holds 10 coupons.
		ListView list = waitForRows(screen, R.id.couponrecommend_list_listview, 10);
		assertEquals("老街饺子馆满100减20券", rowText(list, 0, R.id.coupon_list_item_name));
		assertEquals("石家庄老街饺子馆", rowText(list, 0, R.id.coupon_list_item_id));
		waitForServedImage((ImageView) row(list, 0).findViewById(R.id.coupon_list_item_image));
		// Each load-more tap appends one page. The count goes 10, then 20, then 26: the third page
		// brings only 6, so this city has 26 coupons in all.
		click(screen, R.id.loadmoreButton);
		waitForRows(screen, R.id.couponrecommend_list_listview, 20);
		click(screen, R.id.loadmoreButton);
		list = waitForRows(screen, R.id.couponrecommend_list_listview, 26);
		assertEquals("手机专营店会员九折券", rowText(list, 25, R.id.coupon_list_item_name));
		// A fourth tap finds nothing new. The no-information toast appears and the count stays at
		// 26. One is subtracted from the adapter count because the adapter also counts the
		// load-more footer.
		click(screen, R.id.loadmoreButton);
		waitForToast("没有可以查看的信息！");
		assertEquals(26, list.getAdapter().getCount() - 1);
	}

	/** A dragged list keeps its rows on the light background (the theme's lists have no black cache colour). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aDraggedListDrawsItsRowsOnTheLightBackground() throws Exception {
		CouponRecommend screen = couponsOf("13300000001");
		ListView list = waitForRows(screen, R.id.couponrecommend_list_listview, 10);
		// The drag is built from raw events. A down at y 300 is followed by five moves, each 30 px
		// higher and 20 ms later, ending at y 150. The frame below is therefore drawn while the
		// list is still being dragged.
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 300 - 30 * i, 0));
		// The whole window is rendered into a bitmap so that real pixels can be read. This is why
		// the test runs in native graphics mode.
		View root = screen.getWindow().getDecorView();
		Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shown));
		int[] at = new int[2];
		// The sample point is 3 px inside the right edge and 2 px below the top of the second
		// visible row. It must match the beijing colour resource.
		list.getChildAt(1).getLocationInWindow(at);
		assertEquals(screen.getResources().getColor(R.color.beijing), shown.getPixel(at[0] + list.getChildAt(1).getWidth() - 3, at[1] + 2));
	}

	@Test
	public void aCityWithoutCouponsSaysSo() throws Exception {
		Main main = signIn("13300000001");
		click(main, R.id.tvcity);
		TextCity cities = follow(main, TextCity.class);
		// The city list has four rows. Row 3 is the last city, 邯郸 in HomeTest's order, which has
		// no coupons.
		ListView list = waitForRows(cities, R.id.text_city_list_listview, 4);
		// Picking a city starts a new Main. The tile is therefore clicked on that screen, not on
		// the Main from sign-in.
		main = openRow(cities, list, 3, Main.class);
		((AdapterView<?>) main.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		follow(main, CouponRecommend.class);
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void searchByChineseNameInTheUsersCity() throws Exception {
		// Member 13300000002 is in 保定. The search only returns 保定's dumpling shop, although 石家庄
		// has one too.
		CouponRecommend screen = couponsOf("13300000002");
		((TextView) screen.findViewById(R.id.couponrecommend_list_searchedit)).setText("饺子");
		click(screen, R.id.couponrecommend_list_searchbutton);
		CouponRecommendByName found = follow(screen, CouponRecommendByName.class);
		ListView list = waitForRows(found, R.id.coupon_list_by_name_listview, 1);
		assertEquals("保定老街饺子馆", rowText(list, 0, R.id.coupon_list_item_id));
		CouponRecommendList info = openRow(found, list, 0, CouponRecommendList.class);
		assertEquals("老街饺子馆满100减20券", text(info, R.id.coupon_list_item_info_name));

		((TextView) screen.findViewById(R.id.couponrecommend_list_searchedit)).setText("没有 这种+券");
		click(screen, R.id.couponrecommend_list_searchbutton);
		follow(screen, CouponRecommendByName.class);
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void browseByShopCategoryAndBackToRecommendations() throws Exception {
		CouponRecommend screen = couponsOf("13300000003");
		// In CouponRecommend the title command reads 类别. It finishes this screen and starts the
		// category list.
		assertEquals("类别", text(screen, R.id.title_command));
		click(screen, R.id.title_command);
		assertTrue(screen.isFinishing());
		CoupouRecommendByCompanyTypeID types = follow(screen, CoupouRecommendByCompanyTypeID.class);
		// There are eight shop categories, from 美食 at row 0 to 数码 at row 7.
		ListView list = waitForRows(types, R.id.couponrecommend_by_companytypeid_list_listview, 8);
		assertEquals("美食", rowText(list, 0, R.id.shop_sort_item_name));
		assertEquals("数码", rowText(list, 7, R.id.shop_sort_item_name));

		CouponRecommendByCompanyTypeIdList food = openRow(types, list, 0, CouponRecommendByCompanyTypeIdList.class);
		// The food category has 10 coupons on its first page and 2 on the second, 12 in total. Row
		// 11 is therefore the last one.
		waitForRows(food, R.id.couponrecommend_by_companytypeid_list_list_listview, 10);
		click(food, R.id.loadmoreButton);
		ListView coupons = waitForRows(food, R.id.couponrecommend_by_companytypeid_list_list_listview, 12);
		assertEquals("石家庄早点铺", rowText(coupons, 11, R.id.coupon_list_item_id));
		CouponRecommendList info = openRow(food, coupons, 11, CouponRecommendList.class);
		assertEquals("早点铺会员九折券", text(info, R.id.coupon_list_item_info_name));

		// The same category screen opens a second category, row 5, which has only two coupons.
		CouponRecommendByCompanyTypeIdList cars = openRow(types, list, 5, CouponRecommendByCompanyTypeIdList.class);
		coupons = waitForRows(cars, R.id.couponrecommend_by_companytypeid_list_list_listview, 2);
		assertEquals("车友汽修满100减20券", rowText(coupons, 0, R.id.coupon_list_item_name));

		// On the category screen the command reads 推荐. It finishes that screen and starts a fresh
		// CouponRecommend with its first 10 rows.
		assertEquals("推荐", text(types, R.id.title_command));
		click(types, R.id.title_command);
		assertTrue(types.isFinishing());
		waitForRows(follow(types, CouponRecommend.class), R.id.couponrecommend_list_listview, 10);
	}

	@Test
	public void couponDetailsWithMoreLinkAreLogged() throws Exception {
		CouponRecommend screen = couponsOf("13300000004");
		ListView list = waitForRows(screen, R.id.couponrecommend_list_listview, 6);
		CouponRecommendList info = openRow(screen, list, 0, CouponRecommendList.class);
		assertEquals("老街饺子馆满100减20券", text(info, R.id.coupon_list_item_info_name));
		assertEquals("开始日期:2026-12-01", text(info, R.id.coupon_list_item_info_bdate));
		assertEquals("截止日期:2027-03-31", text(info, R.id.coupon_list_item_info_edate));
		assertEquals("优惠商家:唐山老街饺子馆", text(info, R.id.coupon_list_item_info_companyname));
		assertEquals("商家地址:唐山市胜利街139号", text(info, R.id.coupon_list_item_info_companyaddress));
		assertEquals("联系电话:0311-86821711", text(info, R.id.coupon_list_item_info_tel));
		// At first the description is cut short and ends in six dots. Tapping the more link shows
		// the full text and hides the link itself.
		String about = text(info, R.id.coupon_list_item_info_about);
		assertTrue(about, about.startsWith("优惠详情:凭此券在唐山老街饺子馆") && about.endsWith("......"));
		click(info, R.id.coupon_list_item_info_aboutText);
		assertTrue(text(info, R.id.coupon_list_item_info_about).endsWith("详情请致电商家咨询。"));
		assertEquals(View.GONE, info.findViewById(R.id.coupon_list_item_info_aboutText).getVisibility());
		waitForServedImage((ImageView) info.findViewById(R.id.coupon_image));
		// Viewing a coupon is logged to the test server in the background. The test therefore
		// polls Coupons.views for this coupon's entry instead of checking it once.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Coupons.views.contains("1004:543");
			}
		});
		// a coupon that gives no code has no code button
		info = openRow(screen, list, 3, CouponRecommendList.class);
		assertEquals(View.GONE, info.findViewById(R.id.coupon_smscode_button).getVisibility());
	}

	@Test
	public void collectOnceThenAlreadyCollected() throws Exception {
		CouponRecommendList info = coupon("13300000003", 10, 1);
		assertEquals("收藏", text(info, R.id.title_command));
		// The first tap stores the coupon. The second tap on the same coupon gets the
		// already-collected toast instead of a second success.
		click(info, R.id.title_command);
		waitForToast("收藏成功！");
		click(info, R.id.title_command);
		waitForToast("上次已经收藏！");
	}

	@Test
	public void codeWithUsesLeftAndQrImageUntilSpent() throws Exception {
		CouponRecommendList info = coupon("13300000004", 6, 2);
		// The list is cleared here, so the check further down sees only main-thread requests made
		// during the code requests and the QR download.
		mainThreadRequests.clear();
		// This member can use the coupon five times. The replies count down from 4 uses left to 0.
		for (int left = 4; left >= 0; left--) {
			((TextView) info.findViewById(R.id.coupon_list_item_info_times)).setText("");
			click(info, R.id.coupon_smscode_button);
			waitUntil(hasText(info, R.id.coupon_list_item_info_times));
			assertEquals(left + "次", text(info, R.id.coupon_list_item_info_times));
		}
		// After the last use the screen shows a six-digit code, the end date, the code panel and
		// the QR image.
		assertTrue(text(info, R.id.coupon_list_item_info_smscode).matches("\\d{6}"));
		assertEquals("2027-03-31", text(info, R.id.coupon_list_item_info_enddate));
		assertEquals(View.VISIBLE, info.findViewById(R.id.coupon_list_item_info_ly).getVisibility());
		ImageView qr = (ImageView) info.findViewById(R.id.coupon_list_item_info_dimension_imageview);
		assertEquals(View.VISIBLE, qr.getVisibility());
		waitForServedImage(qr);
		// "[]" means none of the five code requests, nor the QR download, made a network call on
		// the main thread.
		assertEquals("[]", mainThreadRequests.toString());
		// A sixth request gets the toast saying all uses are spent.
		click(info, R.id.coupon_smscode_button);
		waitForToast("该优惠券的使用次数已用完！");
	}

	private static Callable<Boolean> hasText(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// This only works as a wait if the caller blanked the view first or the view
				// starts empty. Otherwise it is true at once.
				return text(a, id).length() > 0;
			}
		};
	}

	@Test
	public void myCollectedCouponsOpenDeleteAndGiveCodes() throws Exception {
		CouponRecommend screen = couponsOf("13300000002");
		ListView list = waitForRows(screen, R.id.couponrecommend_list_listview, 10);
		// Rows 0 and 2 become the member's two collected coupons. They are listed below in that
		// order.
		for (int row : new int[] { 0, 2 }) {
			CouponRecommendList info = openRow(screen, list, row, CouponRecommendList.class);
			click(info, R.id.title_command);
			waitForToast("收藏成功！");
		}
		// as ShopCollect's "优惠" command starts it
		ShopCollectCoupon mine = open(ShopCollectCoupon.class, new Intent(screen, ShopCollectCoupon.class));
		ListView rows = waitForRows(mine, R.id.shop_collect_list_listview_coupon, 2);
		assertEquals("老街饺子馆满100减20券", rowText(rows, 0, R.id.shop_collect_coupon_list_item_name));
		assertEquals("洁丽洗衣店满100减20券", rowText(rows, 1, R.id.shop_collect_coupon_list_item_name));
		waitForServedImage((ImageView) row(rows, 1).findViewById(R.id.shop_collect_coupon_list_item_image));

		CollectionCouponContent content = openRow(mine, rows, 1, CollectionCouponContent.class);
		assertEquals("洁丽洗衣店满100减20券", text(content, R.id.collect_coupon_list_item_info_name));
		assertEquals("优惠商家:保定洁丽洗衣店", text(content, R.id.collect_coupon_list_item_info_companyname));
		assertEquals("联系电话:0311-88436474", text(content, R.id.collect_coupon_list_item_info_tel));
		// The collection date is the day the test runs, so only its format is checked.
		assertTrue(text(content, R.id.collect_coupon_list_item_info_adddate).matches("收藏日期:\\d{4}-\\d\\d-\\d\\d"));
		click(content, R.id.collect_coupon_list_item_info_smscode_button);
		// The code arrives in the background, so the test waits for the field to fill before
		// checking the end date.
		waitUntil(hasText(content, R.id.collect_coupon_list_item_info_smscode));
		assertEquals("2027-03-31", text(content, R.id.collect_coupon_list_item_info_enddate));
		waitForServedImage((ImageView) content.findViewById(R.id.image));

		// The delete button on row 0 is clicked directly. View.performClick returns true only if a
		// click listener is set.
		assertTrue(row(rows, 0).findViewById(R.id.shop_collect_coupon_list_item_deleteCollect).performClick());
		waitForToast("删除成功！");
		// Deleting finishes this list and starts a new one, which now holds only the coupon from
		// row 2.
		assertTrue(mine.isFinishing());
		ShopCollectCoupon reloaded = follow(mine, ShopCollectCoupon.class);
		rows = waitForRows(reloaded, R.id.shop_collect_list_listview_coupon, 1);
		assertEquals("洁丽洗衣店满100减20券", rowText(rows, 0, R.id.shop_collect_coupon_list_item_name));

		// The 商家 command finishes the collected-coupon list and starts ShopCollect.
		assertEquals("商家", text(reloaded, R.id.title_command));
		click(reloaded, R.id.title_command);
		assertTrue(reloaded.isFinishing());
		Intent back = shadowOf(reloaded).getNextStartedActivity();
		assertEquals(ShopCollect.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextTap() throws Exception {
		CouponRecommend screen = couponsOf("13300000001");
		// The second argument is the row count expected once the failed page arrives on the retry
		// tap. Here it is 20, two pages of 10.
		failedPageComesOnTheNextTap((ListView) screen.findViewById(R.id.couponrecommend_list_listview), 20);
		// The list is opened directly with ids 1, the food category. Its 12 coupons make a page of
		// 10 and a page of 2.
		CouponRecommendByCompanyTypeIdList food = open(CouponRecommendByCompanyTypeIdList.class, new Intent().putExtra("ids", "1"));
		failedPageComesOnTheNextTap((ListView) food.findViewById(R.id.couponrecommend_by_companytypeid_list_list_listview), 12);
	}
}
