/*
 * Fills the shop's fields from the "dis" string array, passing each through ToDBC so full-width
 * characters show half-width, then loads that shop's coupons for the signed-in user in a
 * background task. The location button sends the stored coordinates and type id to
 * BeforeCompanyLocal; a coupon row sends twelve coupon fields to CouponRecommendList. The array is
 * kept in a field because the task and both click handlers read it after onCreate has returned.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCoupon1106Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Coupon1106;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one collected shop passed in through the 11-entry "dis" extra of ShopCollect and lists the
 * shop's coupons.
 */
public class ShopCollectInfo extends BaseUI {
	private ListView myListView;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private TextView compayName;
	private TextView compayAbout;
	private TextView compayAddress;
	private TextView compayTel;
	private TextView addDate;
	private TextView companyintroduce; //优惠详情
	private Button localbutton;
	private String titleName = "我的收藏";
	private List<Coupon1106> userlists = new ArrayList<Coupon1106>();
	/**
	 * Set once in onCreate; the task reads index 9, and the location button indexes 7, 8 and 10
	 * later.
	 */
	String[] compaydate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_collection_info);
		myTitleBar = (TitleBar) findViewById(R.id.shop_collection_list_info_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.shop_collection_list_info_homebar);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎查看优惠商家信息");
		myTitleBar.titleNotice.init(getWindowManager());
		myListView = (ListView) findViewById(R.id.shop_collection_list_info_listview);
		compayName = (TextView) findViewById(R.id.shop_collection_list_info_CompanyName);
		compayAddress = (TextView) findViewById(R.id.shop_collection_list_info_address);
		compayTel = (TextView) findViewById(R.id.shop_collection_list_info_tel);
		compayAbout = (TextView) findViewById(R.id.shop_collection_list_info_about);
		addDate = (TextView) findViewById(R.id.shop_collection_list_info_adddate);
		localbutton = (Button) findViewById(R.id.shop_collection_list_info_localbutton);
		companyintroduce = (TextView) findViewById(R.id.shop_collection_list_info_introduce);
		// ShopCollect's order: 0 collection id, 1 name, 2 address, 3 tel, 4 about, 5 date collected,
		// 6 coupon introduce, 7 AddX, 8 AddY, 9 company id, 10 company type id.
		compaydate = this.getIntent().getStringArrayExtra("dis");
		// Entries 1 to 6 must be non-null, since ToDBC reads each one as characters.
		compayName.setText(ToDBC(compaydate[1]));
		// ToDBC leaves these labels as they are, as their characters lie outside the full-width
		// range; in the data, a full-width colon U+FF1A becomes ":" because 0xFF1A minus 65248 is
		// 0x3A.
		compayAddress.setText(ToDBC("商家地址:") + ToDBC(compaydate[2]));
		compayTel.setText(ToDBC("商家电话:") + ToDBC(compaydate[3]));
		compayAbout.setText(ToDBC("商家信息:") + ToDBC(compaydate[4]));
		addDate.setText(ToDBC("收藏日期:") + ToDBC(compaydate[5]));
		companyintroduce.setText(ToDBC("优惠详情:") + ToDBC(compaydate[6]));
		new LoadingClass().execute(); //加载优惠列表的任务

		localbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(ShopCollectInfo.this, BeforeCompanyLocal.class);
				// BeforeCompanyLocal parses both as doubles, so entries 7 and 8 must be numeric
				// strings.
				i.putExtra("addx", compaydate[7]);
				i.putExtra("addy", compaydate[8]);
				i.putExtra("companytypeid", compaydate[10]);
				ShopCollectInfo.this.startActivity(i);
			}
		});

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes userlists, the list the adapter was built on; getItem is not
				// used.
				Coupon1106 dinfo = userlists.get(position);
				Intent intnt = new Intent();
				// The same twelve fields, in the same order, as ShopSortInfo sends.
				String[] date = { dinfo.getID(), dinfo.getCouponName(), dinfo.getCouponAbout(),
						dinfo.getPublishDate(), dinfo.getBDate(), dinfo.getEDate(),
						dinfo.getCompanyName(), dinfo.getCompanyAddress(), dinfo.getTel(),
						dinfo.getImageUrl(), dinfo.getSumCount(), dinfo.getIsUse() };
				intnt.setClass(ShopCollectInfo.this, CouponRecommendList.class);
				intnt.putExtra("ids", date);
				ShopCollectInfo.this.startActivity(intnt);
			}
		});
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopCollectInfo.this.finish();
			}
		});
	}

	class LoadingClass extends AsyncTask<Void, Void, GetCoupon1106Response> {
		@Override
		protected GetCoupon1106Response doInBackground(Void... params) {
			// Stays null offline, and onPostExecute turns that into the network toast.
			GetCoupon1106Response respone = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				// Asks for the coupons of the company id at index 9 on behalf of the stored user.
				respone = api.getCouponByCompanyID(compaydate[9], GetUserId());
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
			} else if (result.getCode().equals("0")) {
				// The adapter is attached only here, so the ListView has none until a code "0"
				// answer arrives.
				userlists.addAll(result.getCouponlist());
				myListView.setAdapter(new TelListItemAdapter(ShopCollectInfo.this, userlists));
			} else if (!result.getCode().equals("1")) {
				// Other codes fail; "1" is a shop without coupons, whose list stays empty.
				showResult("加载失败！");
			}
		}

		/**
		 * Kept inside the task, since the activity has no showResult of its own.
		 */
		private void showResult(String result) {
			Toast.makeText(ShopCollectInfo.this, result, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds rows from items; getItem answers the position rather than the coupon, so the click
	 * handler reads userlists instead.
	 */
	class TelListItemAdapter extends BaseAdapter {
		public List<Coupon1106> items;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<Coupon1106> depts) {
			this.items = depts;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call, and convertView is not reused.
			LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.shop_info_list_item, null);
			Coupon1106 contact = items.get(position);
			((TextView) itemView.findViewById(R.id.shop_info_list_item_name)).setText(contact.getCouponName());
			((TextView) itemView.findViewById(R.id.shop_info_list_item_id)).setText("截止日期:" + contact.getEDate());
			return itemView;
		}
	}
}
