/*
 * Shows the details of one activity, fetched from the server for the ID passed in the "activityid"
 * extra, and leads on to the apply screen. onCreate binds the views and starts InformationClass,
 * which asks Vipapi for the activity with the current user ID and then fills the text views or
 * shows a toast. The call button starts LoadingClass with the same ID; it fetches the user's apply
 * record and opens CallActivityApply, then closes this screen. Each task shows a progress dialog
 * before its request and dismisses it once the response arrives.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetActivityApplyResponse;
import cn.com.mirarex.api.GetMyAcivityResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.MyActivity;

public class CallActivityInfo extends BaseUI {
	private TextView MyActivityID;
	private TextView MyActivityName;
	private TextView MyActivityPublishDate;
	private TextView MyActivityBeginDate;
	private TextView MyActivityAbout;
	private TextView MyActivityEndDate;
	private TextView MyActivityTel;
	private TextView MyActivityCount;
	private TextView MyActivityTextAbout;
	private TextView MyActivityWarmPrompt;


	private String titleName = "活动详情";

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;

	/**
	 * Keeps the full description, so the expand click can put it back after the view was given
	 * only the 80-character preview.
	 */
	private String about;
	private String aboutPreview;
	/**
	 * Read once in onCreate; both tasks and the intents built by LoadingClass use it.
	 */
	private String activityid;

	/**
	 * Length of about, compared with 80 to decide whether the preview is cut and whether the
	 * expand link stays visible.
	 */
	private int lenght;
	
	private Button callBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_info);

		myTitleBar = (TitleBar) findViewById(R.id.activity_list_info_titlebar);

		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("点击可参见活动报名");
		myTitleBar.titleNotice.init(getWindowManager());
		myHomeBar = (HomeBar) findViewById(R.id.activity_list_info_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);

		MyActivityID = (TextView) findViewById(R.id.activity_list_info_textType);
		MyActivityName = (TextView) findViewById(R.id.activity_list_info_textName);
		MyActivityPublishDate = (TextView) findViewById(R.id.activity_list_info_textTime);
		MyActivityBeginDate = (TextView) findViewById(R.id.activity_list_info_beginTime);
		MyActivityAbout = (TextView) findViewById(R.id.activity_list_info_content);
		
		callBtn = (Button) findViewById(R.id.activity_list_info_call_activity);
		
		MyActivityEndDate = (TextView) findViewById(R.id.activity_list_info_enddate);
		MyActivityTel = (TextView) findViewById(R.id.activity_list_info_tel);
		MyActivityCount = (TextView) findViewById(R.id.activity_list_info_count);
		MyActivityTextAbout = (TextView) findViewById(R.id.activity_list_info_aboutText);
		MyActivityWarmPrompt = (TextView) findViewById(R.id.activity_list_info_warmprompt);

		// getStringExtra returns null when the extra is missing, and that null is passed on to
		// both Vipapi requests as it is.
		activityid = getIntent().getStringExtra("activityid");

		// execute runs onPreExecute at once on this thread, so the progress dialog is up before
		// the listeners below are attached; the response is handled later on the UI thread.
		new InformationClass().execute(activityid);
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		callBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ID is the one this screen was opened for, so it is there even when the
				// detail load failed.
				new LoadingClass().execute(activityid);
			}
		});
	}

	class InformationClass extends
			AsyncTask<String, String, GetMyAcivityResponse> {

		@Override
		protected GetMyAcivityResponse doInBackground(String... params) {

			GetMyAcivityResponse myactivityresponse = null;
			// With no connection the request is skipped and null comes back, which onPostExecute
			// turns into the network-check toast.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				api.getActivityidAndUserid(params[0], GetUserId());
				myactivityresponse = api.getMyActionByActivityid(params[0],
						GetUserId());
			}
			return myactivityresponse;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetMyAcivityResponse response) {
			// Clear the progress overlay
			dismissProgressDialog();
			// Parse the response and display it
			if (response == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(response);
			}
		}
		/**
		 * Code "0" fills the screen, code "1" means there is nothing to show, and any other code
		 * is treated as a failed load; each of the last two gives a toast.
		 */
		private void showResult(GetMyAcivityResponse result) {
			if (result.getCode().equals("0")) {
				// Only the first activity in the returned list is shown.
				MyActivity activity = result.getMyActivity().get(0);
				MyActivityID.setText(activity.getID());
				// The ID stays in the view but is not displayed.
				MyActivityID.setVisibility(View.GONE);
				MyActivityName.setText("活动名称:" + activity.getName());
				MyActivityPublishDate.setText("发布时间:"
						+ activity.getPublishDate());
				MyActivityBeginDate.setText("开始时间:"
						+ activity.getBenginDate());
				MyActivityAbout.setText("活动内容:" + activity.getAbout());
				about = activity.getAbout();
				// The preview is the first min(length, 80) characters. A 100-character text shows
				// 80 characters plus "......" and keeps the expand link; a 50-character text is
				// shown whole and the link is hidden.
				aboutPreview = about.substring(0, about.length() > 80 ? 80 : about
						.length());
				lenght = about.length();
				if (lenght > 80) {
					MyActivityAbout.setText("活动内容:" + aboutPreview + "......");
				} else {
					MyActivityAbout.setText("活动内容:" + aboutPreview);
					MyActivityTextAbout.setVisibility(View.GONE);
				}
				// Attached whether or not the link is visible; one click shows the full text and
				// hides the link, so it works once.
				MyActivityTextAbout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyActivityAbout.setText("活动内容:" + about);
						MyActivityTextAbout.setVisibility(View.GONE);
					}
				});
				MyActivityEndDate
						.setText("截止日期:" + activity.getEndDate());
				MyActivityTel.setText("报名电话:" + activity.getTel());
				MyActivityCount.setText("目前人数:"
						+ activity.getPeopleCount());
				MyActivityWarmPrompt.setText("温馨提示:"
						+ activity.getWarmPrompt());

			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			}else{
				showResult("加载失败！");
			}
		}

		/**
		 * Overload for plain messages; Java picks it for string arguments and the other one for
		 * the response object.
		 */
		private void showResult(String result) {
			Toast.makeText(CallActivityInfo.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	class LoadingClass extends
			AsyncTask<String, String, GetActivityApplyResponse> {

		@Override
		protected GetActivityApplyResponse doInBackground(String... params) {

			GetActivityApplyResponse applyResponse = null;
			// Same offline rule as InformationClass: no connection gives null and the network
			// toast.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				applyResponse = api.getActivityApplyInformation(
						GetUserId(), params[0]);
			}
			return applyResponse;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetActivityApplyResponse response) {
			// Clear the progress overlay
			dismissProgressDialog();
			// Parse the response and display it
			if (response == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(response);
			}
		}
		/**
		 * Code "0" means the user already has an apply record, so its count, contact name, phone
		 * and comment are passed on to prefill the form. Code "1" passes only the ID and an empty
		 * count. Any other code stays on this screen with a failure toast.
		 */
		private void showResult(GetActivityApplyResponse result) {
			if (result.getCode().equals("0")) {
				Intent intent = new Intent(
						CallActivityInfo.this,
						CallActivityApply.class);
				intent.putExtra("activityid", activityid);
				intent.putExtra("count", result.getActivityapply()
						.getPeopleCount());
				intent.putExtra("username", result.getActivityapply()
						.getContactName());
				intent.putExtra("tel", result.getActivityapply()
						.getContactTel());
				intent.putExtra("comment", result.getActivityapply()
						.getComment());
				// Request code 1 is used. finish() right after removes this screen, so going back
				// from the apply screen does not return here.
				startActivityForResult(intent, 1);
				finish();
			} else if (result.getCode().equals("1")) {
				Intent intent = new Intent(
						CallActivityInfo.this,
						CallActivityApply.class);
				intent.putExtra("activityid", activityid);
				intent.putExtra("count", "");
				startActivityForResult(intent, 1);
				finish();
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CallActivityInfo.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}


}
