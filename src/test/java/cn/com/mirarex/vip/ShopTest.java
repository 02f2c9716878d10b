/*
 * Walks the shop screens against the test server: categories, paged shop lists, search by name,
 * popular and recommended modes, other cities, shop details with coupons and codes, and collected
 * shops. List screens fill in after a request, so tests wait for a row count with waitRows before
 * reading rows. A footer row carries the load-more or other-cities button. Screens started by
 * clicks are built with follow or checked through the next started Intent. Before asking for a
 * code, several tests clear mainThreadRequests so they can later check that no request ran on the
 * main thread.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}


	/**
	 * Polls until the view id becomes VISIBLE, which is how these screens show that a request has
	 * answered.
	 */
	static void waitVisible(final Activity a, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	static void clickFooter(ListView l, int button) {
		// The adapter's last position, which includes footer views, is the footer row; asserting
		// performClick's result checks that the button had a click listener.
		assertTrue(row(l, l.getAdapter().getCount() - 1).findViewById(button).performClick());
	}

	/** Picks an entry of the title command's mode dialog and confirms it. */
	static void chooseMode(Activity a, int titlebar, int which) {
		// The title command opens a single-choice list: clickOnItem selects which, the positive
		// button applies the choice, and idling runs the queued work before the caller follows the
		// new screen.
		a.findViewById(titlebar).findViewById(R.id.title_command).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(which);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent shopIntent(String category) {
		// A shop list's intent, with the category id in the "ids" extra.
		return new Intent().putExtra("ids", category);
	}

	static ShopSortInfo openShop(ListView l, int pos, Activity from) throws Exception {
		// Clicks row pos of l and builds the ShopSortInfo that from started.
		clickRow(l, pos);
		return follow(from, ShopSortInfo.class);
	}

	static int drawableOf(ImageView v) {
		// The resource id the drawable was created from, so row icons can be compared with
		// drawable resources.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The coupon page shows the five visible values of the "ids" array its caller hands in. */
	@Test
	public void couponPageShowsTheCouponItIsGiven() throws Exception {
		// coupon[0] is the id, which stays hidden; shown[i] must hold coupon[i + 1] and be on
		// screen.
		String[] coupon = { "77", "春节满200减50券", "全场满200元减50元", "2026-12-01", "2027-01-01", "2027-02-28" };
		ShopSortCoupon page = open(ShopSortCoupon.class, new Intent().putExtra("ids", coupon));
		assertEquals(View.GONE, page.findViewById(R.id.shop_sort_coupon_id).getVisibility());
		int[] shown = { R.id.shop_sort_coupon_couponname, R.id.shop_sort_coupon_about, R.id.shop_sort_coupon_publishdate,
				R.id.shop_sort_coupon_bdate, R.id.shop_sort_coupon_edate };
		for (int i = 0; i < shown.length; i++) {
			assertEquals(coupon[i + 1], text(page, shown[i]));
			assertTrue(page.findViewById(shown[i]).isShown());
		}
		// The title bar's back button finishes the page.
		page.findViewById(R.id.shop_sort_coupon_titlebar).findViewById(R.id.title_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void categoriesFromMainAndShopsPageByPage() throws Exception {
		Main main = signIn("13300000001");
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
		ShopSort sort = follow(main, ShopSort.class);
		ListView cats = list(sort, R.id.shop_sort_list_listview);
		// Eight categories; row 7 carries the last icon resource.
		waitRows(cats, 8);
		assertEquals("美食", rowText(cats, 0, R.id.shop_sort_item_name));
		assertEquals(R.drawable.vip_tubiao_sm, drawableOf((ImageView) row(cats, 7).findViewById(R.id.shop_sort_image)));
		clickRow(cats, 0);
		ShopSortList shops = follow(sort, ShopSortList.class);
		ListView l = list(shops, R.id.shop_sort_list_list_listview);
		// The first page has 10 shops, load more adds the last 2, and another tap finds none,
		// shows the no-info toast and leaves 12 rows.
		waitRows(l, 10);
		assertEquals("石家庄老街饺子馆", rowText(l, 0, R.id.shop_sort_list_item_name));
		assertEquals("联系电话：0311-87624039", rowText(l, 0, R.id.shop_sort_list_item_textTime));
		clickFooter(l, R.id.loadmoreButton);
		waitRows(l, 12);
		assertEquals("石家庄早点铺", rowText(l, 11, R.id.shop_sort_list_item_name));
		clickFooter(l, R.id.loadmoreButton);
		waitForToast("没有可以查看的信息！");
		assertEquals(12, rows(l));
	}

	@Test
	public void searchFindsShopsOfMyCityByChineseName() throws Exception {
		signIn("13300000001");
		ShopSort sort = open(ShopSort.class, null);
		// An empty search is refused with a toast and starts nothing.
		click(sort, R.id.shop_sort_list_searchbutton);
		waitForToast("没有输入商家名称");
		((TextView) sort.findViewById(R.id.shop_sort_list_searchedit)).setText("饺子");
		click(sort, R.id.shop_sort_list_searchbutton);
		ShopSortInfoByCompanyName found = follow(sort, ShopSortInfoByCompanyName.class);
		ListView l = list(found, R.id.shop_sort_info_by_companyname_list_listview);
		waitRows(l, 1);
		assertEquals("石家庄老街饺子馆", rowText(l, 0, R.id.shop_sort_list_item_name));
		assertEquals("石家庄老街饺子馆", text(openShop(l, 0, found), R.id.shop_sort_list_info_CompanyName));

		((TextView) sort.findViewById(R.id.shop_sort_list_searchedit)).setText("没有这家 店");
		click(sort, R.id.shop_sort_list_searchbutton);
		follow(sort, ShopSortInfoByCompanyName.class);
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void modeDialogSwitchesPopularRecommendedAndCategories() throws Exception {
		signIn("13300000003");
		ShopSort sort = open(ShopSort.class, null);
		// Mode 1 opens the popularity list and finishes the categories screen.
		chooseMode(sort, R.id.shop_sort_list_titlebar, 1);
		ShopSortPopularity pop = follow(sort, ShopSortPopularity.class);
		assertTrue(sort.isFinishing());
		ListView l = list(pop, R.id.shop_sort_popularity_list_listview);
		waitRows(l, 10);
		clickFooter(l, R.id.loadmoreButton);
		waitRows(l, 20);
		// The popularity counts never rise down the first 20 rows, so both pages together are
		// ordered from most to fewest views.
		for (int i = 1; i < 20; i++)
			assertTrue(Integer.parseInt(rowText(l, i - 1, R.id.shop_sort_popularity_list_item_popularitycount)) >= Integer
					.parseInt(rowText(l, i, R.id.shop_sort_popularity_list_item_popularitycount)));
		clickRow(l, 0);
		// Tapping a row starts a screen with a 10-element "dis" array.
		assertEquals(10, shadowOf(pop).getNextStartedActivity().getStringArrayExtra("dis").length);

		chooseMode(pop, R.id.shop_sort_popularity_list_titlebar, 0);
		ShopSortRecommend rec = follow(pop, ShopSortRecommend.class);
		l = list(rec, R.id.shop_sort_recommend_list_listview);
		waitRows(l, 10);
		clickFooter(l, R.id.loadmoreButton);
		waitRows(l, 20);
		// the city's 12 recommended shops come first, marked; then the others with their views
		assertEquals(R.drawable.vip_tj, drawableOf((ImageView) row(l, 11).findViewById(R.id.shop_sort_list_item_image)));
		assertEquals("", rowText(l, 11, R.id.shop_sort_list_item_popularitycount));
		assertEquals(R.drawable.vip_rq, drawableOf((ImageView) row(l, 12).findViewById(R.id.shop_sort_list_item_image)));
		assertTrue(rowText(l, 12, R.id.shop_sort_list_item_popularitycount).matches("\\d+"));
		// Opening row 1 shows the same shop name on its detail page.
		assertEquals(rowText(l, 1, R.id.shop_sort_list_item_name), text(openShop(l, 1, rec), R.id.shop_sort_list_info_CompanyName));

		// Mode 2 goes back to the categories screen.
		chooseMode(rec, R.id.shop_sort_recommend_list_titlebar, 2);
		follow(rec, ShopSort.class);
	}

	@Test
	public void otherCityCategoriesSearchAndRecommended() throws Exception {
		signIn("13300000001");
		ShopSort sort = open(ShopSort.class, null);
		waitRows(list(sort, R.id.shop_sort_list_listview), 8);
		// For this member the footer carries the other-cities button.
		clickFooter(list(sort, R.id.shop_sort_list_listview), R.id.citymoreButton);
		CompanyCity cities = follow(sort, CompanyCity.class);
		ListView l = list(cities, R.id.text_city_list_listview);
		// Four cities; row 1 is the city whose id is "2", as the last check shows.
		waitRows(l, 4);
		assertEquals("保定", rowText(l, 1, R.id.text_city_list_item_id));
		clickRow(l, 1);
		ShopSortCompanyCity city = follow(cities, ShopSortCompanyCity.class);
		l = list(city, R.id.shop_sort_list_listview);
		waitRows(l, 8);
		clickRow(l, 2);
		ShopSortListCompanyCity shops = follow(city, ShopSortListCompanyCity.class);
		l = list(shops, R.id.shop_sort_list_list_listview);
		waitRows(l, 2);
		assertEquals("保定百货大楼", rowText(l, 0, R.id.shop_sort_list_item_name));
		assertEquals("保定华联超市", rowText(l, 1, R.id.shop_sort_list_item_name));

		((TextView) city.findViewById(R.id.shop_sort_list_searchedit)).setText("饺子");
		click(city, R.id.shop_sort_list_searchbutton);
		ShopSortInfoByCompanyName found = follow(city, ShopSortInfoByCompanyName.class);
		l = list(found, R.id.shop_sort_info_by_companyname_list_listview);
		waitRows(l, 1);
		assertEquals("保定老街饺子馆", rowText(l, 0, R.id.shop_sort_list_item_name));

		// The title command opens that city's recommended list: 16 shops over two pages, all in
		// that city.
		click(city, R.id.title_command);
		ShopSortRecommendCity rec = follow(city, ShopSortRecommendCity.class);
		l = list(rec, R.id.shop_sort_recommend_list_listview);
		waitRows(l, 10);
		clickFooter(l, R.id.loadmoreButton);
		waitRows(l, 16);
		for (int i = 0; i < 16; i++)
			assertTrue(rowText(l, i, R.id.shop_sort_list_item_name).startsWith("保定"));
		// its 类别 button goes back to the categories of the same city
		click(rec, R.id.title_command);
		// The cityid extra is carried back, so the categories are those of the same city.
		assertEquals("2", follow(rec, ShopSortCompanyCity.class).getIntent().getStringExtra("cityid"));
	}

	@Test
	public void shopPageShowsDetailsAndCouponsAndLogsTheVisit() throws Exception {
		signIn("13300000001");
		// The shop's view count before the visit, read from the popularity list.
		int views = popularityOf("石家庄海鲜大排档");
		ShopSortList shops = open(ShopSortList.class, shopIntent("1"));
		ListView l = list(shops, R.id.shop_sort_list_list_listview);
		waitRows(l, 10);
		ShopSortInfo info = openShop(l, 6, shops);
		assertEquals("石家庄海鲜大排档", text(info, R.id.shop_sort_list_info_CompanyName));
		assertTrue(text(info, R.id.shop_sort_list_info_address).startsWith("商家地址:石家庄市"));
		assertTrue(text(info, R.id.shop_sort_list_info_tel).startsWith("商家电话:0311-"));
		assertTrue(text(info, R.id.shop_sort_list_info_about).startsWith("商家信息:"));
		assertEquals("优惠详情:会员消费享九折优惠", text(info, R.id.shop_sort_list_info_introduce));
		ListView coupons = list(info, R.id.shop_sort_info_listview);
		waitRows(coupons, 1);
		assertEquals("石家庄海鲜大排档", rowText(coupons, 0, R.id.coupon_list_item_id));
		clickRow(coupons, 0);
		// Tapping the coupon starts CouponRecommendList with a 12-element ids array: the coupon id
		// first, then the name shown in the row.
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(CouponRecommendList.class.getName(), next.getComponent().getClassName());
		String[] ids = next.getStringArrayExtra("ids");
		assertEquals(12, ids.length);
		assertEquals("507", ids[0]);
		assertEquals(rowText(coupons, 0, R.id.coupon_list_item_name), ids[1]);

		// The map button passes the category and the shop's coordinates to BeforeCompanyLocal;
		// only the leading digits of the coordinates are checked.
		click(info, R.id.shop_sort_list_info_localbutton);
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(BeforeCompanyLocal.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("companytypeid"));
		assertTrue(next.getStringExtra("addx").startsWith("114.") && next.getStringExtra("addy").startsWith("38."));
		// Opening the detail page raised the shop's view count by exactly one.
		assertEquals(views + 1, popularityOf("石家庄海鲜大排档"));
	}

	/** The view count that the popularity list's first page shows for the shop. */
	private int popularityOf(String name) throws Exception {
		// Opens a new popularity list and searches only its first 10 rows; a shop not found there
		// fails the test with its name.
		ShopSortPopularity pop = open(ShopSortPopularity.class, null);
		ListView l = list(pop, R.id.shop_sort_popularity_list_listview);
		waitRows(l, 10);
		for (int i = 0; i < 10; i++)
			if (rowText(l, i, R.id.shop_sort_popularity_list_item_name).equals(name))
				return Integer.parseInt(rowText(l, i, R.id.shop_sort_popularity_list_item_popularitycount));
		throw new AssertionError(name);
	}

	@Test
	public void collectAShopOnce() throws Exception {
		signIn("13300000001");
		ShopSortRecommend rec = open(ShopSortRecommend.class, null);
		ListView l = list(rec, R.id.shop_sort_recommend_list_listview);
		waitRows(l, 10);
		ShopSortInfo info = openShop(l, 3, rec);
		String name = text(info, R.id.shop_sort_list_info_CompanyName);
		assertEquals("收藏", text(info, R.id.title_command));
		click(info, R.id.title_command);
		// The first collect succeeds; the second is answered with the already-collected toast, and
		// the collection then lists the shop once.
		waitForToast("收藏成功！");
		click(info, R.id.title_command);
		waitForToast("上次已经收藏！");
		click(info, R.id.vip_btn);
		ShopCollect mine = follow(info, ShopCollect.class);
		l = list(mine, R.id.shop_collect_list_listview);
		waitRows(l, 1);
		assertEquals(name, rowText(l, 0, R.id.shop_collect_list_item_name));
	}

	/** Opens the shop in this row of the first category's list and gets a code for its first coupon. */
	static ShopSortInfo codeAtShop(int row) throws Exception {
		signIn("13300000001");
		ShopSortList shops = open(ShopSortList.class, shopIntent("1"));
		ListView l = list(shops, R.id.shop_sort_list_list_listview);
		waitRows(l, 10);
		ShopSortInfo info = openShop(l, row, shops);
		// Waits for the coupon row so that the code button belongs to a loaded page.
		waitRows(list(info, R.id.shop_sort_info_listview), 1);
		assertEquals(View.VISIBLE, info.findViewById(R.id.coupon_smscode_button).getVisibility());
		// Cleared just before the code request, so the later check covers only that request and
		// its image.
		mainThreadRequests.clear();
		click(info, R.id.coupon_smscode_button);
		waitVisible(info, R.id.coupon_list_item_info_ly);
		return info;
	}

	@Test
	public void shopCodeForTheFirstCouponWithItsQrImage() throws Exception {
		// 福满楼's coupon can be used 5 times
		ShopSortInfo info = codeAtShop(1);
		// The code has six digits, and the end date is the coupon's.
		assertTrue(text(info, R.id.coupon_list_item_info_smscode).matches("\\d{6}"));
		assertEquals("2027-03-31", text(info, R.id.coupon_list_item_info_enddate));
		CouponTest.waitForServedImage((ImageView) info.findViewById(R.id.coupon_list_item_info_dimension_imageview));
		// No request ran on the main thread for the code or its image.
		assertEquals("[]", mainThreadRequests.toString());
	}

	@Test
	public void typeFourHasNoOtherCitiesAndGetsACodeAtAShopWithoutCoupons() throws Exception {
		signIn("13300000004");
		ShopSort sort = open(ShopSort.class, null);
		ListView l = list(sort, R.id.shop_sort_list_listview);
		waitRows(l, 8);
		// This member's category list has no footer, so there is no other-cities button.
		assertEquals(0, l.getFooterViewsCount());
		clickRow(l, 0);
		ShopSortList shops = follow(sort, ShopSortList.class);
		l = list(shops, R.id.shop_sort_list_list_listview);
		waitRows(l, 2);
		ShopSortInfo info = openShop(l, 1, shops);
		assertEquals("唐山福满楼酒家", text(info, R.id.shop_sort_list_info_CompanyName));
		waitVisible(info, R.id.coupon_smscode_button);
		// The shop has no coupons, yet the code button is shown.
		assertEquals(0, rows(list(info, R.id.shop_sort_info_listview)));
		mainThreadRequests.clear();
		click(info, R.id.coupon_smscode_button);
		waitVisible(info, R.id.coupon_list_item_info_ly);
		CouponTest.waitForServedImage((ImageView) info.findViewById(R.id.coupon_list_item_info_dimension_imageview));
		assertEquals("[]", mainThreadRequests.toString());
		assertTrue(text(info, R.id.coupon_list_item_info_smscode).matches("\\d{6}"));
		// Without a coupon the code ends 30 days after today in the default time zone; a run on
		// the 10th of a 31-day month expects the 9th of the next month.
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 30);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(info, R.id.coupon_list_item_info_enddate));
	}

	@Test
	public void myCollectedShopsOpenDeleteAndSwitchToCoupons() throws Exception {
		Main main = signIn("13300000003");
		click(main, R.id.vip_btn);
		ShopCollect mine = follow(main, ShopCollect.class);
		ListView l = list(mine, R.id.shop_collect_list_listview);
		waitRows(l, 2);
		assertEquals("石家庄百货大楼", rowText(l, 0, R.id.shop_collect_list_item_name));
		assertEquals("石家庄福满楼酒家", rowText(l, 1, R.id.shop_collect_list_item_name));

		// Row 0 opens the collected shop with the date it was added and its address.
		clickRow(l, 0);
		ShopCollectInfo info = follow(mine, ShopCollectInfo.class);
		assertEquals("石家庄百货大楼", text(info, R.id.shop_collection_list_info_CompanyName));
		assertEquals("收藏日期:2026-12-03", text(info, R.id.shop_collection_list_info_adddate));
		assertTrue(text(info, R.id.shop_collection_list_info_address).startsWith("商家地址:石家庄市"));
		ListView coupons = list(info, R.id.shop_collection_list_info_listview);
		waitRows(coupons, 1);
		// Its coupon starts CouponRecommendList with the coupon id and the name shown in the row.
		clickRow(coupons, 0);
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(CouponRecommendList.class.getName(), next.getComponent().getClassName());
		assertEquals("515", next.getStringArrayExtra("ids")[0]);
		assertEquals(rowText(coupons, 0, R.id.shop_info_list_item_name), next.getStringArrayExtra("ids")[1]);
		click(info, R.id.shop_collection_list_info_localbutton);
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(BeforeCompanyLocal.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("companytypeid"));
		assertTrue(next.getStringExtra("addx").startsWith("114.") && next.getStringExtra("addy").startsWith("38."));

		// Deleting from a row finishes the list and starts it again, and the new list shows only
		// the remaining shop.
		assertTrue(row(l, 0).findViewById(R.id.shop_collect_list_item_deleteCollect).performClick());
		waitForToast("删除成功！");
		assertTrue(mine.isFinishing());
		mine = follow(mine, ShopCollect.class);
		l = list(mine, R.id.shop_collect_list_listview);
		waitRows(l, 1);
		assertEquals("石家庄福满楼酒家", rowText(l, 0, R.id.shop_collect_list_item_name));

		// The title command, labelled for coupons, switches to the collected coupons.
		assertEquals("优惠", text(mine, R.id.title_command));
		click(mine, R.id.title_command);
		assertEquals(ShopCollectCoupon.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextTap() throws Exception {
		signIn("13300000001");
		// The last argument is the row count that each list reaches with all its pages: 12 for the
		// first category's lists and 16 for another city's recommended list.
		failedPageComesOnTheNextTap(list(open(ShopSortList.class, shopIntent("1")), R.id.shop_sort_list_list_listview), 12);
		failedPageComesOnTheNextTap(list(open(ShopSortListCompanyCity.class, shopIntent("1").putExtra("cityid", "1")),
				R.id.shop_sort_list_list_listview), 12);
		failedPageComesOnTheNextTap(list(open(ShopSortRecommendCity.class, new Intent().putExtra("cityid", "2")),
				R.id.shop_sort_recommend_list_listview), 16);
		// a member in 保定, whose 16 shops take two pages
		signIn("13300000002");
		failedPageComesOnTheNextTap(list(open(ShopSortPopularity.class, null), R.id.shop_sort_popularity_list_listview), 16);
		failedPageComesOnTheNextTap(list(open(ShopSortRecommend.class, null), R.id.shop_sort_recommend_list_listview), 16);
	}

	/** A category past the eight that have icons is listed, without an icon. */
	@Test
	public void aNinthCategoryIsListedToo() throws Exception {
		signIn("13300000001");
		// Adds a ninth category to the server's table for this test only; the finally removes it
		// so the table is left as it was found.
		Map<String, Object> ninth = new HashMap<String, Object>();
		ninth.put("ID", "9");
		ninth.put("Name", "亲子");
		List<Map<String, Object>> types = server.table("shops", "companytypes");
		types.add(ninth);
		try {
			ListView[] lists = { list(open(ShopSort.class, null), R.id.shop_sort_list_listview),
					list(open(ShopSortCompanyCity.class, new Intent().putExtra("cityid", "2")), R.id.shop_sort_list_listview),
					list(open(CoupouRecommendByCompanyTypeID.class, null), R.id.couponrecommend_by_companytypeid_list_listview) };
			for (ListView l : lists) {
				waitRows(l, 9);
				assertEquals("亲子", rowText(l, 8, R.id.shop_sort_item_name));
				// A category beyond the icon set is shown with no drawable.
				assertEquals(null, ((ImageView) row(l, 8).findViewById(R.id.shop_sort_image)).getDrawable());
			}
		} finally {
			types.remove(ninth);
		}
	}

	@Test
	public void aSpentCouponSaysSoAndKeepsTheCodeShown() throws Exception {
		// 川味小厨's coupon can be used once
		ShopSortInfo info = codeAtShop(2);
		String code = text(info, R.id.coupon_list_item_info_smscode);
		// Asking again for a coupon with no uses left is refused with a toast, and the code
		// already on screen stays.
		click(info, R.id.coupon_smscode_button);
		waitForToast("该优惠券的使用次数已用完！");
		assertEquals(code, text(info, R.id.coupon_list_item_info_smscode));
	}
}
