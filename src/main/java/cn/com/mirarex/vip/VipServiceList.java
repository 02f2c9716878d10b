/*
 * Lists the VIP services of one city and hands the chosen service's details to VipServiceListInfo.
 * LoadingClass reads the city ID from the "ids" extra and fetches the services through
 * Vipapi.getVipServiceByCityID. On code "0" it appends them to userlists and sets an adapter over
 * that same list. A tapped row is looked up in userlists by position, and its fields are packed
 * into a String array sent under "ids", the same key that carried the city ID in. The model type
 * is written with its full package because the simple name VipService in this package means the
 * province activity.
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

import cn.com.mirarex.api.GetVipServiceResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵宾服务列表界面
 */
public class VipServiceList extends BaseUI {

	private TitleBar myTitleBar;// 界面标题栏
	private HomeBar myHomeBar;// 界面分页按钮栏
	private ListView listView;

	private List<cn.com.mirarex.model.VipService> userlists = new ArrayList<cn.com.mirarex.model.VipService>();
	private String titleName = "绿色通道";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipservice_content_list);
		// 初始化标题栏
		myTitleBar = (TitleBar) findViewById(R.id.vipservice_content_list_titlebar);
		// 初始化分页按钮栏
		myHomeBar = (HomeBar) findViewById(R.id.vipservice_content_list_homebar);
		// 更改标题栏
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部绿色通道服务专区，您可尊享全国机场、火车站电信贵宾厅VIP服务。");
		myTitleBar.titleNotice.init(getWindowManager());

		// 初始化控件
		listView = (ListView) findViewById(R.id.vipservice_content_list_listview);
		
		// 读取线程
		new LoadingClass().execute();

		// 点击列表
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				final cn.com.mirarex.model.VipService dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(VipServiceList.this, VipServiceListInfo.class);
				// The receiver gets no field names, only positions, in this order: ID, name,
				// contents, sobject, address, contact man, tel, complaints tel, about, card about;
				// any reordering here must be matched where VipServiceListInfo reads the array.
				String date[] = {dinfo.getID(), dinfo.getName(),
						dinfo.getContents(), dinfo.getSobject(),
						dinfo.getAddress(), dinfo.getContactMan(),
						dinfo.getTel(), dinfo.getComplaintsTel(),
						dinfo.getAbout(), dinfo.getCardAbout() };
				// Here "ids" holds a String[], whereas the incoming "ids" extra is a single
				// String.
				intnt.putExtra("ids", date);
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
	
	class LoadingClass extends AsyncTask<Void, Void, GetVipServiceResponse> {
		@Override
		protected GetVipServiceResponse doInBackground(Void... arg0) {
			GetVipServiceResponse response = null;
			if (isNetworkConnected()) {
				final Vipapi api = new Vipapi();
				Intent i = getIntent();
				// getStringExtra returns null if the caller supplied no "ids" string, and that
				// null goes to the API unchanged.
				response = api.getVipServiceByCityID(i.getStringExtra("ids"));
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetVipServiceResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetVipServiceResponse result) {
			// Codes follow the other list screens: "0" is success, "1" is nothing to view, and
			// anything else is a load failure.
			if (result.getCode().equals("0")) {
				for (cn.com.mirarex.model.VipService i : result.getVipservicelist()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						VipServiceList.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(VipServiceList.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}

	static class ViewHolderUser {
		TextView name;
	}

	/**
	 * Adapter over the shared userlists, with one row per service.
	 */
	class TelListItemAdapter extends BaseAdapter {
		public List<cn.com.mirarex.model.VipService> items;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<cn.com.mirarex.model.VipService> depts) {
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
			cn.com.mirarex.model.VipService contact = this.items.get(position);
			// Rows show only the service name; the other fields are passed on only when a row is
			// tapped.
			holder.name.setText(contact.getName());
			return itemView;

		}
	}
}
