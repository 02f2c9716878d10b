/*
 * Looks up service cities matching a name typed on the province screen and lists them. The name
 * arrives in the "cityname" extra, is handed to LoadingClass as its single argument, and reaches
 * Vipapi.getVipServiceByCityName on a worker thread. On success the cities fill userlists, which
 * the adapter and the click listener share. Tapping a city opens VipServiceList with that city's
 * ID under "ids", and the title bar command is hidden here.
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市名服务列表
 */
public class VipServiceByCityName extends BaseUI {

	private TitleBar myTitleBar;// 界面标题栏
	private HomeBar myHomeBar;// 界面分页按钮栏
	private ListView listView;

	private List<City> userlists = new ArrayList<City>();
	private String titleName = "绿色通道";
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipservice_content_list);
		// 初始化标题栏
		myTitleBar = (TitleBar) findViewById(R.id.vipservice_content_list_titlebar);
		// 初始化分页按钮栏
		myHomeBar = (HomeBar) findViewById(R.id.vipservice_content_list_homebar);
		
		// 更改标题栏
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("选择您所在的服务城市");
		myTitleBar.titleNotice.init(getWindowManager());

		// 初始化控件
		listView = (ListView) findViewById(R.id.vipservice_content_list_listview);
		// This is the search text from VipService, or null if the screen starts without a
		// "cityname" extra; it is passed as the task's only argument, so doInBackground reads it
		// as params[0].
		name = getIntent().getStringExtra("cityname");
		// 读取线程
		new LoadingClass().execute(name);

		// 点击列表
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				final City dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(VipServiceByCityName.this, VipServiceList.class);
				// VipServiceList reads this with getStringExtra("ids") and uses it as the city ID
				// for its query.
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

	class LoadingClass extends AsyncTask<String, String, GetCityResponse> {
		@Override
		protected GetCityResponse doInBackground(String... params) {
			GetCityResponse response = null;
			if (isNetworkConnected()) {
				final Vipapi api = new Vipapi();
				try {
					// If this throws, the exception is only printed and response stays null, so
					// the user sees the network-connection toast rather than a separate message.
					response = api.getVipServiceByCityName(params[0]);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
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
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCityResponse result) {
			// Codes are handled as on the province screen: "0" fills the list, "1" reports nothing
			// found, and anything else reports a failure.
			if (result.getCode().equals("0")) {
				// If the server answers "0" with an empty city list, no rows appear and no toast
				// is shown.
				for (City i : result.getCitylist()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						VipServiceByCityName.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(VipServiceByCityName.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}

	static class ViewHolderUser {
		TextView name;
	}

	/**
	 * Shows each City by its city name, using the same row layout and text id as the service list
	 * screen.
	 */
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout itemView = (LinearLayout) this.mInflater.inflate(
					R.layout.vipservice_content_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.vipservice_content_list_item_id);
			itemView.setTag(holder);
			City contact = this.items.get(position);
			holder.name.setText(contact.getCityName());
			return itemView;

		}
	}
}
