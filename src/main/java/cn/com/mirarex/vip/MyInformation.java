/*
 * Shows the signed-in user's membership card. onCreate binds the views and calls getLoadingclass,
 * which fetches the user record through HttpUtil. It fills in the card's number, name and expiry,
 * restyles the card by membership type and starts loading the QR image. A button runs
 * SmscodeClass, an AsyncTask that fetches an SMS code and its end date and reveals the layout
 * holding them. LoadingClass is a second AsyncTask that maps the record from a Vipapi call onto
 * the detail text fields. Each path checks the network first and touches views only in callbacks
 * that run after the response arrives.
 */
package cn.com.mirarex.vip;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetSmscodeResponse;
import cn.com.mirarex.api.GetUserAll627Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.dao.HttpUtil;
import cn.com.mirarex.dao.ToolBox;
import cn.com.mirarex.dao.UrlConfig;
import cn.com.mirarex.task.AsyncImageLoader;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class MyInformation extends BaseUI {
	private TitleBar myTitleBar;
	private String titleName = "我的信息";// 我的信息
	private String name;// 姓名
	private String sex;// 性别
	private String mobile;// 手机
	private String addDate;// 添加时间
	private String typeName;// 类型
	private String email;// 邮箱
	private String userTypeID;// 类型ID
	private String endLoginDate;// 最后登录时间
	private String ctuserName;
	private String ctUserID;
	private TextView nameView;// 姓名
	private TextView mobileView;// 手机号
	private TextView sexView;// 性别
	private TextView emailView;// 邮箱
	private TextView typeNameView;// 用户类型
	private TextView telarea;// 天翼会员区域
	private TextView expriedTime;// 用户到期时间
	private Button smscodeButton;//短信一点通
	private TextView smscode;//短信卡号
	private TextView enddate;//短信到期时间
	private LinearLayout ly;//显示隐藏的LinearLayout
	private HomeBar myHomeBar;
	private View view;
	private String Id;
	private ImageView two_dime;
	private String two_dime_url;
	private TextView vipcard_num;
	private TextView vipcard_name;
	private TextView cardtext_date;
	private TextView cawd1;
	private TextView cawd2;
	private TextView tvdate;
	private TextView tishi;
	private RelativeLayout layout_back;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation);
		myTitleBar = (TitleBar) findViewById(R.id.myinformation_titlebar);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部会员认证服务专区，在此您可查看您的会员身份！");
		myTitleBar.titleNotice.init(getWindowManager());
		myHomeBar = (HomeBar) findViewById(R.id.myinformation_homebar);
		vipcard_num=(TextView)findViewById(R.id.vipcard_num);//手机号
		vipcard_name=(TextView)findViewById(R.id.vipcard_name);//姓名
		cawd1=(TextView)findViewById(R.id.cawd1);//星级卡
		cawd2=(TextView)findViewById(R.id.cawd2);//星级卡
		cardtext_date=(TextView)findViewById(R.id.cardtext_date);//日期
		layout_back=(RelativeLayout)findViewById(R.id.layout_back);
		two_dime=(ImageView)findViewById(R.id.myinformation_two_dime);//二维码
		smscodeButton=(Button)findViewById(R.id.myinformation_smscode_button);//短信卡号
		ly=(LinearLayout)findViewById(R.id.myinformation_ly);
		smscode=(TextView)findViewById(R.id.myinformation_smscode);
		enddate=(TextView)findViewById(R.id.myinformation_enddate);
		// The label is set in code, so it replaces whatever text the layout gives this button.
		smscodeButton.setText("立即使用");
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		smscodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An AsyncTask instance can be executed only once, so each click creates a new
				// one.
				new SmscodeClass().execute();
			}
		});
		// The card load starts only after every view used in its callback has been assigned above.
		getLoadingclass();
	}
	/**
	 * When offline this does nothing, with no toast and no progress indicator, so the card keeps
	 * its layout defaults. Otherwise it calls ToolBox.CheckShowNetWork, requests the URL built
	 * from the user id, and in onSuccess parses the JSON with fastjson into GetUserAll627Response.
	 */
	private void getLoadingclass() {
		if (isNetworkConnected()) {
			ToolBox.CheckShowNetWork(this);
			String url = UrlConfig.getLoading(GetUserId());
			HttpUtil.get(url, new HanlderAsync() {
				@SuppressLint("NewApi")
				@Override
				public void onSuccess(JSONObject json) {
					// Dismissed before parsing, so the indicator closes even when parsing or
					// binding throws.
					ToolBox.dismissProgressDialog();
					// Any exception while parsing or binding, such as a response without uinfo, is
					// printed and leaves the card as far as it was filled.
					try {
						GetUserAll627Response myResponse = JSON.parseObject(
								json.toString(), GetUserAll627Response.class);
						// Only code "0" updates the card; any other code leaves it unchanged and
						// shows no message.
						if (myResponse.getCode().equals("0")) {
							vipcard_num.setText(myResponse.getUinfo().getMobile());
							vipcard_name.setText(myResponse.getUinfo().getName());
							cardtext_date.setText(myResponse.getUinfo().getExpriedTime());
							// Type names are compared exactly, including the trailing spaces in
							// these literals, so a name that differs only in whitespace matches no
							// branch and the card keeps its default style. Because the four
							// literals are distinct, at most one branch applies.
							if(myResponse.getUinfo().getTypeName().equals("金卡会员  ")){
								layout_back.setBackground(getResources().getDrawable(R.drawable.vipcard_gold));
								vipcard_num.setTextColor(getResources().getColor(R.color.jinka));
								vipcard_name.setTextColor(getResources().getColor(R.color.jinka));
								cardtext_date.setTextColor(getResources().getColor(R.color.jinka));
								// setShadowLayer(2, 2, 3, colour) draws a shadow with radius 2,
								// offset 2 right and 3 down, in the tier's shadow colour.
								vipcard_num.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
								vipcard_name.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
								cardtext_date.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
							}
							if(myResponse.getUinfo().getTypeName().equals("翼生活")){
								layout_back.setBackground(getResources().getDrawable(R.drawable.yishenghuo));
								vipcard_num.setTextColor(getResources().getColor(R.color.yishenghuo));
								vipcard_name.setTextColor(getResources().getColor(R.color.yishenghuo));
								cardtext_date.setTextColor(getResources().getColor(R.color.yishenghuo));
								// This tier reuses the gold tier's shadow colour with its own text
								// colour.
								vipcard_num.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
								vipcard_name.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
								cardtext_date.setShadowLayer(2, 2, 3, getResources().getColor(R.color.jinkashadow));
							}
							if(myResponse.getUinfo().getTypeName().equals("银卡会员 ")){
								layout_back.setBackground(getResources().getDrawable(R.drawable.vipcard_yin));
								vipcard_num.setTextColor(getResources().getColor(R.color.yinka));
								vipcard_name.setTextColor(getResources().getColor(R.color.yinka));
								cardtext_date.setTextColor(getResources().getColor(R.color.yinka));
								vipcard_num.setShadowLayer(2, 2, 3, getResources().getColor(R.color.yinkashadow));
								vipcard_name.setShadowLayer(2, 2, 3, getResources().getColor(R.color.yinkashadow));
								cardtext_date.setShadowLayer(2, 2, 3, getResources().getColor(R.color.yinkashadow));
							}
							if(myResponse.getUinfo().getTypeName().equals("钻石卡会员")){
								layout_back.setBackground(getResources().getDrawable(R.drawable.vipcard_zuan));
								vipcard_num.setTextColor(getResources().getColor(R.color.zuanshi));
								vipcard_name.setTextColor(getResources().getColor(R.color.zuanshi));
								cardtext_date.setTextColor(getResources().getColor(R.color.zuanshi));
								// Only the diamond tier also recolours the two star-card labels
								// cawd1 and cawd2.
								cawd1.setTextColor(getResources().getColor(R.color.zuanshi));
								cawd2.setTextColor(getResources().getColor(R.color.zuanshi));
								vipcard_num.setShadowLayer(2, 2, 3, getResources().getColor(R.color.zuanshishadow));
								vipcard_name.setShadowLayer(2, 2, 3, getResources().getColor(R.color.zuanshishadow));
								cardtext_date.setShadowLayer(2, 2, 3, getResources().getColor(R.color.zuanshishadow));
							}
							// The QR image is fetched off the main thread from the URL carried in
							// the response. A malformed or unreachable URL is logged, and the card
							// fields set above stay in place.
							showDimensionCode(myResponse.getUinfo().getDimensionCode());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Shows the QR image once it has been downloaded; an image that cannot be loaded or decoded
	 * leaves the view empty. It is at least 480 by 480 pixels, whatever the size of the image.
	 */
	private void showDimensionCode(String url) {
		new AsyncImageLoader().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				two_dime.setImageDrawable(imageDrawable);
				two_dime.setMinimumWidth(480);
				two_dime.setMinimumHeight(480);
			}
		});
	}

	/**
	 * Fetches the full user record with Vipapi.getMyInformation627 in the background and shows a
	 * progress dialog while it runs. When offline it returns null, which is reported as a
	 * connection-error toast.
	 */
	class LoadingClass extends AsyncTask<Void, Void, GetUserAll627Response> {

		@Override
		protected GetUserAll627Response doInBackground(Void... params) {
			GetUserAll627Response myResponse = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				myResponse = api.getMyInformation627(GetUserId());
			}
			return myResponse;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetUserAll627Response result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetUserAll627Response result) {
			// On code "0" the detail fields are filled, and the area field always gets the fixed
			// city text. The QR image is requested whatever the code is.
			if (result.getCode().equals("0")) {
				nameView.setText(result.getUinfo().getName());
				mobileView.setText(result.getUinfo().getMobile());
				sexView.setText(result.getUinfo().getSex());
				emailView.setText(result.getUinfo().getEmail());
				typeNameView.setText(result.getUinfo().getTypeName());
				telarea.setText("石家庄");
				expriedTime.setText(result.getUinfo().getExpriedTime());
			} 
			showDimensionCode(result.getUinfo().getDimensionCode());
		}

		private void showResult(String result) {
			Toast.makeText(MyInformation.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Holds the most recent SMS code; it stays null until SmscodeClass receives a success code.
	 */
	public  String smscodetext;
	/**
	 * Requests the user's SMS code through Vipapi.getSmsCodeUser with the fixed second argument
	 * "ct", showing a progress dialog until onPostExecute dismisses it.
	 */
	class SmscodeClass extends AsyncTask<Void, Void, GetSmscodeResponse> {

		@Override
		protected GetSmscodeResponse doInBackground(Void... params) {
			GetSmscodeResponse myResponse = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				myResponse = api.getSmsCodeUser(GetUserId(),"ct");
			}
			return myResponse;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetSmscodeResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetSmscodeResponse result) {
			// Code "0" stores the code, fills the code and end-date views and makes ly visible;
			// this is the only place ly is shown. Code "1" means there is nothing to view, and any
			// other code gives the generic failure toast.
			if (result.getCode().equals("0")) {
				smscodetext = result.getSmscode();
				ly.setVisibility(View.VISIBLE);
				smscode.setText(smscodetext);
				enddate.setText(result.getEnddate());
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(MyInformation.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
