/*
 * Shows the details of one coupon passed in through the launching Intent, lets the user add it to
 * a collection and, when the use flag allows, request a redemption code. onCreate binds the views,
 * fills them from the "ids" string array, wires the buttons and starts InformationClass with the
 * coupon id. CommendClass and SmscodeClass run on click: each shows a progress dialog in
 * onPreExecute and calls Vipapi in doInBackground only when isNetworkConnected() holds. In
 * onPostExecute each dismisses the dialog and reports by Toast. Both read the coupon id back from
 * the hidden couponID view, so that view must be filled before either runs.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.AddCouponResponse;
import cn.com.mirarex.api.GetCouponSmscodeResponse;
import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.task.AsyncImageLoader;

public class CouponRecommendList extends BaseUI {

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "优惠券详情";
	private TextView couponID;
	private TextView couponName;
	private TextView companyName;
	private TextView companyAddress;
	private TextView couponAbout;
	private LinearLayout ly;
	private TextView couponBDate;
	private TextView couponEDate;
	private TextView couponTel;
	private TextView enddate;
	private String imageUrl;
	private ImageView image;
	public String sumcount;
	public String telnum;
	private String isUse;
	private Button smscodeButton;
	private TextView smscode;
	public String smscodetext;
	private TextView aboutText;
	private int lenght;
	private String about = "";
	private String shortAbout;
	private ImageView dimension;
	public AsyncImageLoader asyncImageLoader;
	private TextView times;
	private LinearLayout layout_shengyu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_list_item_info);

		myTitleBar = (TitleBar) findViewById(R.id.coupon_list_item_info_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.coupon_list_item_info_homebar);
		myTitleBar.setCollectText();
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("您可以查看优惠详情");
		myTitleBar.titleNotice.init(getWindowManager());

		layout_shengyu = (LinearLayout) findViewById(R.id.layout_shengyu);
		couponID = (TextView) findViewById(R.id.coupon_list_item_info_id);
		couponName = (TextView) findViewById(R.id.coupon_list_item_info_name);

		companyName = (TextView) findViewById(R.id.coupon_list_item_info_companyname);
		companyAddress = (TextView) findViewById(R.id.coupon_list_item_info_companyaddress);
		couponAbout = (TextView) findViewById(R.id.coupon_list_item_info_about);
		ly = (LinearLayout) findViewById(R.id.coupon_list_item_info_ly);
		couponBDate = (TextView) findViewById(R.id.coupon_list_item_info_bdate);
		times = (TextView) findViewById(R.id.coupon_list_item_info_times);
		couponEDate = (TextView) findViewById(R.id.coupon_list_item_info_edate);
		couponTel = (TextView) findViewById(R.id.coupon_list_item_info_tel);
		image = (ImageView) findViewById(R.id.coupon_image);
		smscodeButton = (Button) findViewById(R.id.coupon_smscode_button);
		smscode = (TextView) findViewById(R.id.coupon_list_item_info_smscode);
		enddate = (TextView) findViewById(R.id.coupon_list_item_info_enddate);
		aboutText = (TextView) findViewById(R.id.coupon_list_item_info_aboutText);
		dimension = (ImageView) findViewById(R.id.coupon_list_item_info_dimension_imageview);
		Intent intnt = getIntent();
		// The launcher must supply an "ids" array of at least 12 entries: 0 id, 1 name, 2
		// description, 4 and 5 start and end dates, 6 company, 7 address, 8 phone, 9 image URL, 10
		// sumcount, 11 use flag. If the extra is absent, getStringArrayExtra returns null and the
		// indexing below throws.
		String[] coupondate = intnt.getStringArrayExtra("ids");

		couponID.setText(coupondate[0]);
		// The id stays hidden, but its text is read back as the coupon id for every request
		// below.
		couponID.setVisibility(View.GONE);
		couponName.setText(coupondate[1]);
		about = coupondate[2];
		// Keeps at most the first 80 characters. For a 100-character description, shortAbout holds
		// characters 0 to 79 and lenght is 100, so the first branch appends the dots and leaves
		// aboutText visible for expanding.
		shortAbout = about.substring(0, about.length() > 80 ? 80 : about.length());
		lenght = about.length();
		if (lenght > 80) {
			couponAbout.setText(ToDBC("优惠详情:") + ToDBC(shortAbout) + ToDBC("......"));
		} else {
			couponAbout.setText(ToDBC("优惠详情:") + ToDBC(shortAbout));
			aboutText.setVisibility(View.GONE);
		}

		// Swaps in the full description once and hides itself, so it cannot be tapped a second
		// time.
		aboutText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				couponAbout.setText(("优惠详情:" + about));
				aboutText.setVisibility(View.GONE);
			}
		});
		couponBDate.setText(ToDBC("开始日期:") + ToDBC(coupondate[4]));
		couponEDate.setText(ToDBC("截止日期:") + ToDBC(coupondate[5]));
		companyName.setText(ToDBC("优惠商家:") + ToDBC(coupondate[6]));
		companyAddress.setText(ToDBC("商家地址:") + ToDBC(coupondate[7]));
		couponTel.setText(ToDBC("联系电话:") + ToDBC(coupondate[8]));
		imageUrl = coupondate[9];
		sumcount = coupondate[10];
		telnum = coupondate[8];
		isUse = coupondate[11];
		// A flag of "0" hides the code button. Any value other than "0" or "1" leaves the button
		// visible, but its click handler below then does nothing.
		if (isUse.equals("0")) {
			smscodeButton.setVisibility(View.GONE);
		}
		asyncImageLoader = new AsyncImageLoader();
		// The placeholder is shown when there is no URL or when the URL has none of the listed
		// extensions. The test uses contains, so the extension may appear anywhere in the URL.
		if (imageUrl == null) {
			image.setImageDrawable(getResources().getDrawable(R.drawable.shan));
		} else if (imageUrl.contains(".jpg") || imageUrl.contains(".JPG")
				|| imageUrl.contains(".bmp") || imageUrl.contains(".BMP")
				|| imageUrl.contains(".png") || imageUrl.contains(".PNG")) {
			// loadDrawable returns a drawable at once when it already has one, else null. The
			// callback replaces the placeholder set below once loading ends, and falls back to the
			// placeholder on a null drawable.
			Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (imageDrawable != null)
								image.setImageDrawable(imageDrawable);
							else
								image.setImageResource(R.drawable.shan);
						}
					});

			if (cachedImage == null) {
				image.setImageResource(R.drawable.shan);
			} else {
				image.setImageDrawable(cachedImage);
			}
		} else {
			image.setImageDrawable(getResources().getDrawable(R.drawable.shan));
		}

		smscodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUse.equals("1")) {
					new SmscodeClass().execute();
				}
			}
		});
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new CommendClass().execute();
			}
		});
		// Sends the coupon id with the user id to the server; the task discards the response.
		new InformationClass().execute(coupondate[0]);

	}

	/**
	 * Converts full-width characters to half-width. The ideographic space 12288 becomes an ASCII
	 * space, and each char strictly between 65280 and 65375 is shifted down by 65248, so
	 * full-width A (65313) becomes 'A' (65). Other characters, Chinese included, pass through
	 * unchanged, and a null input throws.
	 */
	public static String ToDBC(String input) {

		char[] c = input.toCharArray();

		for (int i = 0; i < c.length; i++) {

			if (c[i] == 12288) { // 全角空格

				c[i] = (char) 32;

				continue;

			}

			if (c[i] > 65280 && c[i] < 65375) // 全角字符

				c[i] = (char) (c[i] - 65248);

		}
		return new String(c);
	}

	// 收藏优惠券
	class CommendClass extends AsyncTask<String, String, AddCouponResponse> {

		@Override
		protected void onPostExecute(AddCouponResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("收藏中，请稍后....");
		}

		@Override
		protected AddCouponResponse doInBackground(String... params) {
			AddCouponResponse response;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.addCollectCouponResponse(GetUserId(), couponID
						.getText().toString());
			} else {
				response = null;
			}
			return response;
		}

		/**
		 * Code "0" means added and "1" means already collected; any other code is reported as a
		 * failure.
		 */
		private void showResult(AddCouponResponse result) {
			if (result.getCode().equals("0")) {
				showResult("收藏成功！");
			} else if (result.getCode().equals("1")) {
				showResult("上次已经收藏！");
			} else {
				showResult("收藏失败！");
			}

		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommendList.this, result, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Requests a redemption code for the coupon. On code "0" it makes ly visible with the code,
	 * its end date, the remaining uses and an image loaded from the message field.
	 */
	class SmscodeClass extends
			AsyncTask<Void, Void, GetCouponSmscodeResponse> {

		@Override
		protected void onPostExecute(GetCouponSmscodeResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected GetCouponSmscodeResponse doInBackground(Void... params) {
			GetCouponSmscodeResponse response;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.getSmsCodeCoupon(GetUserId(), "ct", couponID
						.getText().toString());
			} else {
				response = null;
			}
			return response;
		}

		private void showResult(GetCouponSmscodeResponse result) {
			if (result.getCode().equals("0")) {
				smscodetext = result.getSmscode();

				ly.setVisibility(View.VISIBLE);
				smscode.setText(smscodetext);
				enddate.setText(result.getEnddate());
				// A null use count hides the whole remaining-uses row instead of showing the text
				// null.
				if (result.getAlltimes() == null) {
					layout_shengyu.setVisibility(View.GONE);
				} else {
					times.setText(result.getAlltimes() + "次");
				}
				Log.v("wx", result.getMessage());
				// 后台加载二维码图片
				new AsyncImageLoader().loadDrawable(result.getMessage(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						dimension.setImageDrawable(imageDrawable);
					}
				});
				dimension.setVisibility(View.VISIBLE);
			}

			else if (result.getCode().equals("1")) {
				showResult(result.getMessage());
			} else if (result.getCode().equals("2")) {
				showResult(result.getMessage());
			} else if (result.getCode().equals("3")) {
				showResult(result.getMessage());
			} else {
				showResult(result.getMessage());
			}

		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommendList.this, result, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Sends the coupon and user ids to the server without a progress dialog. doInBackground always
	 * returns null and there is no onPostExecute, so nothing on screen changes.
	 */
	class InformationClass extends AsyncTask<String, String, VipResponse> {

		@Override
		protected VipResponse doInBackground(String... params) {
			if (isNetworkConnected()) {

				Vipapi api = new Vipapi();

				api.getCouponidAndUserid(params[0], GetUserId());

			}
			return null;
		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommendList.this, result, Toast.LENGTH_SHORT)
					.show();
		}

	}
}
