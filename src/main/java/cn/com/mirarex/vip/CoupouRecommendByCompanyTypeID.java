/*
 * Lists the merchant categories fetched for the current user and opens the coupon list of a tapped
 * category. onCreate starts LoadingClass, which calls Vipapi.GetCompanyTpye off the UI thread. On
 * code "0" it appends the categories to userlists and binds a TelListItemAdapter over that same
 * list. The click listener indexes userlists by row position, so it stays aligned with the rows
 * only because both share one list. The title bar command button replaces this screen with
 * CouponRecommend.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompanyTpyeResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.CompanyType;

import java.util.ArrayList;
import java.util.List;

public class CoupouRecommendByCompanyTypeID extends BaseUI {

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "优惠推荐";
	private ListView listView;
	private List<CompanyType> userlists = new ArrayList<CompanyType>();
	/**
	 * Row icons are picked by row position, not by category, so which icon a category gets depends
	 * on the order the server returns. Rows past the eighth keep the layout's default image.
	 */
	int[] SHOP_SORT_IMAGE = new int[] { R.drawable.vip_tubiao_ms,
			R.drawable.vip_tubiao_fw,  R.drawable.vip_tubiao_gw,
			R.drawable.vip_tubiao_yx,  R.drawable.vip_tubiao_yd,
			R.drawable.vip_tubiao_qc,  R.drawable.vip_tubiao_jd,
			R.drawable.vip_tubiao_sm };
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.couponrecommend_by_companytypeid_list);
		myTitleBar = (TitleBar) findViewById(R.id.couponrecommend_by_companytypeid_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.couponrecommend_by_companytypeid_list_homebar);
		myTitleBar.setCommandRecommendText();
		myTitleBar.setCommendVisible(true);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部优惠券推荐服务专区，电信公司将为您精选您所在区域的商家特惠信息。");
		myTitleBar.titleNotice.init(getWindowManager());
		listView = (ListView) findViewById(R.id.couponrecommend_by_companytypeid_list_listview);
		new LoadingClass().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows exist only after the adapter is set from userlists, so position always
				// falls within the list.
				CompanyType dinfo = userlists.get(position);

				Intent intnt = new Intent();
				intnt.setClass(CoupouRecommendByCompanyTypeID.this,
						CouponRecommendByCompanyTypeIdList.class);
				intnt.putExtra("ids", dinfo.getID());
				startActivity(intnt);

			}
		});
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent();
				intnt.setClass(CoupouRecommendByCompanyTypeID.this,
						CouponRecommend.class);
				startActivity(intnt);
				// finish() removes this screen, so pressing back from CouponRecommend does not
				// return here.
				finish();
			}

		});

	}

	// 获取分类商家ID和名称
	class LoadingClass extends AsyncTask<Void, Void, GetCompanyTpyeResponse> {

		@Override
		protected void onPostExecute(GetCompanyTpyeResponse result) {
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
		protected GetCompanyTpyeResponse doInBackground(Void... params) {
			GetCompanyTpyeResponse response;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.GetCompanyTpye(GetUserId());
			} else {
				response = null;
			}
			return response;
		}

		private void showResult(GetCompanyTpyeResponse result) {
			if (result.getCode().equals("0")) {
				// Items are appended, not replaced. The task runs once from onCreate, so the list
				// starts empty.
				for (CompanyType i : result.getCompanyType()) {
					userlists.add(i);
				}

				TelListItemAdapter adapter = new TelListItemAdapter(
						CoupouRecommendByCompanyTypeID.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			}

			else if (result.getCode().equals("1")) {
				// Code "1" means there is nothing to show; any other non-zero code is a load
				// failure.
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CoupouRecommendByCompanyTypeID.this, result,
					Toast.LENGTH_SHORT).show();
		}

	}

	// 展示type和name
	class TelListItemAdapter extends BaseAdapter {

		public List<CompanyType> items;
		private LayoutInflater mInflater;
		public TelListItemAdapter(Context context, List<CompanyType> depts) {
			super();
			this.items = depts;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the CompanyType. Code that needs the data
			// reads userlists directly, as the click listener does.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored. The holder is
			// therefore built fresh each time, and its tag is never read back.
			convertView = mInflater.inflate(
					R.layout.shop_sort_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) convertView
					.findViewById(R.id.shop_sort_item_name);
			holder.imageView=(ImageView)convertView.findViewById(R.id.shop_sort_image);
			convertView.setTag(holder);
			CompanyType contact = items.get(position);
			if (position < SHOP_SORT_IMAGE.length) holder.imageView.setImageResource(SHOP_SORT_IMAGE[position]);
			holder.name.setText(contact.getName());
			return convertView;
		}
	}

	static class ViewHolderUser {
		TextView name;
		ImageView imageView;
	}

}
