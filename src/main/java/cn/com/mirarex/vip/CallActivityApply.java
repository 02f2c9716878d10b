/*
 * Shows a sign-up form for one activity and submits it to Vipapi in the background. Name, phone,
 * people count and remark are prefilled from intent extras; name and phone fall back to the
 * logged-in user's data when the extras are missing or empty. The button collects six strings in a
 * fixed order and refuses to send if the people count is empty. The server's result code is shown
 * as a toast. Back returns to CallActivityInfo for the same activity id.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.mirarex.api.GetActivityApplyResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

import java.io.UnsupportedEncodingException;

public class CallActivityApply extends BaseUI {
	
	/** Define TitleBar ViewObject  */
	private TitleBar myTitleBar;
	/** Define HomeBar ViewObject  */
	private HomeBar myHomeBar;
	/** Define title bar name */
	private String titleName = "活动报名";
	private String name;
	private String tel;
	private String comment;
	private EditText nameEdit;
	private EditText telEdit;
	private EditText numEdit;
	private EditText psEdit;
	private Button applyBtn;
	
	private SharedPreferences sp;
	private SharedPreferences sp1;
	private String activityid;
	private String count;
	/**
	 * Arguments of the latest submission, in the order doInBackground passes them to
	 * getActivityApply.
	 */
	private String[] date = new String[6];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		
		myTitleBar = (TitleBar) findViewById(R.id.activity_apply_titlebar);
		myTitleBar.setCommandImage(R.drawable.vip_order);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("请填写详细信息");
		myTitleBar.titleNotice.init(getWindowManager());
		
		myHomeBar = (HomeBar) findViewById(R.id.activity_apply_homebar);
		applyBtn = (Button) findViewById(R.id.activity_apply_button);
		nameEdit = (EditText) findViewById(R.id.activity_apply_name);
		telEdit = (EditText) findViewById(R.id.activity_apply_tel);
		numEdit = (EditText) findViewById(R.id.activity_apply_num);
		psEdit = (EditText) findViewById(R.id.activity_apply_ps);
		
		Intent i = getIntent();
		// Extras sent by the caller; null or empty values fall back to the defaults below.
		name =  i.getStringExtra("username");
		tel =  i.getStringExtra("tel");
		comment =  i.getStringExtra("comment");
		
		if (name == null || name.equals("")) {
			nameEdit.setText(GetUserName());
		} else {
			nameEdit.setText(name);
		}
		// The phone field falls back to "UserId" in the "UserInfo" preferences, which may be null
		// if nothing is stored.
		sp =  this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		if (tel == null || tel.equals("")) {
			telEdit.setText(sp.getString("UserId", null));
		} else {
			telEdit.setText(tel);
		}
		if (comment == null || comment.equals("")) {
			psEdit.setText("");
		} else {
			psEdit.setText(comment);
		}
		
		// count fills the people field as given, so without that extra the field starts empty and
		// the button will refuse to submit.
		activityid = getIntent().getStringExtra("activityid");
		count =  getIntent().getStringExtra("count");
		numEdit.setText(count);
		
		applyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the people count is checked before sending; name and phone go to the server
				// as typed.
				String uid = GetUserId();
				String name = nameEdit.getText().toString();
				String tel = telEdit.getText().toString();
				String peoplecount = numEdit.getText().toString();
				String comment = psEdit.getText().toString();
				
				if (comment.equals("")||comment == null) {
					// Positions must match params[0..5] in doInBackground: user id, activity id,
					// people count, phone, name, remark. Here the remark is sent as an empty
					// string.
					date = new String[] { uid, activityid,peoplecount, tel, name,""};
					if (peoplecount == null || peoplecount.equals("")) {
						Toast.makeText(CallActivityApply.this, "人数不能为空",
								Toast.LENGTH_SHORT).show();
					}else {
						new LoadingClass().execute(date);
					}
				}else{
					date = new String[] { uid, activityid,peoplecount, tel, name, comment};
					if (peoplecount == null || peoplecount.equals("")) {
						Toast.makeText(CallActivityApply.this, "人数不能为空",
								Toast.LENGTH_SHORT).show();
					}else {
						new LoadingClass().execute(date);
					}
				}
				
			}
		});

		// Starts CallActivityInfo again with this activity id rather than only finishing, so the
		// details screen shows that same activity.
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CallActivityApply.this, CallActivityInfo.class);
				i.putExtra("activityid", activityid);
				startActivity(i);
				CallActivityApply.this.finish();
			}
		});
	}
	
	// 异步提交
	class LoadingClass extends AsyncTask<String, String, GetActivityApplyResponse>{

		@Override
		protected GetActivityApplyResponse doInBackground(String... params) {
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				GetActivityApplyResponse res = null;
				try {
					res = api.getActivityApply(params[0],params[1],params[2],params[3],params[4],params[5]);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	           return res;
			} else {
				return null;
			}
		}
		@Override
		protected void onPreExecute() {
			showProgressDialog("提交中，请稍候...");  
			}
		
		@Override
		protected void onPostExecute(GetActivityApplyResponse result){
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}
		
		private void showResult(String result) {
			Toast.makeText(CallActivityApply.this, result, Toast.LENGTH_SHORT).show();
		}

		private void showResult(GetActivityApplyResponse result){ 
			// Code "0" means the sign-up was accepted, "1" means it was refused, and any other
			// code is shown as a load failure.
			if (result.getCode().equals("0")) {
				showResult("提交成功！");
			} else if(result.getCode().equals("1")) {
				showResult("提交失败！");
			} else {
				showResult("加载失败！");
			}
		}
	}
}
