/*
 * Shows the member's name and lets them edit QQ, hobby and birthday, prefilled from the "qq",
 * "hobby" and "birthday" intent extras. The birthday button opens a date picker whose choice is
 * kept in cal and written back as button text by updateDate. The submit button packs user id, QQ,
 * birthday text and hobby into the date field and starts LoadingClass. LoadingClass calls
 * Vipapi.completeinformation off the UI thread and shows a toast chosen by the response code.
 */
package cn.com.mirarex.vip;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CompleteTitleInformation extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "完善我的信息";
	private TextView name;
	private EditText qq;
	private EditText hobby;
	private Button brithbutton;
	private Button timebutton;
	private Button button;
	/**
	 * Holds the birthday being picked; set to the current time in onCreate and changed only by
	 * onDateSet, so the picker reopens on the last chosen day.
	 */
	private Calendar cal = null;
	private SimpleDateFormat df = null;
	/**
	 * Four slots in fixed order: user id, QQ, birthday text, hobby; doInBackground reads this
	 * field by index rather than its params, so it must be assigned before execute.
	 */
	private String[] date = new String[4];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_title_information);
		myTitleBar = (TitleBar) this.findViewById(R.id.complete_tilte_information_titlebar);
		myTitleBar.setTitleName(this.titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部会员信息查询专区，在此您可以完善您的会员详细信息！");
		myTitleBar.titleNotice.init(this.getWindowManager());
		myHomeBar = (HomeBar) this.findViewById(R.id.complete_tilte_information_homebar);
		name = (TextView) this.findViewById(R.id.complete_tilte_information_name);
		qq = (EditText) this.findViewById(R.id.complete_tilte_information_qq);
		hobby = (EditText) this.findViewById(R.id.complete_tilte_information_hobby);
		brithbutton = (Button) this.findViewById(R.id.complete_tilte_information_brithbutton);
		button = (Button) this.findViewById(R.id.complete_tilte_information_button);
		cal = Calendar.getInstance(Locale.CHINA);
		this.name.setText(this.GetUserName());
		Intent i = this.getIntent();
		this.qq.setText(i.getStringExtra("qq"));
		this.hobby.setText(i.getStringExtra("hobby"));
		// A missing or empty extra leaves the button blank; otherwise the extra's text is shown as
		// given, not reformatted by updateDate.
		if (i.getStringExtra("birthday") == null || i.getStringExtra("birthday").equals("")) {
			this.brithbutton.setText("");
		} else {
			this.brithbutton.setText(i.getStringExtra("birthday"));
		}

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		// 返回上一级操作事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();
			}
		});

		this.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userid = GetUserId();
				String userqq = qq.getText().toString();
				String userbrithday = brithbutton.getText().toString();
				String userhobby = hobby.getText().toString();

				// Submits when at least one of the three fields is non-empty; for example QQ
				// "12345" with blank birthday and hobby still sends, with empty strings in the
				// other slots.
				if ((userbrithday != null && !userbrithday.equals("")) || (userhobby != null && !userhobby.equals("")) || (userqq != null && !userqq.equals(""))) {
					date = new String[] { userid, userqq, userbrithday, userhobby };
					new LoadingClass().execute(date);
				} else {
					Toast.makeText(CompleteTitleInformation.this, "您没有填写任何数据", Toast.LENGTH_SHORT).show();
				}
			}

		});
		this.brithbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts on cal's year, month and day.
				new DatePickerDialog(CompleteTitleInformation.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						cal.set(Calendar.YEAR, year);
						// The picker's month is zero-based like Calendar.MONTH, so it is stored
						// unchanged.
						cal.set(Calendar.MONTH, monthOfYear);
						cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						updateDate();
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	// 定义方法用来设置时间
	public void updateDate() {
		// For 5 March 1990 this gives "1990年03月05日", and that text is what submit sends as the
		// birthday.
		df = new SimpleDateFormat("yyyy年MM月dd日");
		brithbutton.setText(df.format(cal.getTime()));

	}

	class LoadingClass extends AsyncTask<String, String, VipResponse> {
		protected VipResponse doInBackground(String... params) {
			// Without a network connection, null is returned and onPostExecute shows the network
			// message.
			if (isNetworkConnected()) {
				// 获得记录数据
				Vipapi api = new Vipapi();
				VipResponse resp = null;
				try {
					// If this throws UnsupportedEncodingException, resp stays null and the user
					// sees the same network message.
					resp = api.completeinformation(date[0], date[1], date[2], date[3]);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return resp;
			} else {
				return null;
			}
		}

		/**
		 * The progress dialog opened here is dismissed in onPostExecute on every path.
		 */
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		protected void onPostExecute(VipResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(VipResponse result) {
			// Code "0" means submitted, "1" means rejected, and any other code is reported as a
			// load failure.
			if (result.getCode().equals("0")) {
				showResult("提交成功！");

			} else if (result.getCode().equals("1")) {
				showResult("提交失败！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CompleteTitleInformation.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
