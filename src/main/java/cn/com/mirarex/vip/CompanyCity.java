/*
 * Loads the city list once when the screen is created and shows each city's name in a list, with
 * the title notice naming the user's current city. LoadingClass fills userlists and builds the
 * adapter over it. Tapping a row opens ShopSortCompanyCity with that city's id as the "cityid"
 * extra.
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

public class CompanyCity extends BaseUI{
    private ListView listView;
	/**
	 * Filled only by a successful load, and read directly by row clicks, so row positions match
	 * its indices.
	 */
	private List<City> userlists = new ArrayList<City>();
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "城市选择";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_city_list);
		
		myTitleBar = (TitleBar) findViewById(R.id.text_city_list_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.text_city_list_homebar);
		
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		
		listView=(ListView)findViewById(R.id.text_city_list_listview);
		myTitleBar.setTitleNotice("当前位置："+GetUserCityName());
		
		myTitleBar.setTitleName(titleName);
		myTitleBar.titleNotice.init(getWindowManager());
		
		// The list stays empty, and clicks cannot happen, until this task reports success.
		new LoadingClass().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has no header or footer, so the tapped position indexes userlists
				// directly.
				City dinfo=userlists.get(position);
				Intent intnt=new Intent();
				intnt.setClass(CompanyCity.this, ShopSortCompanyCity.class);
				intnt.putExtra("cityid", dinfo.getID());
				startActivity(intnt);
			}

		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}	
		});	
		
	}

	class LoadingClass extends AsyncTask<Void, Void, GetCityResponse> {
		@Override
		protected GetCityResponse doInBackground(Void... arg) {
			GetCityResponse response = null;
			if (isNetworkConnected()) {

				Vipapi vipapi = new Vipapi();
				// The request runs only when a network is connected. Otherwise the null response
				// leads to the network-check toast.
				response =vipapi.getBasicCity();
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCityResponse response) {
			dismissProgressDialog();
			if (response == null) {
				showResult("请检查网络连接！");
			} else
				showResult(response);
		}

		private void showResult(GetCityResponse result) {
			// On code "0", the cities are appended and a new adapter is attached. Code "1" means
			// nothing to show, and any other code gives the failure toast.
			if (result.getCode().equals("0")) {
				for (City i : result.getCitylist()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(CompanyCity.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			} else if(result.getCode().equals("1")){
				showResult("没有可以查看的信息！");
			}else{
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CompanyCity.this, result, Toast.LENGTH_SHORT).show();
		}
	}

	class TelListItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public List<City> items;

		public TelListItemAdapter(Context context, List<City> depts) {
			items = depts;
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			// Returns the position, not the City object, so rows are read from items instead.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused. Only the city
			// name is bound.
			LinearLayout itemView = (LinearLayout) mInflater.inflate(
					R.layout.text_city_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.text_city_list_item_id);
			itemView.setTag(holder);
			
			City contact = items.get(position);

			holder.name.setText(contact.getCityName());
			
			return itemView;
		}
	}

	static class ViewHolderUser {
		TextView name;
	}
}
