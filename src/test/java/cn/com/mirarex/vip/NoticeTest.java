/*
 * Checks the notice chain that Main starts: Main starts SyncService, SyncService sets an hourly
 * RTC_WAKEUP alarm, and firing that alarm starts RefreshService with type "soft". RefreshService
 * posts notices for new activities, new coupons and a new version. The tests fire the same intent
 * several times through refresh, changing the local hour, the stored preferences or the settings
 * box between runs. Each run returns the posted notices as target screen and title, and the tests
 * compare that list. tearDown restores the default time zone that localHour replaces.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * RefreshService checks only from 08:00 to 18:59 by Calendar.getInstance(), which reads the JVM's
 * clock in its default time zone: the tests pick a zone in which it is now noon (or 22:00). All its
 * notices share one id, each replacing the last, so the tests record them as they are posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoticeTest.Recording.class)
public class NoticeTest {

	@Implements(NotificationManager.class)
	public static class Recording extends ShadowNotificationManager {
		/**
		 * Static, so it is shared by every test; refresh clears it before each run.
		 */
		static final List<Notification> posted = new ArrayList<Notification>();

		@Implementation
		protected void notify(int id, Notification notification) {
			posted.add(notification);
			// The notice is recorded first, then handed on, so the usual shadow keeps its own
			// state.
			super.notify(id, notification);
		}
	}

	private final TimeZone zone = TimeZone.getDefault();
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	static void localHour(int hour) {
		// Current UTC hour, from the epoch milliseconds.
		int utc = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Sets an offset that makes the current UTC hour read as hour: with UTC hour 3 and hour
		// 12, (12 - 3 + 36) % 24 - 12 = 9, so the zone is UTC+9. The +36 keeps the sum positive,
		// and the -12 keeps the offset within -12 to +11 hours.
		TimeZone.setDefault(new SimpleTimeZone(((hour - utc + 36) % 24 - 12) * 3600000, "test"));
	}

	/** Starts RefreshService as the alarm does and returns the screen and title of each notice it posts. */
	static List<String> refresh(Intent fire) {
		Recording.posted.clear();
		// its checks run on this thread, so all have answered when the looper is idle
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		// Starts the service with the alarm's intent, as the system would, using startId 1.
		Robolectric.buildService(RefreshService.class, fire).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> notices = new ArrayList<String>();
		// Each notice becomes the short class name of the screen its content intent opens, then a
		// space and its title, which is the form of the constants below.
		for (Notification n : Recording.posted)
			notices.add(shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName() + " " + shadowOf(n).getContentTitle());
		return notices;
	}

	/**
	 * Expected entries, in the order RefreshService posts them.
	 */
	static final String ACTIVITIES = ".CallActivity 天翼客户俱乐部有新活动啦！";
	static final String COUPONS = ".CouponRecommend 天翼客户俱乐部有新优惠券啦！";
	static final String VERSION = ".Update 天翼客户俱乐部有新版本啦！";

	/** Follows Main's start of SyncService to the alarm it sets, and fires it. */
	Intent alarmIntent(Main main) {
		Intent sync = shadowOf(main).getNextStartedService();
		assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
		// Runs SyncService with Main's intent so that it registers the alarm in Robolectric's
		// alarm manager.
		Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(3600000L, alarm.interval);
		alarms.fireAlarm(alarm);
		// Firing the alarm starts RefreshService on the application.
		Intent fire = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RefreshService.class.getName(), fire.getComponent().getClassName());
		assertEquals("soft", fire.getStringExtra("type"));
		return fire;
	}

	@Test
	public void mainSchedulesTheHourlyCheckThatPostsNotices() throws Exception {
		Main main = signIn("13300000001");
		Intent fire = alarmIntent(main);
		SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);

		localHour(12);
		assertEquals(Arrays.asList(ACTIVITIES, COUPONS, VERSION), refresh(fire));
		// The coupon count seen by this run is stored, so the next run finds no new coupons.
		assertEquals("26", data.getString("couponmovecount", null));

		// nothing new since: the newest activity of the city seen, and the count just stored
		int newest = 0;
		// The highest activity ID for CityId 1 is stored as already seen.
		for (java.util.Map<String, Object> a : server.table("activities", "recent"))
			if ("1".equals(a.get("CityId")))
				newest = Math.max(newest, Integer.parseInt((String) a.get("ID")));
		data.edit().putString("newactivityid", String.valueOf(newest)).commit();
		// Only the version notice remains, because the installed version has not changed.
		assertEquals(Arrays.asList(VERSION), refresh(fire));

		localHour(22);
		// 22:00 falls outside the checking hours, so nothing is posted.
		assertEquals(0, refresh(fire).size());

		// a running SyncService is not started again
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, SyncService.class);
		// Robolectric's activity manager now lists SyncService as running.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		assertNull(shadowOf(open(Main.class, null)).getNextStartedService());
	}

	@Test
	public void settingsBoxTurnsActivityAndCouponNoticesOffAndOn() throws Exception {
		Main main = signIn("13300000002");
		Intent fire = alarmIntent(main);
		localHour(12);
		PersonalSettings settings = open(PersonalSettings.class, new Intent(main, PersonalSettings.class));
		CheckBox box = (CheckBox) settings.findViewById(R.id.personal_settings_box);
		// The box starts ticked; unticking it stores accept as false and leaves only the version
		// notice.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("accept", true));
		assertEquals(Arrays.asList(VERSION), refresh(fire));

		// A new settings screen shows the stored state, and ticking the box again brings back all
		// three notices.
		settings = open(PersonalSettings.class, new Intent(main, PersonalSettings.class));
		box = (CheckBox) settings.findViewById(R.id.personal_settings_box);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals(Arrays.asList(ACTIVITIES, COUPONS, VERSION), refresh(fire));
	}
}
