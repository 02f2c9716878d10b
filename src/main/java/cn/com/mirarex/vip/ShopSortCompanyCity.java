/*
 * Shows merchant categories for a city given in the starting Intent and passes that city on to
 * every screen it opens. onCreate reads "cityid" and starts LoadingClass, which fills userlists
 * and the adapter once the category request succeeds. The category request uses the user ID only.
 * The city goes only into the Intents for the category list, the city recommended view and the
 * name search. The title-bar command replaces this screen with the city recommended view, with no
 * choice dialog.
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

public class ShopSortCompanyCity extends BaseUI {

	private HomeBar myHomeBar;
	private TitleBar myTitleBar;
	private ListView listView;
	private String titleName = "商家联盟";
	private List<CompanyType> userlists = new ArrayList<CompanyType>();
	private EditText searchedit;
	private Button searchbutton;// 搜索按钮
	/**
	 * Read once from the "cityid" extra. If the starter left it out it is null, and null is then
	 * passed to every screen opened here.
	 */
	private String cityid;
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
		searchedit = (EditText) findViewById(R.id.shop_sort_list_searchedit);
		searchbutton = (Button) findViewById(R.id.shop_sort_list_searchbutton);
		// Here the command goes straight to the city recommended view; the vip_order image
		// replaces the text label.
		myTitleBar.setCommandRecommendText();
		myTitleBar.setCommandImage(R.drawable.vip_order);
		myTitleBar.setCommendVisible(true);

		myTitleBar.setTitleName(titleName);
		// 滚动消息
		myTitleBar
				.setTitleNotice("欢迎访问天翼俱乐部联盟商家服务专区，在此您可享受餐饮、休闲、娱乐等折扣优惠。");
		myTitleBar.titleNotice.init(getWindowManager());
		// 获取城市id
		Intent cint = this.getIntent();
		// getStringExtra returns null when the extra is absent; no default is applied.
		cityid = cint.getStringExtra("cityid");

		// 加载分类
		new LoadingClass().execute();

		// 商家类别单击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// No header is added, so position indexes userlists directly.
				CompanyType dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopSortCompanyCity.this,
						ShopSortListCompanyCity.class);
				intnt.putExtra("ids", dinfo.getID());
				// Both the category ID and the city go to ShopSortListCompanyCity.
				intnt.putExtra("cityid", cityid);
				startActivity(intnt);
			}
		});

		// 返回按钮单击事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 订单按钮单击事件
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The city is forwarded, and finish() below removes this screen, so going back
				// from the recommended view skips it.
				Intent intnt = new Intent();
				intnt.setClass(ShopSortCompanyCity.this,
						ShopSortRecommendCity.class);
				intnt.putExtra("cityid", cityid);
				startActivity(intnt);
				finish();
			}
		});

		// 商家查询按钮单击事件
		searchbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String companyname = searchedit.getText().toString();
				// Empty input shows a toast; otherwise the name and this screen's cityid go to the
				// name search.
				if (companyname != null && !companyname.equals("")) {
					Intent i = new Intent(ShopSortCompanyCity.this,
							ShopSortInfoByCompanyName.class);
					i.putExtra("companyname", companyname);
					i.putExtra("cityid", cityid);
					startActivity(i);
				} else {
					Toast.makeText(ShopSortCompanyCity.this, "没有输入商家名称",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Maps the same outcomes as the plain category screen: null means no network, "0" fills the
	 * list, "1" shows a no-information toast, and other codes show a failure toast. The request
	 * does not include cityid, so the categories shown do not depend on the city.
	 */
	class LoadingClass extends
			AsyncTask<Void, Void, GetCompanyTpyeResponse> {
		@Override
		protected GetCompanyTpyeResponse doInBackground(Void... params) {
			GetCompanyTpyeResponse response = null;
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
			Toast.makeText(ShopSortCompanyCity.this, result, Toast.LENGTH_SHORT)
					.show();
		}

		private void showResult(GetCompanyTpyeResponse result) {
			if (result.getCode().equals("0")) {
				// Appended to the shared list without clearing it first.
				for (CompanyType i : result.getCompanyType()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						ShopSortCompanyCity.this, userlists);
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
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}
	}

	/**
	 * Same row binding as the plain category screen: position-based icons and names, with the
	 * position itself returned as item and ID.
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
			// Every call inflates a new row and ignores convertView.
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

			// Rows past the eighth get no icon set, so their image is whatever the layout gives.
			if (position < SHOP_SORT_IMAGE.length) holder.imageView.setImageResource(SHOP_SORT_IMAGE[position]);

			holder.name.setText(contact.getName());

			return itemView;
		}
	}

	static class ViewHolderUser {
		ImageView imageView;
		TextView name;
	}
}
