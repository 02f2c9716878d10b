/*
 * Shows one merchant's details, passed in as a string array extra, and lists that merchant's
 * coupons fetched from the server. onCreate fills the text views and then starts two background
 * tasks. One task loads the coupons into userlists and sets isUse from the first coupon. The other
 * only reports the merchant and user ids to the server. isUse, shared between the loading task and
 * the SMS button, picks which of two SMS-code tasks runs; both reveal the code panel with the
 * code, end date and a background-loaded image. Other handlers open BeforeCompanyLocal, ask the
 * server to add the merchant to the user's collection, or open a coupon in CouponRecommendList.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.AddShopSortResponse;
import cn.com.mirarex.api.GetCoupon1106Response;
import cn.com.mirarex.api.GetCouponSmscodeResponse;
import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Coupon1106;
import cn.com.mirarex.task.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ShopSortInfo extends BaseUI {
	private ListView myListView;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private TextView compayID;
	private TextView compayName;
	private TextView compayAbout;
	private TextView compayAddress;
	private TextView compayTel;
	private TextView companyintroduce; //优惠详情
	private TextView enddate;
	private Button localbutton;
	private ImageView dimension;
	private ImageView coupon_list_item_info_dimension_imageview;
	private TextView smscode;
	/**
	 * Last SMS code received by either SMS task, kept after it is written into smscode.
	 */
	private String smscodetext;
	private Button coupon_smscode_button;
	/**
	 * Use flag of the first loaded coupon. It stays null until LoadingClass gets code "0" with at
	 * least one coupon, and its value decides which SMS task the button runs.
	 */
	private String isUse;
	private String titleName="商家联盟";
	/**
	 * Filled by LoadingClass. The adapter and the item click listener share this same list object,
	 * and SmscodeClass reads its first element.
	 */
	private List<Coupon1106> userlists=new ArrayList<Coupon1106>();
	/**
	 * Merchant fields from the "dis" extra: 0 id, 1 name, 2 address, 3 phone, 4 about, 5 and 6
	 * AddX and AddY, 7 offer details, 8 the type id forwarded by the location button.
	 */
	String[] compaydate=null;
	private LinearLayout ly;
	/**
	 * AddX and AddY are copied from compaydate[5] and compaydate[6] and passed on unchanged as
	 * "addx" and "addy".
	 */
	private String AddX;
	private String AddY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_sort_info);
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_list_info_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.activity_list_homebar);
		smscode = (TextView) findViewById(R.id.coupon_list_item_info_smscode);
		coupon_smscode_button = (Button) findViewById(R.id.coupon_smscode_button);
		myTitleBar.setCollectText();
		enddate=(TextView) findViewById(R.id.coupon_list_item_info_enddate);
		ly=(LinearLayout) findViewById(R.id.coupon_list_item_info_ly);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎查看优惠商家信息");
		myTitleBar.titleNotice.init(getWindowManager());
		myListView = (ListView) findViewById(R.id.shop_sort_info_listview);
		dimension=(ImageView) findViewById(R.id.coupon_list_item_info_dimension_imageview);
		compayID=(TextView) findViewById(R.id.shop_sort_list_info_shopId);
		compayName = (TextView) findViewById(R.id.shop_sort_list_info_CompanyName);
		compayAddress=(TextView) findViewById(R.id.shop_sort_list_info_address);
		compayTel = (TextView) findViewById(R.id.shop_sort_list_info_tel);
		compayAbout=(TextView) findViewById(R.id.shop_sort_list_info_about);
		localbutton = (Button) findViewById(R.id.shop_sort_list_info_localbutton);
		companyintroduce=(TextView) findViewById(R.id.shop_sort_list_info_introduce);
		// The caller must supply at least nine entries. A missing array fails on the next line, a
		// null entry fails inside ToDBC, and a short array fails when index 8 is read on a
		// location click.
		compaydate = this.getIntent().getStringArrayExtra("dis");
		compayID.setText(ToDBC(compaydate[0]));
		compayID.setVisibility(View.GONE);
		compayName.setText(ToDBC(compaydate[1]));
		compayAddress.setText(ToDBC("商家地址:")+ToDBC(compaydate[2]));
		compayTel.setText(ToDBC("商家电话:")+ToDBC(compaydate[3]));
		compayAbout.setText(ToDBC("商家信息:")+ToDBC(compaydate[4]));
		AddX=compaydate[5];
		AddY=compaydate[6];
		companyintroduce.setText(ToDBC("优惠详情:")+ToDBC(compaydate[7]));
		// The two tasks run independently. A tap on the SMS button before LoadingClass finishes
		// sees isUse still null and so runs SmscodeClass1.
		new LoadingClass().execute(); //加载优惠列表的任务
		new InformationClass().execute(compaydate[0]);
		
		localbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(ShopSortInfo.this, BeforeCompanyLocal.class);
				i.putExtra("addx",ShopSortInfo.this.AddX);
				i.putExtra("addy", ShopSortInfo.this.AddY);
				i.putExtra("companytypeid", compaydate[8]);
				ShopSortInfo.this.startActivity(i);
			}
		});
		
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes userlists directly. This works because the adapter is given the
				// same list object, so list positions match rows.
				Coupon1106 dinfo=ShopSortInfo.this.userlists.get(position);
				Intent intnt = new Intent();
				// These twelve values, in this order, form the "ids" extra that
				// CouponRecommendList receives, so the order must match what that screen reads.
				String[] date={dinfo.getID(),
						dinfo.getCouponName(),
						dinfo.getCouponAbout(),
						dinfo.getPublishDate(),
						dinfo.getBDate(),
						dinfo.getEDate(),
						
						dinfo.getCompanyName(),dinfo.getCompanyAddress(),dinfo.getTel(),dinfo.getImageUrl(),dinfo.getSumCount(),dinfo.getIsUse()};
				Log.i("wx", dinfo.getSumCount());
				intnt.setClass(ShopSortInfo.this, CouponRecommendList.class);
				intnt.putExtra("ids", date);
				ShopSortInfo.this.startActivity(intnt);
			}
		});
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopSortInfo.this.finish();
			}
		});
       // The command button is the one given collect text above. Each tap starts a new
       // CommendClass, so repeated taps send repeated requests.
       myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
        	   new CommendClass().execute();
		}
		});
       
       coupon_smscode_button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Three cases: "1" requests a code for the first coupon, any other non-null value does
			// nothing, and null (no coupons loaded, or loading not finished) requests a code
			// without a coupon id.
			if(isUse!=null){
						if(isUse.equals("1") ){
					 		 new SmscodeClass().execute();
					}
			}else{
					new SmscodeClass1().execute();
			}
		}
	});
	}
	
	class LoadingClass extends AsyncTask<Void, Void, GetCoupon1106Response> {
		@Override
		protected GetCoupon1106Response doInBackground(Void... params) {
			GetCoupon1106Response respone = null;
			// With no network, null is returned and onPostExecute shows the connection toast. A
			// null returned by the api call gets the same toast.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				respone = api.getCouponByCompanyID(compaydate[0], GetUserId());
			}
			return respone;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCoupon1106Response result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		/**
		 * Code "0" fills the list, and isUse becomes the first coupon's use flag. Code "1" leaves
		 * the list empty and isUse null. For one fixed merchant name the SMS button is always
		 * hidden.
		 */
		private void showResult(GetCoupon1106Response result) {
			if (result.getCode().equals("0")) {
				// Coupons are appended, so the list keeps every coupon from this single response.
				for (Coupon1106 i : result.getCouponlist()) {
					userlists.add(i);	
					// isUse is reassigned on every pass but always from element 0, so it ends as
					// the first coupon's flag.
					isUse=userlists.get(0).getIsUse();
					boolean unusable=isUse.equals("0"); 
					if (!ShopSortInfo.ToDBC(compaydate[1]).equals("石家庄市北国超市")&unusable) {
						coupon_smscode_button.setVisibility(View.VISIBLE);
					}
					// For each coupon processed, this check alone sets the final visibility:
					// hidden for the one fixed merchant name, visible for any other. With an empty
					// list, visibility is not touched.
					if (ShopSortInfo.ToDBC(compaydate[1]).equals("石家庄市北国超市")) {
						coupon_smscode_button.setVisibility(View.GONE);
					}else{
						coupon_smscode_button.setVisibility(View.VISIBLE);
					}
				}
				// The adapter receives userlists itself, which keeps rows aligned with the click
				// listener's indexes.
				TelListItemAdapter adapter = new TelListItemAdapter(ShopSortInfo.this,userlists);
				myListView.clearChoices();
				myListView.setAdapter(adapter);
			} else if (result.getCode().equals("1") && !ShopSortInfo.ToDBC(compaydate[1]).equals("石家庄市北国超市")) {
				coupon_smscode_button.setVisibility(View.VISIBLE);
			} else if (ToDBC(compaydate[1]).equals("石家庄市北国超市")) {
				coupon_smscode_button.setVisibility(View.GONE);
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(ShopSortInfo.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	
	
//	下面是taskclass  动态处理数据
 	class InformationClass extends AsyncTask<String, String, VipResponse> {
		@Override
 		protected VipResponse doInBackground(String... params) {
 			if (isNetworkConnected()) {
 				Vipapi api = new Vipapi();
 				api.getCompanyidAndUserid(params[0], GetUserId());
 			}
 			return null;
 		}
 	}
 	
	 class CommendClass extends AsyncTask<Void, Void, AddShopSortResponse> {
			@Override
			protected AddShopSortResponse doInBackground(Void... params) {
				AddShopSortResponse response = null;
				if (isNetworkConnected()) {
					Vipapi api = new Vipapi();
					// The merchant id is read back from the hidden id view, which holds compaydate[0]
					// after ToDBC.
					response = api.addShopSortResponse(GetUserId(), compayID.getText().toString());
				}
				return response;
			}

			@Override
			protected void onPreExecute() {
				showProgressDialog("收藏中，请稍后....");
			}

			@Override
			protected void onPostExecute(AddShopSortResponse result) {
				dismissProgressDialog();
				if (result == null) {
					showResult("请检查网络连接！");
				} else {
					showResult(result);
				}
			}

			private void showResult(AddShopSortResponse result) {
				// Code "0" shows the success toast, "1" the already-collected toast, and anything
				// else the failure toast.
				if (result.getCode().equals("0")) {
					showResult("收藏成功！");
				} else if (result.getCode().equals("1")) {
					showResult("上次已经收藏！");
				} else {
					showResult("收藏失败！");
				}
			}

			private void showResult(String result) {
				Toast.makeText(ShopSortInfo.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	 
//    下面是适配器
	class TelListItemAdapter extends BaseAdapter {
		public List<Coupon1106> items;
		public AsyncImageLoader asyncImageLoader;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<Coupon1106> depts) {
			this.items = depts;
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position, not the coupon, so code that needs the Coupon1106 must index items
		 * itself.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.coupon_list_item, null);
			final ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView.findViewById(R.id.coupon_list_item_name);
			holder.shopname = (TextView) itemView.findViewById(R.id.coupon_list_item_id);
			holder.imageview = (ImageView) itemView.findViewById(R.id.coupon_list_item_image);
			itemView.setTag(holder);
			Coupon1106 contact = items.get(position);
			holder.name.setText(contact.getCouponName());
			holder.shopname.setText(contact.getCompanyName());

			// The image URL is stored on the image view as its tag.
			holder.imageview.setTag(contact.getImageUrl());
			if (contact.getImageUrl() == null) {// 如果没有图片

				holder.imageview.setImageResource(R.drawable.logo);
			} else if (contact.getImageUrl().contains(".jpg") || contact.getImageUrl().contains(".JPG")
					|| contact.getImageUrl().contains(".bmp") || contact.getImageUrl().contains(".BMP")
					|| contact.getImageUrl().contains(".png") || contact.getImageUrl().contains(".PNG")
			) {
				// A non-null return is shown at once. On a null return the logo shows until the
				// callback runs, and the callback sets the loaded drawable or falls back to the
				// logo when it gets null.
				Drawable cachedImage = asyncImageLoader.loadDrawable(contact.getImageUrl(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {// 回调方法

						if (imageDrawable != null) {
							holder.imageview.setImageDrawable(imageDrawable);
						} else {
							holder.imageview.setImageResource(R.drawable.logo);
						}
					}
				});
				if (cachedImage == null)// 如果在缓存中没有找到图片
				{
					holder.imageview.setImageResource(R.drawable.logo);// 默认图片
				} else {// 在缓存只找到了图片，直接显示
					holder.imageview.setImageDrawable(cachedImage);
				}
			} else {

				holder.imageview.setImageResource(R.drawable.logo);
			}

			return itemView;
		}
	}
	
	/**
	 * Holds the row's name, company and image views. It is attached to each row as its tag.
	 */
	static class ViewHolderUser {
		TextView name;
		TextView shopname;
		ImageView imageview;
	}
	
    /**
     * Maps the full-width 【, 】 and ！ to [, ] and !, deletes 『 and 』, then trims. For example,
     * "【新】『店』！" becomes "[新]店!". A null input throws NullPointerException.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
		String inputString = str;
		inputString = inputString.replaceAll("【", "[");
		inputString = inputString.replaceAll("】", "]");
		inputString = inputString.replaceAll("！", "!");
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(inputString);
		inputString = m.replaceAll("").trim();
		return inputString;
	}

	// 全角字符转半角
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	 /**
	  * Requests an SMS code for the first loaded coupon. The button runs it only when isUse is
	  * "1", and that value is set only after a coupon was added, so userlists.get(0) exists.
	  */
	 class SmscodeClass extends AsyncTask<Void, Void, GetCouponSmscodeResponse> {
		@Override
		protected GetCouponSmscodeResponse doInBackground(Void... params) {
			GetCouponSmscodeResponse response = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.getSmsCodeCoupon(GetUserId(), "ct", userlists.get(0).getID().toString());
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCouponSmscodeResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCouponSmscodeResponse result) {
				// A code other than "0" (the coupon's uses are spent, for one) shows its message.
				if (!result.getCode().equals("0")) {
					showResult(result.getMessage());
					return;
				}
				// The message field carries the URL of the image shown in dimension. It loads in
				// the background; on failure dimension stays empty, and it is still made visible.
				smscodetext = result.getSmscode();
				// The code panel ly is revealed only on code "0" here, together with the code text
				// and the end date.
				ly.setVisibility(View.VISIBLE);
				smscode.setText(smscodetext);
				enddate.setText(result.getEnddate());
				Log.v("wx", result.getMessage());
				
				// 后台加载二维码图片
				new AsyncImageLoader().loadDrawable(result.getMessage(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						dimension.setImageDrawable(imageDrawable);
					}
				});
				dimension.setVisibility(View.VISIBLE);
			
			if (result.getCode().equals("1")) {
			} else if (result.getCode().equals("2")) {
			} else if (result.getCode().equals("3")) {
				
			}

		}

		private void showResult(String result) {
			Toast.makeText(ShopSortInfo.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	 
	/**
	 * Requests an SMS code without a coupon id and is used when isUse is null. It does not check
	 * the result code, so any non-null reply opens the code panel and fills it from the reply.
	 */
	class SmscodeClass1 extends AsyncTask<Void, Void, GetCouponSmscodeResponse> {
		
		@Override
		protected GetCouponSmscodeResponse doInBackground(Void... params) {
			GetCouponSmscodeResponse response = null;
			
			if (isNetworkConnected()) {
				
				Vipapi api = new Vipapi();
				response = api.getSmsCodeCoupon1(GetUserId(), "ct");
				
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCouponSmscodeResponse result) {
			dismissProgressDialog();
			// As in the other tasks, a null here means either no network or no reply from the api
			// call.
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				
				showResult(result);
				
			}
		}

		private void showResult(GetCouponSmscodeResponse result) {
			
				smscodetext = result.getSmscode();
				ly.setVisibility(View.VISIBLE);
				smscode.setText(smscodetext);
				enddate.setText(result.getEnddate());
				Log.v("wx", result.getMessage());
				
				// 后台加载二维码图片
				new AsyncImageLoader().loadDrawable(result.getMessage(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						dimension.setImageDrawable(imageDrawable);
					}
				});
					dimension.setVisibility(View.VISIBLE);
					
				
				if (result.getCode().equals("1")) {
				} else if (result.getCode().equals("2")) {
				} else if (result.getCode().equals("3")) {
					
				}
				
		}


		private void showResult(String result) {
			Toast.makeText(ShopSortInfo.this, result, Toast.LENGTH_SHORT).show();
		}

	}
	
}
