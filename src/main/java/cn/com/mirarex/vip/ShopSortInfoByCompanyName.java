/*
 * Shows the shops whose company name matches the "companyname" extra within the "cityid" extra, as
 * one list with no paging. onCreate reads both extras and starts LoadingClass, which queries
 * Vipapi off the UI thread. On code "0", LoadingClass fills userlists and binds a
 * TelListItemAdapter over that same list. Tapping a row copies that shop's fields into a String
 * array and opens ShopSortInfo, and the back button finishes this screen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompany705Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Company705;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ShopSortInfoByCompanyName extends BaseUI {
	private String titleName = "商家联盟";
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String name;
	private String cityid;
	/**
	 * Rows shown by the list. The adapter holds this same list object, and the item click listener
	 * indexes into it by row position, so both read the same data.
	 */
	private List<Company705> userlists = new ArrayList<Company705>();
	private ListView listView;// 声明ListView对象

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载框架页面
		setContentView(R.layout.shop_sort_info_by_companyname);

		// 引用框架顶部标题栏控件
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_info_by_companyname_list_titlebar);

		// 引用框架底部导航栏控件
		myHomeBar = (HomeBar) findViewById(R.id.shop_sort_info_by_companyname_list_homebar);
		// 获取ListView控件
		listView = (ListView) findViewById(R.id.shop_sort_info_by_companyname_list_listview);
		// 设置收藏按钮的图片

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		// 隐藏收藏按钮
		myTitleBar.setCommendVisible(false);
		// 设置标头的显示名称
		myTitleBar.setTitleName(titleName);
		// 设置标头滚动条显示信息
		myTitleBar
				.setTitleNotice("欢迎访问天翼俱乐部联盟商家服务专区，在此您可享受餐饮、休闲、娱乐等折扣优惠。");
		// 初始化标头滚动条
		myTitleBar.titleNotice.init(getWindowManager());

		// 获取从上一个页面传递过来的参数
		name = this.getIntent().getStringExtra("companyname");
		// If an extra is absent, getStringExtra yields null, and that null is passed to the query
		// unchanged.
		cityid = this.getIntent().getStringExtra("cityid");
		// 开始加载递过来的参数
		new LoadingClass().execute(name, cityid);

		// 为ListView控件添加点击监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 点击ListView控件，把对应位置的数据封装成对象并存储起来，然后调用跳转方法跳转到新页面
				// 并把商家数据传递到新的页面上
				Company705 company = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopSortInfoByCompanyName.this,
						ShopSortInfo.class);
				// Nine fields in a fixed order: ID, name, address, phone, about text, X and Y
				// coordinates, coupon description and type id. The position of each is what a
				// reader of the "dis" extra sees.
				String[] date = new String[] { company.getID(),
						company.getCompanyName(), company.getAddress(),
						company.getTel(), company.getAbout(),
						company.getAddX(), company.getAddY(),
						company.getCouponIntroduce(), company.getCompanyTypeId() };
				intnt.putExtra("dis", date);
				startActivity(intnt);

			}
		});

		// 为标头的返回按钮添加监听事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 点击按钮则关闭当前页面，自动跳回到上一个页面
				ShopSortInfoByCompanyName.this.finish();
			}

		});

	}

	// 异步加载数据
	class LoadingClass extends AsyncTask<String, String, GetCompany705Response> {

		@Override
		protected GetCompany705Response doInBackground(String... params) {
			// Stays null when there is no network or when the call throws
			// UnsupportedEncodingException, and onPostExecute then shows the connection message
			// for both cases.
			GetCompany705Response result = null;

			if (isNetworkConnected()) {
				// 调用API，传递数据，并获取数据
				Vipapi vipapi = new Vipapi();

				try {
					result = vipapi
							.GetCompanyByCompanyName(params[0], params[1],
									GetUserId());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			return result;

		}

		@Override
		protected void onPreExecute() {
			// 显示加载提示框
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCompany705Response result) {
			// 关闭加载提示框
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		// 对加载的数据进行处理，并显示ListView列表
		private void showResult(GetCompany705Response result) {
			// Code "0" appends every returned shop and attaches a fresh adapter. Code "1" means
			// nothing matched, and any other code is a failure; both of these are shown only as a
			// toast.
			if (result.getCode().equals("0")) {
				for (Company705 i : result.getCompanylist()) {
					userlists.add(i);
				}

				TelListItemAdapter adapter = new TelListItemAdapter(
						ShopSortInfoByCompanyName.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);

			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		/**
		 * Overload used for every message, including the null-result case; it only toasts and
		 * leaves the list as it is.
		 */
		private void showResult(String result) {

			Toast.makeText(ShopSortInfoByCompanyName.this, result,
					Toast.LENGTH_SHORT).show();
		}
	};

	// 数据适配器
	class TelListItemAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public List<Company705> items;

		/**
		 * Keeps the caller's list reference rather than a copy, so getCount and getView read the
		 * list the activity fills.
		 */
		public TelListItemAdapter(Context context, List<Company705> depts) {
			super();
			items = depts;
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

		/**
		 * Inflates a row only when there is no view to recycle and stores its two TextViews in a
		 * holder tag. On reuse it reads them back from the tag instead of searching again, and
		 * either way both texts are reset from the shop at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderUser myViewHolderUser = null;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shop_sort_list_item,
						null);
				myViewHolderUser = new ViewHolderUser();
				myViewHolderUser.name = (TextView) convertView
						.findViewById(R.id.shop_sort_list_item_name);
				convertView.setTag(myViewHolderUser);
				myViewHolderUser.tel = (TextView) convertView
						.findViewById(R.id.shop_sort_list_item_textTime);
				convertView.setTag(myViewHolderUser);

			}

			else
				myViewHolderUser = (ViewHolderUser) convertView.getTag();
			Company705 myUser = items.get(position);

			myViewHolderUser.name.setText(myUser.getCompanyName());

			myViewHolderUser.tel.setText("联系电话：" + myUser.getTel());

			return convertView;
		}

	}

	/**
	 * Cache of one row's name and phone TextViews, kept as the row view's tag.
	 */
	static class ViewHolderUser {
		TextView name;
		TextView tel;
	}

}
