/*
 * Shows merchant categories as a tappable list and sends each tap, sort choice or search to
 * another screen. onCreate sets up the views and starts LoadingClass, which fetches the categories
 * in the background and, on code "0", appends them to userlists and installs TelListItemAdapter.
 * The item click listener reads that same list by position. The title-bar command opens a
 * three-way dialog that replaces this screen with a recommended, popularity or category view. The
 * search button sends the typed name and the user's city to a name search. Users whose type is not
 * "4" also get a footer button that opens CompanyCity.
 */
package cn.com.mirarex.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class ShopSort extends BaseUI {

	private HomeBar myHomeBar;
	private TitleBar myTitleBar;
	private LayoutInflater factory;
	private View textEntryView;
	private Dialog dialog;
	private ListView listView;
	private String titleName = "商家联盟";
	/**
	 * Filled only by LoadingClass after a "0" result, and shared with the adapter and the item
	 * click listener, so a row position is also an index into this list. Nothing here clears it.
	 */
	private List<CompanyType> userlists = new ArrayList<CompanyType>();
	private EditText searchedit;
	private Button searchbutton;// 搜索按钮
	/**
	 * Holds the choice in the sort dialog; it is reset to 0 each time the dialog opens and read by
	 * the confirm button.
	 */
	private int itemid;
	private View cityMoreView;// 城市更多
	private Button cityMoreButton;// 城市更多
	/**
	 * Row icons by position: the first eight rows get these in order, and later rows get no icon
	 * set by the adapter.
	 */
	private int[] SHOP_SORT_IMAGE = { R.drawable.vip_tubiao_ms,
			R.drawable.vip_tubiao_fw, R.drawable.vip_tubiao_gw,
			R.drawable.vip_tubiao_yx, R.drawable.vip_tubiao_yd,
			R.drawable.vip_tubiao_qc, R.drawable.vip_tubiao_jd,
			R.drawable.vip_tubiao_sm };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_sort_list);
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.shop_sort_list_homebar);
		listView = (ListView) findViewById(R.id.shop_sort_list_listview);
		myTitleBar.setCommandText("分类");
		myTitleBar.setCommendVisible(true);

		myTitleBar.setTitleName(titleName);
		searchedit = (EditText) findViewById(R.id.shop_sort_list_searchedit);
		searchbutton = (Button) findViewById(R.id.shop_sort_list_searchbutton);
		myTitleBar
				.setTitleNotice("欢迎访问天翼俱乐部联盟商家服务专区，在此您可享受餐饮、休闲、娱乐等折扣优惠。");
		myTitleBar.titleNotice.init(getWindowManager());
		// The task starts before the listeners below are set, but its result is delivered on the
		// main thread only after onCreate returns, so the list cannot fill before its click
		// handler exists.
		new LoadingClass().execute();
		// 用户类型不为"4"时显示城市更多
		if (!this.GetUserTypeID().equals("4")) {
			cityMoreView = this.getLayoutInflater().inflate(R.layout.citymore,
					null);
			cityMoreButton = (Button) cityMoreView
					.findViewById(R.id.citymoreButton);
			// 城市更多点击事件
			cityMoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShopSort.this, CompanyCity.class);
					startActivity(intent);
				}
			});

			// 添加城市更多按钮
			listView.addFooterView(cityMoreView);
		}

		// 商家类别单击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With no header view, the row position equals the index in userlists; the chosen
				// category's ID goes to ShopSortList as the "ids" extra.
				CompanyType dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopSort.this, ShopSortList.class);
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
				// Reset so that pressing confirm without touching the choices opens the
				// recommended view, matching the preselected index 0.
				itemid = 0;
				new AlertDialog.Builder(ShopSort.this)
						.setTitle("选择类型查看商家")
						.setSingleChoiceItems(new String[] { "推荐", "人气", "类别" },
								0, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// which indexes the three labels: 0 is recommended, 1 is
										// popularity and 2 is category. The field is set to 0 as
										// the dialog opens, matching the preselected first entry.
										itemid = which;

									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Each branch starts its screen and then finishes this
										// one, so this list is not left under it; choice 2 opens a
										// new ShopSort, which loads its categories again from the
										// start.
										if (itemid == 0) {
											Intent intnt = new Intent();
											intnt.setClass(ShopSort.this,
													ShopSortRecommend.class);
											startActivity(intnt);
											dialog.dismiss();
											finish();
										} else if (itemid == 1) {
											Intent intnt = new Intent();
											intnt.setClass(ShopSort.this,
													ShopSortPopularity.class);
											startActivity(intnt);
											dialog.dismiss();
											finish();
										} else if (itemid == 2) {
											Intent intnt = new Intent();
											intnt.setClass(ShopSort.this,
													ShopSort.class);
											startActivity(intnt);
											dialog.dismiss();
											finish();
										}
									}
								}).setNegativeButton("取消", null).show();

			}
		});

		// 商家查询按钮单击事件
		searchbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text shows a toast instead of searching; spaces are not trimmed, so text
				// of only spaces is sent as typed.
				String companyname = searchedit.getText().toString();
				if (companyname != null && !companyname.equals("")) {
					Intent i = new Intent(ShopSort.this,
							ShopSortInfoByCompanyName.class);
					i.putExtra("companyname", companyname);
					// The city comes from the user's own setting, unlike the city screen, which
					// forwards the city it was started with.
					i.putExtra("cityid", GetUserCity());
					startActivity(i);
				} else {
					Toast.makeText(ShopSort.this, "没有输入商家名称",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Fetches the category list for the current user ID. When there is no network, doInBackground
	 * returns null. onPostExecute turns null into a connection toast, code "0" into a filled list,
	 * "1" into a no-information toast and any other code into a load-failed toast.
	 */
	class LoadingClass extends
			AsyncTask<Void, Void, GetCompanyTpyeResponse> {
		@Override
		protected GetCompanyTpyeResponse doInBackground(Void... params) {
			GetCompanyTpyeResponse response = null;
			// With no network no request is sent, and the null response is what onPostExecute
			// reads as a connection problem.
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.GetCompanyTpye(GetUserId());
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		private void showResult(String result) {
			Toast.makeText(ShopSort.this, result, Toast.LENGTH_SHORT).show();
		}

		/**
		 * This overload is chosen by argument type; the String overload only shows a short toast.
		 */
		private void showResult(GetCompanyTpyeResponse result) {
			if (result.getCode().equals("0")) {
				// Items are appended without clearing userlists first.
				for (CompanyType i : result.getCompanyType()) {
					userlists.add(i);
				}
				// The new adapter wraps the same userlists object, so the rows it shows match the
				// indexes the item click listener reads.
				TelListItemAdapter adapter = new TelListItemAdapter(ShopSort.this,
						userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);

			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		@Override
		protected void onPostExecute(GetCompanyTpyeResponse result) {
			// The progress dialog is dismissed before any outcome is handled, including the null
			// case.
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}
	}

	/**
	 * Adapter over the shared category list; getItem and getItemId both return the position itself
	 * rather than the CompanyType.
	 */
	class TelListItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public List<CompanyType> items;

		public TelListItemAdapter(Context context, List<CompanyType> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so the holder
			// stored as the tag is never read back here.
			View itemView = mInflater.inflate(
					R.layout.shop_sort_item, null);
			ViewHolderUser holder = new ViewHolderUser();

			// cache view fields into the holder
			holder.name = (TextView) itemView
					.findViewById(R.id.shop_sort_item_name);
			holder.imageView = (ImageView) itemView
					.findViewById(R.id.shop_sort_image);
			// Bind Tag to itemView
			itemView.setTag(holder);

			// Bind data to controls
			CompanyType contact = this.items.get(position);

			// For example, position 3 gets vip_tubiao_yx, and position 8 or higher keeps whatever
			// image the row layout has.
			if (position < SHOP_SORT_IMAGE.length) holder.imageView.setImageResource(SHOP_SORT_IMAGE[position]);
			holder.name.setText(contact.getName());

			return itemView;
		}
	}

	/**
	 * Holds the icon and name views of one row and is attached to it as its tag.
	 */
	static class ViewHolderUser {
		ImageView imageView;
		TextView name;
	}
}
