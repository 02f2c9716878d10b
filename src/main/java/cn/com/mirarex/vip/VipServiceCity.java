/*
 * Lists the cities of one province chosen on the VipService screen and leads on to the services of
 * a city. LoadingClass reads the province ID from the "ids" extra inside doInBackground and asks
 * Vipapi.getCityByProvince for its cities. On success it appends them to userlists and installs an
 * adapter over that list. The click listener indexes the same list, so a tapped row opens
 * VipServiceList with that city's ID under "ids".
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCityResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class VipServiceCity extends BaseUI {

	private TitleBar myTitleBar;// 界面标题栏
	private HomeBar myHomeBar;// 界面分页按钮栏
	private ListView listView;

	private List<City> userlists = new ArrayList<City>();
	private String titleName = "绿色通道";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipservice_city_list);
		// 初始化标题栏
		myTitleBar = (TitleBar) findViewById(R.id.vipservice_city_list_titlebar);
		// 初始化分页按钮栏
		myHomeBar = (HomeBar) findViewById(R.id.vipservice_city_list_homebar);
		
		// 更改标题栏
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		// Hides the command button whose image was set just above, so this screen offers no
		// command.
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("选择您所在的服务城市");
		myTitleBar.titleNotice.init(getWindowManager());

		// 初始化控件
		listView = (ListView) findViewById(R.id.vipservice_city_list_listview);
		
		// 读取线程
		new LoadingClass().execute();

		// 点击列表
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The position maps straight into userlists because the adapter was built over
				// this same list object.
				final City dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(VipServiceCity.this, VipServiceList.class);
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
	}

	/**
	 * Runs the province lookup: onPreExecute shows the progress dialog on the UI thread,
	 * doInBackground queries off it, and onPostExecute closes the dialog before reporting.
	 */
	class LoadingClass extends AsyncTask<Void, Void, GetCityResponse> {
		@Override
		protected GetCityResponse doInBackground(Void... arg0) {
			GetCityResponse response = null;
			if (isNetworkConnected()) {
				final Vipapi api = new Vipapi();
				// The province ID is read here on the worker thread; a missing extra yields null,
				// which is passed to the API as is.
				Intent i = getIntent();
				response = api.getCityByProvince(i.getStringExtra("ids"));
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCityResponse result) {
			dismissProgressDialog();
			if (result == null) {
				// Shown both when there is no connection and when the API returns null.
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCityResponse result) {
			if (result.getCode().equals("0")) {
				// Cities are appended to userlists, which also backs the adapter created just
				// below.
				for (City i : result.getCitylist()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						VipServiceCity.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(VipServiceCity.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}

	static class ViewHolderUser {
		TextView name;
	}

	class TelListItemAdapter extends BaseAdapter {
		public List<City> items;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<City> depts) {
			this.items = depts;
			this.mInflater = LayoutInflater.from(context);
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

		/**
		 * Each call inflates a fresh row from vipservice_city_list_item and fills it with the city
		 * name at that position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout itemView = (LinearLayout) this.mInflater.inflate(
					R.layout.vipservice_city_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.vipservice_city_list_item_id);
			itemView.setTag(holder);
			City contact = this.items.get(position);
			holder.name.setText(contact.getCityName());
			return itemView;

		}
	}
}
