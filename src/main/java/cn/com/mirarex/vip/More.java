/*
 * Shows a menu screen whose seven buttons each open another activity, start an SMS compose screen,
 * show an about dialog or show a full-screen overlay. The first button also sends a usage log in
 * the background: its handler writes the shared typeid field before executing SendClass, whose
 * doInBackground reads that field, so the assignment has to come first. SendClass returns null
 * when there is no network. Its result is turned into a toast on the main thread, and only codes
 * other than "0" produce a message.
 */
package cn.com.mirarex.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.dao.ToolBox;

public class More extends BaseUI {
	/**
	 * Identifier passed to CreatDialog; its switch handles only this value, so any other id shows
	 * nothing.
	 */
	private static final int DIALOG_1 = 1;
	private TitleBar myTitleBar;
	private String titleName = "更多";
	private Button button0;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private HomeBar myHomeBar;
	private Dialog dialog = null; 
	private int versionCode;
	/**
	 * Log type sent by SendClass. It is written on the main thread by the button0 handler just
	 * before the task is executed, and then read on the background thread.
	 */
	private String typeid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		myTitleBar = (TitleBar) findViewById(R.id.more_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.more_homebar);
		
		button0 = (Button) findViewById(R.id.button0);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);

		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("更多设置");
		myTitleBar.titleNotice.init(getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		button0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(More.this, VipApp.class);
				// The activity is started without waiting for the log request, so any toast from
				// SendClass appears after VipApp has been launched.
				typeid = "9";
				new SendClass().execute();
				More.this.startActivity(intent);
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(More.this, TitleInformation.class);
				More.this.startActivity(intent);
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				Intent intent = new Intent();
				intent.setClass(More.this, PersonalSettings.class);
				More.this.startActivity(intent);
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(More.this, Update.class);
				More.this.startActivity(intent);
			}
		});
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty smsto: URI leaves the recipient blank for the user to choose, and the
				// sms_body extra pre-fills the message with the download link.
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(
						android.content.Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", "http://vip.example/apks/vip.apk");
				More.this.startActivity(mIntent);
			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreatDialog(DIALOG_1);
				
			}
		});
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Dialog is created on every click and stored in the shared field. The
				// overlay's click listener dismisses whichever dialog that field holds when it is
				// tapped.
				dialog = new Dialog(More.this, R.style.dialog);
				View view = getLayoutInflater().inflate(R.layout.toastlayout,
						null);
				dialog.setContentView(view);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// Sizing the window to the full screen width and height makes the whole inflated
				// view the tap target that closes the overlay.
				lp.width = ToolBox.getScreenWidth(More.this);
				lp.height = ToolBox.getScreenHeight(More.this);
				dialogWindow.setAttributes(lp);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * Builds and shows the about dialog for DIALOG_1. Both button handlers are empty, so either
	 * button just closes the dialog through AlertDialog's default dismissal.
	 */
	protected void CreatDialog(int id) {
		switch (id) {
		case DIALOG_1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View textEntryView = LayoutInflater.from(this).inflate(
					R.layout.about, null);
			builder.setTitle("关于");
			builder.setView(textEntryView);
			TextView about1 = (TextView) textEntryView.findViewById(R.id.about1);
			TextView about2 = (TextView) textEntryView.findViewById(R.id.about2);
			TextView about3 = (TextView) textEntryView.findViewById(R.id.about3);
			try {
				// A NameNotFoundException is only printed and leaves versionCode at its previous
				// value, which is 0 on first use.
				versionCode = this.getPackageManager().getPackageInfo("cn.com.mirarex.vip", 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Inserts the version name from getAppVersionName into the welcome text; if the lookup
			// failed, nothing appears between the quoted words.
			about1.setText("欢迎您加入“天翼客户俱乐部"+getAppVersionName(this)+"”");
			about2.setText("更多服务咨询，欢迎拨打10000客户服务热线或登录河北电信网上营业厅查询。");
			about3.setText("http://he.ct10000.com/vip");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			builder.create().show();
			break;
		}
	}
	/**
	 * Looks up the fixed package name given here, not the package of the context passed in. Any
	 * exception, including a missing package, is printed, and the initial empty string is
	 * returned.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("cn.com.mirarex.vip",
					0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}
	
	private void showDialog(String str) {
		new AlertDialog.Builder(this).setMessage(str).show();
	}

	/**
	 * Sends one usage-log request built from the current user id and the typeid field, then
	 * reports the outcome on the main thread.
	 */
	class SendClass extends AsyncTask<Void, Void, VipResponse> {

		@Override
		protected VipResponse doInBackground(Void... params) {
			VipResponse myResponse = null;
			// When offline the request is skipped and null is returned, which onPostExecute
			// reports as a connection error.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				myResponse = api.SendLog(GetUserId(),typeid);
			}
			return myResponse;
		}

		@Override
		protected void onPostExecute(VipResponse result) {
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(VipResponse result) {
			// Code "0" means success and shows nothing, "1" maps to the no-such-user toast, and
			// any other code maps to the generic failure toast; for example, code "2" gives
			// "加载失败！".
			if (!result.getCode().equals("0")) {
				if (result.getCode().equals("1")) {
					showResult("没有该用户！");
				} else {
					showResult("加载失败！");
				}
			}
		}

		private void showResult(String result) {
			Toast.makeText(More.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
