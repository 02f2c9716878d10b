/*
 * Covers the member card screen and the profile screens, which fill themselves from the test
 * server after they open. The helpers poll for a text or for a started activity, and asUser writes
 * the stored userid directly, so a screen can be opened for any user without the login flow. The
 * card tests check the text colors, shadows and backgrounds for each level. They also check that
 * no request ran on the main thread while the card loaded. The profile tests check what is
 * displayed, the edit form's save and reload, and the error toasts.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My card (MyInformation) and my information (TitleInformation, CompleteTitleInformation). */
@RunWith(RobolectricTestRunner.class)
public class MyInformationTest {

	/**
	 * Polls until the view id of a shows exactly expected; used where a screen fills in after a
	 * server answer.
	 */
	private static void waitForText(final Activity a, final int id, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, id).equals(expected);
			}
		});
	}

	/** Waits for the screen's request to finish and returns the screen it started. */
	private static <T extends Activity> T started(final Activity from, Class<T> screen) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so it is still there for follow.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return follow(from, screen);
	}

	/**
	 * Restarts the test server and writes userid straight into the "data" preferences, the key
	 * that login stores, instead of signing in.
	 */
	private static void asUser(String id) throws Exception {
		server();
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("userid", id).commit();
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void myCardShowsTheGoldCardAndTheMembersCode() throws Exception {
		Main main = signIn("13300000001");
		// Emptied just before the card opens, so the later check covers only requests made while
		// this screen loads.
		mainThreadRequests.clear();
		MyInformation card = MemberTest.tile(main, 4, MyInformation.class);
		waitForText(card, R.id.vipcard_num, "13300000001");
		assertEquals("张明", text(card, R.id.vipcard_name));
		assertEquals("2027-12-31", text(card, R.id.cardtext_date));
		TextView name = (TextView) card.findViewById(R.id.vipcard_name);
		assertEquals(color(R.color.jinka), name.getCurrentTextColor());
		assertEquals(color(R.color.jinkashadow), name.getShadowColor());
		assertEquals(R.drawable.vipcard_gold, shadowOf(card.findViewById(R.id.layout_back).getBackground()).getCreatedFromResId());
		// the code's image comes without holding up the screen
		final ImageView qr = (ImageView) card.findViewById(R.id.myinformation_two_dime);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return qr.getDrawable() != null;
			}
		});
		// No request may have run on the main thread while the card and its code image loaded.
		assertEquals("[]", mainThreadRequests.toString());
		// Asking for a code reveals the code area once the server answers; it then holds a
		// six-digit code and a yyyy-MM-dd end date.
		click(card, R.id.myinformation_smscode_button);
		final View code = card.findViewById(R.id.myinformation_ly);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return code.getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(text(card, R.id.myinformation_smscode).matches("\\d{6}"));
		assertTrue(text(card, R.id.myinformation_enddate).matches("\\d{4}-\\d{2}-\\d{2}"));
	}

	/** Each level's card has its own style; another type keeps the plain card; an unknown member gets none. */
	@Test
	public void cardStyleFollowsTheLevelAndUnknownMembersGetNothing() throws Exception {
		// Parallel arrays for each user: expected text color, shadow color and card background. A
		// 0 means none is expected, which the loop turns into white text, no shadow and no
		// background check.
		String[] users = { "1002", "1003", "1006", "1004" };
		int[] texts = { R.color.yinka, R.color.zuanshi, R.color.yishenghuo, 0 };
		int[] shadows = { R.color.yinkashadow, R.color.zuanshishadow, R.color.jinkashadow, 0 };
		int[] cards = { R.drawable.vipcard_yin, R.drawable.vipcard_zuan, R.drawable.yishenghuo, 0 };
		String[] names = { "李芳", "王强", "孙伟", "赵丽" };
		for (int i = 0; i < users.length; i++) {
			asUser(users[i]);
			MyInformation card = open(MyInformation.class, null);
			waitForText(card, R.id.vipcard_name, names[i]);
			TextView date = (TextView) card.findViewById(R.id.cardtext_date);
			// The date view carries the level's text color and shadow.
			assertEquals(names[i], texts[i] == 0 ? 0xffffffff : color(texts[i]), date.getCurrentTextColor());
			assertEquals(names[i], shadows[i] == 0 ? 0 : color(shadows[i]), date.getShadowColor());
			if (cards[i] != 0)
				assertEquals(names[i], cards[i], shadowOf(card.findViewById(R.id.layout_back).getBackground()).getCreatedFromResId());
			int label = ((TextView) card.findViewById(R.id.cawd1)).getCurrentTextColor();
			// Only user 1003 has the cawd1 label colored; every other user keeps it white.
			assertEquals(names[i], users[i].equals("1003") ? color(R.color.zuanshi) : 0xffffffff, label);
		}
		// An id the server does not know: asking for a code fails with a toast, the number stays
		// empty and the code area stays hidden.
		asUser("9999");
		MyInformation none = open(MyInformation.class, null);
		click(none, R.id.myinformation_smscode_button);
		waitForToast("加载失败！");
		assertEquals("", text(none, R.id.vipcard_num));
		assertEquals(View.GONE, none.findViewById(R.id.myinformation_ly).getVisibility());
	}

	@Test
	public void myInformationShowsTheProfileAndSavesItsExtras() throws Exception {
		Main main = signIn("13300000002");
		TitleInformation info = open(TitleInformation.class, new Intent(main, TitleInformation.class));
		waitForText(info, R.id.title_information_name, "李芳");
		assertEquals("13300000002", text(info, R.id.title_information_mobile));
		assertEquals("女", text(info, R.id.title_information_sex));
		assertEquals("lifang@mail.example", text(info, R.id.title_information_email));
		// The type name is shown with a trailing space.
		assertEquals("银卡会员 ", text(info, R.id.title_information_typename));
		assertEquals("保定", text(info, R.id.title_information_teltoarea));
		assertEquals("2027-06-30", text(info, R.id.title_information_expriedTime));
		click(info, R.id.title_information_button);
		// Waits for the profile's request to start the form and builds it.
		CompleteTitleInformation form = started(info, CompleteTitleInformation.class);
		assertEquals("李芳", text(form, R.id.complete_tilte_information_name));
		// The form starts with the loaded name and an empty QQ field.
		assertEquals("", text(form, R.id.complete_tilte_information_qq));
		((TextView) form.findViewById(R.id.complete_tilte_information_qq)).setText("12345678");
		((TextView) form.findViewById(R.id.complete_tilte_information_hobby)).setText("读书 & 旅行+");
		click(form, R.id.complete_tilte_information_brithbutton);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so updateDate(1990, 2, 5) is March 5, shown with a
		// two-digit month and a two-digit day.
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990年03月05日", text(form, R.id.complete_tilte_information_brithbutton));
		click(form, R.id.complete_tilte_information_button);
		waitForToast("提交成功！");
		// Reopening the form must show the saved extras, which therefore came back from the
		// server.
		click(info, R.id.title_information_button);
		CompleteTitleInformation again = started(info, CompleteTitleInformation.class);
		assertEquals("12345678", text(again, R.id.complete_tilte_information_qq));
		assertEquals("1990年03月05日", text(again, R.id.complete_tilte_information_brithbutton));
		assertEquals("读书 & 旅行+", text(again, R.id.complete_tilte_information_hobby));
	}

	@Test
	public void profileErrorsAreReported() throws Exception {
		asUser("9999");
		TitleInformation info = open(TitleInformation.class, null);
		// For an unknown user the profile reports that there is nothing to show, and the name
		// stays blank.
		waitForToast("没有可以查看的信息！");
		assertEquals("", text(info, R.id.title_information_name));
		CompleteTitleInformation form = open(CompleteTitleInformation.class, null);
		// Submitting with nothing filled is refused with its own toast; once one field is filled,
		// the submit reports failure for this user.
		click(form, R.id.complete_tilte_information_button);
		waitForToast("您没有填写任何数据");
		((TextView) form.findViewById(R.id.complete_tilte_information_hobby)).setText("摄影");
		click(form, R.id.complete_tilte_information_button);
		waitForToast("提交失败！");
	}
}
