/*
 * Shows the provinces returned by Vipapi.getProvince in a list and routes the user onward from
 * there. onCreate wires the views and listeners and starts LoadingClass. Its onPostExecute runs on
 * the UI thread after onCreate has returned, appends the provinces to userlists and installs an
 * adapter over that same list. Tapping a row opens VipServiceCity with the province ID under
 * "ids", the search button opens VipServiceByCityName with the typed text under "cityname", and
 * the title bar command opens VipServiceType and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetProvinceResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员服务-省份列表
 */
public class VipService extends BaseUI {

	private TitleBar myTitleBar;// 界面标题栏
	private HomeBar myHomeBar;// 界面分页按钮栏
	private ListView listView;
	private EditText searchedit;
	private Button searchbutton;

	/**
	 * Three pieces of code use this list: LoadingClass appends to it, TelListItemAdapter holds the
	 * same reference, and the row click listener indexes it by position, so a row's position is
	 * its index here.
	 */
	private List<Province> userlists = new ArrayList<Province>();
	private String titleName = "绿色通道";
	private int mSingleChoiceID = -1;
	private String[] mItems = { "机场", "车站" };
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipservice_list);
		// 初始化标题栏
		myTitleBar = (TitleBar) findViewById(R.id.vipservice_list_titlebar);
		// 初始化分页按钮栏
		myHomeBar = (HomeBar) findViewById(R.id.vipservice_list_homebar);

		// 更改标题栏
		myTitleBar.setCommandTypeText();
		myTitleBar.setCommendVisible(true);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部绿色通道服务专区，您可尊享全国机场、火车站电信贵宾厅VIP服务。");
		myTitleBar.titleNotice.init(getWindowManager());
		
		// 初始化按钮
		listView = (ListView) findViewById(R.id.vipservice_list_listview);
		searchedit = (EditText) findViewById(R.id.vipservice_list_searchedit);
		searchbutton = (Button) findViewById(R.id.vipservice_list_searchbutton);
		
		// 读取线程
		new LoadingClass().execute();

		// 点击列表
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The position indexes userlists directly because the adapter was built over this
				// same list object; before LoadingClass finishes there is no adapter and so no row
				// to tap.
				final Province dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(VipService.this, VipServiceCity.class);
				// VipServiceCity reads this back with getStringExtra("ids") and passes it to
				// getCityByProvince.
				intnt.putExtra("ids", dinfo.getID());
				startActivity(intnt);
			}

		});

		// 返回
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		// 类型
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(VipService.this, VipServiceType.class);
				startActivity(intent);
				// Finishing here means backing out of VipServiceType does not come back to this
				// instance.
				VipService.this.finish();
			}
		});
		
		// 查询
		searchbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String cityname = searchedit.getText().toString();
				// Only the empty string is rejected; whitespace such as " " still starts a search
				// with that text.
				if (cityname == null || cityname.equals("")) {
					Toast.makeText(VipService.this, "没有输入城市名称", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(VipService.this, VipServiceByCityName.class);
					i.putExtra("cityname", cityname);
					startActivity(i);
				}
			}

		});
	}

	class LoadingClass extends AsyncTask<Void, Void, GetProvinceResponse> {
		@Override
		protected GetProvinceResponse doInBackground(Void... arg0) {
			GetProvinceResponse response = null;
			// Without a connection the response stays null, and onPostExecute reports that the
			// same way as a null answer from the API.
			if (isNetworkConnected()) {
				final Vipapi api = new Vipapi();
				response = api.getProvince();
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetProvinceResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetProvinceResponse result) {
			// Code "0" means success, "1" means nothing to show, and any other code is treated as
			// a load failure.
			if (result.getCode().equals("0")) {
				// Provinces are appended, not swapped in, so whatever userlists already holds
				// stays in front of them.
				for (Province i : result.getProvince()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						VipService.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(VipService.this, result, Toast.LENGTH_SHORT).show();
		}
	}

	static class ViewHolderUser {
		TextView name;
	}

	/**
	 * Renders each Province as one row showing its province name; the row count is the current
	 * size of the shared list.
	 */
	class TelListItemAdapter extends BaseAdapter {
		public List<Province> items;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<Province> depts) {
			this.items = depts;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the Province; the click listener reads
			// userlists directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not reused, so the holder
			// stored as the tag is not read back in this method.
			LinearLayout itemView = (LinearLayout) this.mInflater.inflate(
					R.layout.vipservice_province_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.vipservice_province_list_item_id);
			itemView.setTag(holder);
			Province contact = this.items.get(position);
			holder.name.setText(contact.getProvinceName());
			return itemView;

		}
	}
}
