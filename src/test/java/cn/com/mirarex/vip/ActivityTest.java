/*
 * Robolectric tests that drive the activity screens through their UI: open the list from Main's
 * grid, page with the load-more button, open detail pages, sign up, and switch between recent and
 * past activities. Each test signs in first, then clicks and follows the screen that was started,
 * using helpers from TestSupport. Lists, counts and sign-ups arrive from background tasks, so the
 * tests wait for rows, texts or toasts instead of checking right after a click.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@Test
	public void recentActivitiesPageAndMarkTheNewOnes() throws Exception {
		Main main = signIn("13300000001");
		// seen before up to activity 10
		main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("newactivityid", "10").commit();
		CallActivity list = openList(main);
		assertEquals("石家庄会员新年音乐会", rowText(listOf(list), 0, R.id.activity_list_item_name));
		assertEquals("开始时间：2027-01-16", rowText(listOf(list), 1, R.id.activity_list_item_textTime));
		// Rows drawn red are those newer than the stored 10: the first three rows, and none of the
		// other seven.
		for (int i = 0; i < 10; i++)
			assertEquals("row " + i, i < 3, rowColor(list, i) == Color.RED);
		// Opening the list raises the stored id from 10 to 25.
		assertEquals("25", list.getSharedPreferences("data", Context.MODE_PRIVATE).getString("newactivityid", null));
		click(list, R.id.loadmoreButton);
		// The second page adds three rows to the ten, 13 in all; the next tap finds no more, and
		// the count stays 13.
		waitRows(listOf(list), 13);
		assertEquals("石家庄会员观影活动", rowText(listOf(list), 12, R.id.activity_list_item_name));
		click(list, R.id.loadmoreButton);
		waitForToast("没有可以查看的信息！");
		assertEquals(13, rows(listOf(list)));
		// the next visit shows none as new
		CallActivity again = open(CallActivity.class, null);
		waitRows(listOf(again), 10);
		assertTrue(rowColor(again, 0) != Color.RED);
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextTap() throws Exception {
		// Passes the recent list and the 13 rows its two pages hold together.
		failedPageComesOnTheNextTap(listOf(openList(signIn("13300000001"))), 13);
	}

	@Test
	public void activityPageShowsTheActivityAndItsFullText() throws Exception {
		CallActivity list = openList(signIn("13300000001"));
		CallActivityInfo info = openInfo(list, 0);
		assertEquals("发布时间:2026-12-13", text(info, R.id.activity_list_info_textTime));
		assertEquals("截止日期:2027-01-18", text(info, R.id.activity_list_info_enddate));
		assertEquals("报名电话:0311-86000000", text(info, R.id.activity_list_info_tel));
		assertEquals("目前人数:80", text(info, R.id.activity_list_info_count));
		String content = text(info, R.id.activity_list_info_content);
		// The long text is cut to 80 characters plus "......", after the 5-character label: 5 + 80
		// + 6 = 91.
		assertEquals("活动内容:".length() + 80 + 6, content.length());
		assertTrue(content.endsWith("......"));
		// Tapping the link shows the whole text and hides the link.
		click(info, R.id.activity_list_info_aboutText);
		assertTrue(text(info, R.id.activity_list_info_content).endsWith("到现场服务台领取入场券。"));
		assertEquals(View.GONE, info.findViewById(R.id.activity_list_info_aboutText).getVisibility());
		// a short text is shown whole, without the link
		CallActivityInfo shortText = openInfo(list, 1);
		assertEquals(View.GONE, shortText.findViewById(R.id.activity_list_info_aboutText).getVisibility());
		assertTrue(text(shortText, R.id.activity_list_info_content).endsWith("准时到达集合地点。"));
	}

	@Test
	public void signUpIsStoredAndShownOnTheNextVisit() throws Exception {
		CallActivityInfo info = openInfo(openList(signIn("13300000003")), 1);
		click(info, R.id.activity_list_info_call_activity);
		CallActivityApply apply = followWhenStarted(info, CallActivityApply.class);
		assertEquals("王强", text(apply, R.id.activity_apply_name));
		assertEquals("13300000003", text(apply, R.id.activity_apply_tel));
		// Name and phone start from the signed-in user's values; the count field starts empty.
		assertEquals("", text(apply, R.id.activity_apply_num));
		click(apply, R.id.activity_apply_button);
		waitForToast("人数不能为空");
		set(apply, R.id.activity_apply_num, "2");
		set(apply, R.id.activity_apply_name, "");
		click(apply, R.id.activity_apply_button);
		// With a count but an empty name, the submission fails.
		waitForToast("提交失败！");
		set(apply, R.id.activity_apply_name, "王 强");
		set(apply, R.id.activity_apply_ps, "带孩子 a+b&c=1 100%");
		// Spaces, '+', '&', '=' and '%' must come back unchanged, as the checks after reopening
		// the form show.
		click(apply, R.id.activity_apply_button);
		waitForToast("提交成功！");
		// back to the activity page, which counts the sign-up, and to the form again
		click(apply, R.id.title_back);
		info = follow(apply, CallActivityInfo.class);
		// Waits, because the page loads its count in the background after coming back.
		waitForText(info, R.id.activity_list_info_count, "目前人数:77");
		click(info, R.id.activity_list_info_call_activity);
		apply = followWhenStarted(info, CallActivityApply.class);
		assertEquals("王 强", text(apply, R.id.activity_apply_name));
		assertEquals("2", text(apply, R.id.activity_apply_num));
		assertEquals("带孩子 a+b&c=1 100%", text(apply, R.id.activity_apply_ps));
	}

	@Test
	public void pastActivitiesPageAndSwitchBack() throws Exception {
		CallActivity list = openList(signIn("13300000001"));
		assertEquals("往期", text(list, R.id.title_command));
		click(list, R.id.title_command);
		// The command button finishes the recent list as it starts the past one.
		assertTrue(list.isFinishing());
		CallActivityOld old = follow(list, CallActivityOld.class);
		waitRows(listOf(old), 5);
		assertEquals("石家庄冬季书画展", rowText(listOf(old), 0, R.id.activity_list_item_name));
		assertEquals("开始时间：2026-02-10", rowText(listOf(old), 4, R.id.activity_list_item_textTime));
		click(old, R.id.loadmoreButton);
		// Five past activities make one page, so load more finds none.
		waitForToast("没有可以查看的信息！");
		assertEquals("近期", text(old, R.id.title_command));
		click(old, R.id.title_command);
		waitRows(listOf(follow(old, CallActivity.class)), 10);
	}

	@Test
	public void pastActivityPageShowsItsPhotosFullScreen() throws Exception {
		CallActivity list = openList(signIn("13300000001"));
		click(list, R.id.title_command);
		CallActivityOld old = follow(list, CallActivityOld.class);
		waitRows(listOf(old), 5);
		clickRow(listOf(old), 1);
		CallActivityInfoOld info = follow(old, CallActivityInfoOld.class);
		assertEquals("石家庄夏日露营", text(info, R.id.activity_old_list_info_textName));
		assertEquals("活动总结:本次活动圆满结束，共有59位会员参加。", text(info, R.id.activity_old_list_info_sumup));
		final Gallery strip = (Gallery) info.findViewById(R.id.activity_old_list_info_gallery);
		// Three photos, and the strip opens on the middle one, index 1.
		assertEquals(3, strip.getCount());
		assertEquals(1, strip.getSelectedItemPosition());
		// Waits until the selected item holds a loaded photo, told apart from the square logo by
		// its 2:1 shape.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View item = strip.getSelectedView();
				return item != null && isPhoto(((ImageView) item.findViewById(R.id.activity_old_list_info_gallery_item)));
			}
		});
		// Tapping the third photo opens the full-screen gallery at the same index, 2.
		strip.performItemClick(null, 2, 2);
		CallActivityInfoOldImageGallery full = follow(info, CallActivityInfoOldImageGallery.class);
		final Gallery photos = (Gallery) full.findViewById(R.id.activity_old_list_info_imagegallery__gallery);
		assertEquals(2, photos.getSelectedItemPosition());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return isPhoto((ImageView) photos.getSelectedView());
			}
		});
		// a swipe to the right by most of a photo
		photos.onScroll(null, null, -photos.getWidth() * 0.6f, 0);
		// A negative x distance moves back one photo, from index 2 to 1.
		assertEquals(1, photos.getSelectedItemPosition());
		// an activity without photos says so instead of showing the strip
		clickRow(listOf(old), 0);
		CallActivityInfoOld none = follow(old, CallActivityInfoOld.class);
		assertEquals(View.GONE, none.findViewById(R.id.activity_old_list_info_gallery).getVisibility());
		assertEquals(View.VISIBLE, none.findViewById(R.id.activity_old_list_info_tishi).getVisibility());
	}

	/** Main's activity tile, then the first page of the list. */
	private static CallActivity openList(Main main) throws Exception {
		((AdapterView<?>) main.findViewById(R.id.gridView)).performItemClick(null, 5, 5);
		CallActivity list = follow(main, CallActivity.class);
		waitRows(listOf(list), 10);
		return list;
	}

	private static CallActivityInfo openInfo(CallActivity list, int row) throws Exception {
		String name = rowText(listOf(list), row, R.id.activity_list_item_name);
		clickRow(listOf(list), row);
		CallActivityInfo info = follow(list, CallActivityInfo.class);
		// Waits until the page shows the tapped row's name after the "活动名称:" label.
		waitForText(info, R.id.activity_list_info_textName, "活动名称:" + name);
		return info;
	}

	/** Follows the screen the task started once it has started it. */
	private static <T extends Activity> T followWhenStarted(final Activity from, Class<T> next) throws Exception {
		// The source screen finishes as it starts the next, so isFinishing marks when follow can
		// find the new screen.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return from.isFinishing();
			}
		});
		return follow(from, next);
	}

	private static boolean isPhoto(ImageView v) {
		// the stand-in's photos are 240x120, the placeholder logo is square
		return v != null && v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == 2 * v.getDrawable().getIntrinsicHeight();
	}

	private static ListView listOf(Activity a) {
		// The recent and past lists both use this ListView id.
		return (ListView) a.findViewById(R.id.activity_list_listview);
	}

	private static void waitForText(final Activity a, final int id, final String s) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// equals needs the whole text to match, label included.
				return text(a, id).equals(s);
			}
		});
	}

	private static int rowColor(Activity a, int row) {
		// The name's text colour marks new activities: red for new ones.
		return ((TextView) row(listOf(a), row).findViewById(R.id.activity_list_item_name)).getCurrentTextColor();
	}

	private static void set(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}
}
