/*
 * Pages through the shops for the "ids" and "cityid" extras of the starting intent, adding each
 * new page below those already loaded. onCreate starts at page 1, and each tap on the footer
 * button raises pagenum and runs LoadingClass again. onPostExecute lowers pagenum when a page does
 * not arrive, so the same page is asked for next time. showResult creates the adapter on page 1
 * and only notifies it on later pages. When the server answers code "1", datasize records the row
 * count, and onScroll uses it to hide the footer.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompany705Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Company705;

import java.util.ArrayList;
import java.util.List;

public class ShopSortListCompanyCity extends BaseUI implements AbsListView.OnScrollListener {

	private String titleName = "商家联盟";
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private List<Company705> userlists = new ArrayList<Company705>();
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private View loadMoreView;
	private Button loadMoreButton;
	/**
	 * Static, so every instance of this activity shares one value; onCreate sets it back to 1
	 * before the first load.
	 */
	public static int pagenum = 0;
	/**
	 * Stays 0 until a code "1" reply, then holds the number of shops loaded at that moment.
	 */
	private int datasize = 0;
	/**
	 * Stays null until page 1 succeeds, which is why later pages and onScrollStateChanged depend
	 * on page 1 having loaded.
	 */
	public TelListItemAdapter adapter;
	private ListView listView;// 声明ListView对象

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载框架页面
		setContentView(R.layout.shop_sort_list_list);

		// 引用框架顶部标题栏控件
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_list_list_titlebar);

		// 引用框架底部导航栏控件
		myHomeBar = (HomeBar) findViewById(R.id.shop_sort_list_list_homebar);
		// 获取ListView控件
		listView = (ListView) findViewById(R.id.shop_sort_list_list_listview);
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

		// 从第一页开始加载LISTVIEW数据
		pagenum = 1;
		// params[0] in doInBackground receives this page number as text, such as "1".
		new LoadingClass().execute(pagenum + "");

		// 初始化加载按钮
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadmoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 点击后增加页数，并自动请求下一页数据
				pagenum++;
				new LoadingClass().execute(pagenum + "");

			}
		});
		// Added as the last row, so the list's total count is the number of shops plus one, which
		// onScroll compares against.
		listView.addFooterView(loadMoreView);
		// 添加监听事件
		listView.setOnScrollListener(this);

		// 为ListView控件添加点击监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 点击ListView控件，把对应位置的数据封装成对象并存储起来，然后调用跳转方法跳转到新页面
				// 并把商家数据传递到新的页面上
				Company705 company = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopSortListCompanyCity.this,
						ShopSortInfo.class);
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
				ShopSortListCompanyCity.this.finish();
			}

		});

	}

	// 异步加载数据
	class LoadingClass extends AsyncTask<String, String, GetCompany705Response> {

		@Override
		protected GetCompany705Response doInBackground(String... params) {
			GetCompany705Response result = null;

			if (isNetworkConnected()) {
				// 调用API，传递数据，并获取数据
				Vipapi vipapi = new Vipapi();
				// Unlike the user's stored city, the city here comes from the "cityid" extra, and
				// params[0] is the page.
				result = vipapi.GetCompany(getIntent().getExtras().getString(
						"ids"), getIntent().getExtras().getString("cityid"),
						params[0], GetUserId());
			}

			return result;

		}

		@Override
		protected void onPreExecute() {
			// 显示加载提示框
			showProgressDialog("正在加载，请稍候...");
		}

		/**
		 * Called on the UI thread once the request ends. Example: if page 4 fails, pagenum goes
		 * from 4 to 3, and the next tap asks for 4 again. If page 1 fails, pagenum goes to 0, the
		 * adapter stays null, and the next tap retries page 1.
		 */
		@Override
		protected void onPostExecute(GetCompany705Response result) {
			// 关闭加载提示框
			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		// 对加载的数据进行处理，并显示ListView列表
		private void showResult(GetCompany705Response result) {
			if (result.getCode().equals("0")) {
				// Page 1 creates and attaches the adapter. Later pages append to the same list
				// and notify that adapter.
				if (pagenum == 1) {
					for (Company705 i : result.getCompanylist()) {
						userlists.add(i);
					}

					adapter = new TelListItemAdapter(
							ShopSortListCompanyCity.this, userlists);
					listView.clearChoices();
					listView.setAdapter(adapter);
				} else {
					for (Company705 i : result.getCompanylist()) {
						userlists.add(i);
					}
					// userlists is already the adapter's list, so this only keeps the reference
					// the same; notifyDataSetChanged is what makes the new rows appear.
					adapter.items = userlists;
					adapter.notifyDataSetChanged();
				}

			} else if (result.getCode().equals("1")) {
				// No more shops: every row is loaded, which onScroll then tells.
				datasize = userlists.size();
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		/**
		 * A toast and nothing more, shown for a null result, for code "1" and for any other
		 * failure code.
		 */
		private void showResult(String result) {

			Toast.makeText(ShopSortListCompanyCity.this, result,
					Toast.LENGTH_SHORT).show();
		}
	};

	// 数据适配器
	class TelListItemAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public List<Company705> items;

		/**
		 * Holds the list passed in, not a copy, so shops appended to userlists become rows after a
		 * notify.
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
		 * Inflates a row and caches its two TextViews in a tag only when nothing can be recycled,
		 * otherwise reads the cache back. Both texts are rewritten for the shop at this position
		 * each time.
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

	static class ViewHolderUser {
		TextView name;
		TextView tel;
	}

	/**
	 * Example: after code "1" with 15 shops, datasize is 15. The list then reports 16 rows
	 * counting the footer, so the footer goes invisible while keeping its space, and the long
	 * toast shows on each scroll callback while that holds. For the index, 3 as the first visible
	 * row and 7 visible give visibleLastIndex 9.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// 最后的可视项索引 = 第一个可视项的索引+当前窗口可见项总数-1
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		if (totalItemCount == (datasize + 1)) {

			loadMoreView.setVisibility(View.INVISIBLE);
			Toast.makeText(ShopSortListCompanyCity.this, "数据全部加载完!",
					Toast.LENGTH_LONG).show();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首页数据未加载成功时还没有适配器
		if (adapter == null) return;
		// For 15 shops, itemsLastIndex is 14, and lastIndex is 15, which is where the footer sits.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项

	}

}
