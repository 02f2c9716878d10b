/*
 * Shows the details of one saved coupon, passed in as a string array under "ids". A long
 * description is cut to 80 characters until the user taps to expand it. The coupon image loads
 * asynchronously, with a placeholder drawable whenever no image is available. When isUse is "1",
 * the button runs SmscodeClass, which fetches an SMS code and reveals it in the ly layout together
 * with its end date.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCouponSmscodeResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.task.AsyncImageLoader;

public class CollectionCouponContent extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "优惠券详情";
	
	private TextView couponID;
	private TextView couponName;
	private TextView companyName;
	private TextView companyAddress;
	private TextView couponAbout;
	private TextView couponBDate;
	private TextView couponEDate;
	private TextView addDate;
	private TextView smscode;
	private ImageView image;
	private TextView enddate;
	private TextView aboutText;
	
	private TextView tel;
	private LinearLayout ly;
	private Button couponImageUrl;
	
	private Button smscodeButton;
	
	private String about;
	private String shortAbout;
	
	private String imageUrl;
	/**
	 * Length of the full description, compared with the 80-character cut-off.
	 */
	private int lenght;
	
	private String isUse;
	
	
	public String telnum;
	public String smscodetext;
	public String couponid;
	public String sumcount;
	
	public AsyncImageLoader asyncImageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_coupon_list_item_info);

		myTitleBar = (TitleBar) findViewById(R.id.collect_coupon_list_item_info_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.collect_coupon_list_item_info_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("您可以查看优惠详情");
		myTitleBar.titleNotice.init(getWindowManager());

		couponID = (TextView) findViewById(R.id.collect_coupon_list_item_info_id);
		couponName = (TextView) findViewById(R.id.collect_coupon_list_item_info_name);
		companyName = (TextView) findViewById(R.id.collect_coupon_list_item_info_companyname);
		companyAddress = (TextView) findViewById(R.id.collect_coupon_list_item_info_companyaddress);
		couponAbout = (TextView) findViewById(R.id.collect_coupon_list_item_info_about);
		ly=(LinearLayout) findViewById(R.id.collect_coupon_list_item_info_ly);
		couponBDate = (TextView) findViewById(R.id.collect_coupon_list_item_info_bdate);
		couponEDate = (TextView) findViewById(R.id.collect_coupon_list_item_info_edate);
		addDate = (TextView) findViewById(R.id.collect_coupon_list_item_info_adddate);
		tel= (TextView) findViewById(R.id.collect_coupon_list_item_info_tel);
		smscodeButton=(Button)findViewById(R.id.collect_coupon_list_item_info_smscode_button);
		smscode=(TextView)findViewById(R.id.collect_coupon_list_item_info_smscode);
		image = (ImageView) findViewById(R.id.image);
		enddate=(TextView)findViewById(R.id.collect_coupon_list_item_info_enddate);
		aboutText=(TextView)findViewById(R.id.collect_coupon_list_item_info_aboutText);
       
		Intent intent = getIntent();
		// The array must hold at least 14 entries, indices 0 to 13, and index 3 is never read. If
		// the extra is missing, the indexing below throws NullPointerException.
		String[] coupondate = intent.getStringArrayExtra("ids");

		couponID.setText(coupondate[0]);
		couponID.setVisibility(View.GONE);
		couponName.setText(coupondate[1]);
		about=coupondate[2];
		// For a 100-character description, shortAbout is the first 80 characters, shown with an
		// ellipsis, and the expand link stays visible. For 50 or exactly 80 characters, the whole
		// text is shown and the link is hidden.
		shortAbout=about.substring(0, (about.length()>80?80:about.length()));
		lenght=about.length();
		if(lenght>80){
			couponAbout.setText(shortAbout+"......");
		}else{
			couponAbout.setText(shortAbout);
			aboutText.setVisibility(View.GONE);
		}
		aboutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the link shows the full description and hides the link, so the text can
				// only be expanded once.
				couponAbout.setText(about);
				aboutText.setVisibility(View.GONE);
			}
		});
		couponBDate.setText("开始日期:" + coupondate[4]);
		couponEDate.setText("截止日期:" + coupondate[5]);
		companyName.setText("优惠商家:" + coupondate[6]);
		companyAddress.setText("商家地址:" + coupondate[7]);
		addDate.setText("收藏日期:" + coupondate[8]);
		imageUrl = coupondate[9];
		tel.setText("联系电话:"+coupondate[10]);
		couponid=coupondate[11];
		// The shown phone number and telnum both come from index 10.
		telnum=coupondate[10];
		sumcount=coupondate[12];
		isUse=coupondate[13];
		// Only "0" hides the button. The click handler acts only on "1", so any other value leaves
		// a button that does nothing.
		if(isUse.equals("0")){
			smscodeButton.setVisibility(View.GONE);
		}
		
		asyncImageLoader = new AsyncImageLoader();
		 
		// Only a URL containing one of the listed extensions, in all-lowercase or all-uppercase,
		// is fetched. For example, "a.Jpg" falls through to the placeholder.
		if (imageUrl==null){
			image.setImageDrawable(getResources().getDrawable(R.drawable.shan));
		}else if(imageUrl.contains(".jpg")||imageUrl.contains(".JPG")||imageUrl.contains(".bmp")||imageUrl.contains(".BMP")||imageUrl.contains(".png")||imageUrl.contains(".PNG")){
			Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// The callback shows the loaded image, or the placeholder if loading
							// produced nothing.
							if (imageDrawable != null) {
								image.setImageDrawable(imageDrawable);
							} else
								image.setImageResource(R.drawable.shan);
						}
					});
			// A non-null return is treated as an image that is ready now. On null, the placeholder
			// stays until the callback replaces it.
			if (cachedImage == null) {
				image.setImageResource(R.drawable.shan);
			} else
				image.setImageDrawable(cachedImage);
		}else{
			image.setImageDrawable(getResources().getDrawable(R.drawable.shan));
		}
		
	    smscodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isUse.equals("1")){
				   new SmscodeClass().execute();
				}
			}
		});
		// 设置左侧返回的事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	
	class SmscodeClass extends AsyncTask<Void, Void, GetCouponSmscodeResponse> {
		@Override
		protected GetCouponSmscodeResponse doInBackground(Void... arg) {
			GetCouponSmscodeResponse response = null;
			if (isNetworkConnected()) {
				Vipapi vipapi = new Vipapi();
				// Sends the user id, the fixed value "ct", and the coupon id taken from index 11
				// of the extra.
				response = vipapi.getSmsCodeCoupon(GetUserId(), "ct",couponid);
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCouponSmscodeResponse response) {
			dismissProgressDialog();
			if (response == null) {
				showResult("请检查网络连接！");
			} else
				showResult(response);
		}

		private void showResult(GetCouponSmscodeResponse result) {
			// Only code "0" reveals the code layout. Every other code, including "1" to "3", leads
			// to the same toast of the server's message.
			if (result.getCode().equals("0")) {
				smscodetext=result.getSmscode();
				ly.setVisibility(View.VISIBLE);
				smscode.setText(smscodetext);
				enddate.setText(result.getEnddate());
			} else if (result.getCode().equals("1")){
				showResult(result.getMessage());
			}else if (result.getCode().equals("2")){
				showResult(result.getMessage());
			}else if (result.getCode().equals("3")){
				showResult(result.getMessage());
			}else{
				showResult(result.getMessage());
			}
		}

		private void showResult(String result) {
			Toast.makeText(CollectionCouponContent.this, result,
					Toast.LENGTH_SHORT).show();
		}
	}
}
