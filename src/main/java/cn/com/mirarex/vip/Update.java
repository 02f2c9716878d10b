/*
 * Checks the server for a newer release of the app and offers to download it. A tap on the update
 * button starts SoftUpdateTask, which reads the installed versionCode and sends it to GetNewSoft
 * in the background. showResult then runs on the UI thread and acts on the response code: "1"
 * means already current, "0" opens a dialog with the version details and a download choice, and
 * "3" reports that the check failed. A null response, from either an exception or no answer, shows
 * the no-network toast.
 */
package cn.com.mirarex.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.mirarex.api.VersionsResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class Update extends BaseUI {

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private Button updateBtn;
	private String titleName = "软件升级";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);

		myTitleBar = (TitleBar) findViewById(R.id.update_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.update_homebar);
		updateBtn = (Button) findViewById(R.id.update_btn);

		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("软件升级");
		myTitleBar.titleNotice.init(getWindowManager());

		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		updateBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new SoftUpdateTask().execute();
			}
		});

	}

	/**
	 * 软件版本获取和升级操作
	 */
	class SoftUpdateTask extends
			AsyncTask<Void, Void, VersionsResponse> {
		protected void onPostExecute(VersionsResponse result) {
			dismissProgressDialog();
			showResult(result);
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在检查最新版本，请稍候...");
		}

		@Override
		protected VersionsResponse doInBackground(Void... params) {

			VersionsResponse response = null;

			Vipapi api = new Vipapi();

			int thisVersion = 0;
			try {
				// The numeric versionCode is sent as a string, so for example code 12 goes out as
				// "12".
				thisVersion = getPackageManager().getPackageInfo(
						"cn.com.mirarex.vip", 0).versionCode;
				response = api.GetNewSoft(String.valueOf(thisVersion));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

	}

	public void showResult(VersionsResponse result) {
		if (result == null)
			Toast.makeText(this, "没有网络连接请先连接网络！", Toast.LENGTH_SHORT).show();
		else {
			// Putting the literal first means a null code matches no branch instead of throwing.
			// Codes other than "0", "1" and "3" show nothing.
			if ("1".equals(result.getCode())) {// 已经是最新版本，无需更新
				Toast.makeText(this, "您已经是最新版本，无需更新！", Toast.LENGTH_SHORT).show();
			} else if ("0".equals(result.getCode())) {// 有新版本 更新

				// This text is shown only if the versionName lookup below throws
				// NameNotFoundException.
				String thisVersion = "1.x";
				try {
					thisVersion = this.getPackageManager().getPackageInfo(
							"cn.com.mirarex.vip", 0).versionName;
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}

				String message = "当前版本:" + thisVersion + ",最新版本:"
						+ result.getGetVipUpate().getVersionName() + "\n发布时间:"
						+ result.getGetVipUpate().getPublishDate() + "\n更新内容:"
						+ result.getGetVipUpate().getVersionInfo() + "\n是否下载更新？";

				// The url is final so the positive-button listener can capture it after showResult
				// returns.
				final String url = result.getGetVipUpate().getDownUrl();

				new AlertDialog.Builder(this)
						.setTitle("发现新版本")
						.setMessage(message)
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									// The cancel listener does nothing; the AlertDialog button
									// closes the dialog on its own.
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setPositiveButton("更新",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// ACTION_VIEW hands the parsed download address to
										// whichever installed app handles that URI, such as a
										// browser.
										Uri uri = Uri.parse(url);

										startActivity(new Intent(
												Intent.ACTION_VIEW, uri));

									}
								}).show();

			} else if ("3".equals(result.getCode())) {
				Toast.makeText(this, "检查最新版本失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
