/*
 * Polls the server in the background and posts a status-bar notification when something new is
 * found. A start whose "type" extra is "soft" and whose local hour is 8 to 18 launches AsyncTasks:
 * the new-activity and coupon checks only when the "accept" preference is true, and the
 * app-version check every time. Each task reads its request values from the private "data"
 * preferences and calls Vipapi off the main thread. It returns null when offline or on error, and
 * hands its result to a showResult method on the main thread.
 */
package cn.com.mirarex.vip;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import cn.com.mirarex.api.CouponMoveCountResponse;
import cn.com.mirarex.api.VersionsResponse;
import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;

import java.util.Calendar;

public class RefreshService extends Service {

	private static final String TAG = RefreshService.class.getSimpleName();
	/**
	 * Set in onCreate, which runs before any onStart, and used by showNotification.
	 */
	private NotificationManager notificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		String type = null;
		// If the intent is null, the call throws, type stays null and no task is started.
		try {
			type = intent.getStringExtra("type");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		// Runs only when HOUR_OF_DAY is 8 through 18: 18:45 passes since 18 is not above 18, while
		// 7:59 and 19:00 do not.
		if (!(cal.get(Calendar.HOUR_OF_DAY) < 8 || cal.get(Calendar.HOUR_OF_DAY) > 18)) {
			if ("soft".equals(type)) {
				SharedPreferences sp = this.getSharedPreferences("data",
						Context.MODE_PRIVATE);
				// Same key and default as the check box in PersonalSettings, so an untouched
				// setting means the checks run.
				boolean accept = sp.getBoolean("accept", true);
				if (accept) {
					new SoftUpdateTask().execute();
					new CouponUpdateTask().execute();
				}
				// The version check runs whatever the accept setting is.
				new UpdateTask().execute();
			} else if ("contact".equals(type)) {

			}
		}
	}

	/**
	 * Builds an explicit launcher intent for cls, carrying extra NOTIFICATION_FLG set to 1, and
	 * wraps it in a PendingIntent that opens that screen when tapped; FLAG_AUTO_CANCEL removes the
	 * notification after the tap.
	 */
	private void showNotification(String contentTitle, String contentText,
			Class cls) {
		Notification notification = new Notification(R.drawable.logo, "更新提示",
				System.currentTimeMillis());
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(RefreshService.this,
				cls);
		intent.setComponent(componentName);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("NOTIFICATION_FLG", 1);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		PendingIntent contentIntent = PendingIntent.getActivity(
				RefreshService.this, 0, intent, 0);
		notification.setLatestEventInfo(RefreshService.this, contentTitle,
				contentText, contentIntent);
		// Every notification from this service uses this one fixed id, so a newer one replaces any
		// earlier one still on screen.
		notificationManager.notify(R.string.notification_id, notification);

	}

	/*
	 * 查询新活动
	 */
	class SoftUpdateTask extends AsyncTask<Void, Void, VipResponse> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Exceptions are swallowed, so a failed request looks the same as no network: a null
		 * result that showResult ignores.
		 */
		@Override
		protected VipResponse doInBackground(Void... arg0) {
			VipResponse response = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				try {
					response = api.GetNewActivityCount(GetUserId(),
							GetUserCity(), GetNewActivityID());
				} catch (Exception e) {
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(VipResponse result) {
			showResult(result);
		}
	}

	/*
	 * 更新优惠券
	 */
	class CouponUpdateTask extends
			AsyncTask<Void, Void, CouponMoveCountResponse> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected CouponMoveCountResponse doInBackground(Void... arg0) {
			CouponMoveCountResponse response = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				try {
					// Sends the last coupon count saved by showResult, or "0" if none has been
					// saved yet.
					response = api.getCouponMoveCount(GetUserId(),
							GetUserCity(), GetMoveCount());
				} catch (Exception e) {
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(CouponMoveCountResponse result) {
			showResult(result);
		}
	}

	/*
	 * 时时更新
	 */
	public void showResult(CouponMoveCountResponse result) {
		if (result != null) {
			// Any code other than "0" counts as new coupons: for "1" the server's move count is
			// saved, so the next poll sends it, and the user is notified with a link to
			// CouponRecommend.
			if (!"0".equals(result.getCode())) {
				try {
					String movecount = result.getMoveCount();
					SharedPreferences sp = getSharedPreferences("data",
							Context.MODE_PRIVATE);
					Editor sharedata = sp.edit();
					sharedata.putString("couponmovecount", movecount);
					sharedata.commit();
					showNotification("天翼客户俱乐部有新优惠券啦！", "点击查看",
							CouponRecommend.class);
				} catch (Exception ex) {
				}
			}
		}

	}

	/*
	 * 时时更新
	 */
	public void showResult(VipResponse result) {
		if (result != null) {
			// As with coupons, any non-"0" code triggers a notification that opens CallActivity.
			if (!"0".equals(result.getCode())) {
				try {
					showNotification("天翼客户俱乐部有新活动啦！", "点击查看",
							CallActivity.class);
				} catch (Exception ex) {
				}
			}
		}

	}

	/*
	 * 更新软件
	 */
	class UpdateTask extends AsyncTask<Void, Void, VersionsResponse> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected VersionsResponse doInBackground(Void... arg0) {
			VersionsResponse response = null;

			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				try {
					PackageManager manager = RefreshService.this
							.getPackageManager();
					PackageInfo info;
					int version = -1;
					info = manager.getPackageInfo("cn.com.mirarex.vip", 0);
					version = info.versionCode;
					Log.i("urlcode", version+"");
					// The installed versionCode is sent as text, for example 12 becomes "12"; if
					// the package lookup throws, the exception is logged and the result stays
					// null.
					response = api.GetNewSoft(String.valueOf(version));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return response;
		}

		@Override
		protected void onPostExecute(VersionsResponse result) {
			showUpateResult(result);
		}
	}

	public void showUpateResult(VersionsResponse result) {
		if (result != null) {
			// Here "0" is the code that triggers the notification, the opposite of the coupon and
			// activity results; "1", "3" and any other code do nothing.
			if ("0".equals(result.getCode())) {
				try {
					showNotification("天翼客户俱乐部有新版本啦！", "点击查看", Update.class);
				} catch (Exception ex) {
				}
			} else if ("1".equals(result.getCode())) {
			} else if ("3".equals(result.getCode())) {
			}
		}
	}

	public String GetUserId() {
		SharedPreferences share = this.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String data = share.getString("userid", null);
		return data;
	}

	public String GetUserCity() {
		SharedPreferences share = this.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String data = share.getString("usercity", null);
		return data;
	}

	public String GetNewActivityID() {
		SharedPreferences share = this.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String data = share.getString("newactivityid", null);
		return data;
	}

	public String GetMoveCount() {
		SharedPreferences share = this.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String data = share.getString("couponmovecount", "0");
		return data;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager conMan = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conMan.getActiveNetworkInfo();
		// True only with an active network that reports itself connected.
		if (network != null && network.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
