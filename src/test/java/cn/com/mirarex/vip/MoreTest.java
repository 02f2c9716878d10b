/*
 * Tests the More screen's buttons, the Telphone contact screen and the Update screen against the
 * test server. Button clicks are checked through the next Intent the activity started, taken from
 * Robolectric's shadow. Dialogs are checked through Robolectric's record of the latest dialog.
 * Asynchronous answers are awaited by polling with waitUntil. The update test changes the
 * installed version code to switch the outcome from offering a download to reporting the newest
 * version.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** More, its phone services (Telphone) and the software update. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Robolectric removes the intent it returns, so each click is checked right after it, before
	 * the next click adds another.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static String started(Activity a) {
		return next(a).getComponent().getClassName();
	}

	@Test
	public void moreOpensItsScreensTheComposerAndTheDialogs() throws Exception {
		Main main = signIn("13300000001");
		click(main, R.id.more_btn);
		More more = follow(main, More.class);
		click(more, R.id.button0);
		// button0 starts VipApp, and its click also reaches the server; the test polls until
		// featureLog contains the expected entry.
		assertEquals(VipApp.class.getName(), started(more));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.core.featureLog.contains("1001:9");
			}
		});
		click(more, R.id.button1);
		assertEquals(TitleInformation.class.getName(), started(more));
		click(more, R.id.button2);
		assertEquals(PersonalSettings.class.getName(), started(more));
		click(more, R.id.button3);
		assertEquals(Update.class.getName(), started(more));
		click(more, R.id.button4);
		// button4 opens an SMS composer with no recipient and the app's download link as the body.
		Intent sms = next(more);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("http://vip.example/apks/vip.apk", sms.getStringExtra("sms_body"));

		click(more, R.id.button5);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The about dialog shows the version string.
		assertTrue(text(about, R.id.about1).contains("1.0"));
		click(more, R.id.button6);
		Dialog help = ShadowDialog.getLatestDialog();
		// The help dialog fills the screen: its window's width and height equal the display's
		// pixel size.
		assertEquals(more.getResources().getDisplayMetrics().widthPixels, help.getWindow().getAttributes().width);
		assertEquals(more.getResources().getDisplayMetrics().heightPixels, help.getWindow().getAttributes().height);
		((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(help.isShowing());
	}

	/**
	 * Text of a view in a dialog, for checks that cannot go through an Activity.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Signs the member in, taps Main's contact button and builds the Telphone screen that it
	 * started.
	 */
	private static Telphone phoneTab(String mobile) throws Exception {
		Main main = signIn(mobile);
		click(main, R.id.contact_btn);
		return follow(main, Telphone.class);
	}

	@Test
	public void phoneServicesCallAndTextHotlinesAndTheManager() throws Exception {
		final Telphone tel = phoneTab("13300000002");
		// The manager list gets its adapter only when the server has answered, so the test polls
		// for it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) tel.findViewById(R.id.telphone_list_listview)).getAdapter() != null;
			}
		});
		// Three hotline rows; the call and SMS buttons of row 2 start ACTION_CALL and SENDTO
		// intents for the same number.
		assertEquals(3, ((ListView) tel.findViewById(R.id.telphone_list_10000_listview)).getAdapter().getCount());
		View hotline = row((ListView) tel.findViewById(R.id.telphone_list_10000_listview), 2);
		hotline.findViewById(R.id.telphone_list_item_10000_btncall).performClick();
		Intent call = next(tel);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:18918910000", call.getDataString());
		hotline.findViewById(R.id.telphone_list_item_10000_btnsms).performClick();
		assertEquals("smsto:18918910000", next(tel).getDataString());

		// The manager row shows labelled name, QQ and email, and its buttons call and text the
		// manager's own number.
		View manager = row((ListView) tel.findViewById(R.id.telphone_list_listview), 0);
		assertEquals("客户经理：陈静", ((TextView) manager.findViewById(R.id.telphone_list_item_teacherName)).getText().toString());
		assertEquals("QQ:80010002", ((TextView) manager.findViewById(R.id.telphone_list_item_qq)).getText().toString());
		assertEquals("email:chenjing@ct.example", ((TextView) manager.findViewById(R.id.telphone_list_item_email)).getText().toString());
		manager.findViewById(R.id.telphone_list_item_btncall).performClick();
		call = next(tel);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:18931200002", call.getDataString());
		manager.findViewById(R.id.telphone_list_item_btnsms).performClick();
		Intent sms = next(tel);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:18931200002", sms.getDataString());
	}

	@Test
	public void aMemberWithoutManagerIsToldSo() throws Exception {
		Telphone tel = phoneTab("13300000004");
		waitForToast("没有可以查看的信息！");
		// For a member with no manager the adapter is never set, so it stays null.
		assertNull(((ListView) tel.findViewById(R.id.telphone_list_listview)).getAdapter());
	}

	@Test
	public void updateOffersTheNewerVersionOrSaysItIsTheNewest() throws Exception {
		// This class has no @Before, so the test starts the test server itself.
		server();
		More more = open(More.class, null);
		click(more, R.id.button3);
		final Update update = follow(more, Update.class);
		click(update, R.id.update_btn);
		// The check first shows a ProgressDialog; once the latest alert dialog is something else,
		// the server's answer has arrived.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
			}
		});
		AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(found).getMessage().toString();
		// The message lists the current and latest versions, the release time and the change
		// notes.
		assertTrue(message, message.startsWith("当前版本:1.0,最新版本:1.1\n发布时间:2026-12-01\n更新内容:1. 优惠券"));
		found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work queued on the main looper by the click before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = next(update);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://media.example/download/vip-1.1.apk", browser.getDataString());

		// Raising the installed versionCode to 2 makes the same server answer count as not newer,
		// so the second check reports that no update is needed.
		shadowOf(update.getPackageManager()).getInternalMutablePackageInfo("cn.com.mirarex.vip").versionCode = 2;
		click(update, R.id.update_btn);
		waitForToast("您已经是最新版本，无需更新！");
	}
}
