/*
 * Shows merchants near a given point within a chosen radius, and opens a merchant's details when
 * its row is tapped. onCreate reads the Latitude, Longitude and kilometer extras from the
 * launching Intent and hands them to LoadingClass. LoadingClass fetches matches in the background
 * using the user's city and id, fills userlists and binds a TelListItemAdapter to the list. The
 * click listener reads the same userlists by row position, so rows and list entries must stay in
 * the same order.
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

import cn.com.mirarex.api.GetCompanyMapListResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.CompanyMapList;

import java.util.ArrayList;
import java.util.List;

public class LocalSearchList extends BaseUI
{
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private ListView listView;
	private String Latitude,Longitude;
	private String kilometer;
	public static TelListItemAdapter adapter;
	/**
	 * Shared by the load task, which fills it, and the click listener, which indexes it; it starts
	 * empty, so taps do nothing until a successful load has set the adapter.
	 */
	private List<CompanyMapList> userlists=new ArrayList<CompanyMapList>();
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local_search_list);

		myTitleBar = (TitleBar) findViewById(R.id.local_search_list_titlebar);
		myTitleBar.setTitleName("我的位置");
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部位置搜索服务专区，在此您可以快捷查询周边优惠商家资讯。");

		myHomeBar = (HomeBar) findViewById(R.id.local_search_list_homebar);
		listView=(ListView)findViewById(R.id.local_search_list_listview);

		myTitleBar.titleNotice.init(getWindowManager());
		myTitleBar.setCommendVisible(false);
		kilometer=this.getIntent().getStringExtra("kilometer");
		Latitude=this.getIntent().getStringExtra("Latitude");
		Longitude=this.getIntent().getStringExtra("Longitude");
		// The argument order (longitude, latitude, distance) matches params[0..2] in
		// doInBackground. Concatenating with "" turns a missing extra into the text "null" rather
		// than a null reference.
		new LoadingClass().execute(new String[]{Longitude+"",Latitude+"",kilometer+""});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes userlists directly because the adapter was built on this same
				// list, so row n is company n.
				CompanyMapList company=userlists.get(position);
				Intent intnt=new Intent();
				intnt.setClass(LocalSearchList.this, ShopSortInfo.class);
				// The slot order is what ShopSortInfo receives under "dis": 0 id, 1 name, 2
				// address, 3 phone, 4 about, 5 and 6 coordinates, 7 coupon text, 8 type id.
				String[] date=new String[9];
				date[0]=company.getID();
				date[1]=company.getCompanyName();
				date[2]=company.getAddress();
				date[3]=company.getTel();
				date[4]=company.getAbout();
				date[5]=company.getAddX();
				date[6]=company.getAddY();
				date[7]=company.getCouponIntroduce();
				date[8]=company.getCompanyTypeId();
				intnt.putExtra("dis",date);
				startActivity(intnt);
			}
		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	class LoadingClass extends AsyncTask<String, String, GetCompanyMapListResponse>
	{

		@Override
		protected GetCompanyMapListResponse doInBackground(String... params)
		{
			GetCompanyMapListResponse response = null;

			// With no network the request is skipped and null is returned, which onPostExecute
			// reports as a connection problem.
			if (isNetworkConnected())
			{
				// 联网操作
				Vipapi vipApi = new Vipapi();
				response = vipApi.getCompanyByPointRorDistance(GetUserCity(),GetUserId(),params[0],params[1],params[2]);
			}
			return response;
		}
		protected void onPreExecute()
		{
			showProgressDialog("正在加载，请稍候...");
		}
		protected void onPostExecute(GetCompanyMapListResponse result)
		{
			dismissProgressDialog();

			if (result == null)
				showResult("请检查网络连接！");
			else
				showResult(result);
		}
		private void showResult(GetCompanyMapListResponse result)
		{
			// Code "0" means results came back, "1" means nothing nearby, and any other code is a
			// load failure.
			if (result.getCode().equals("0"))
			{
				// Results are appended to userlists rather than replacing it, so one load per
				// activity fills the list once.
				for(CompanyMapList i:result.getCompanylist())
				{
					userlists.add(i);
				}
				adapter = new TelListItemAdapter(LocalSearchList.this, userlists);
				// clearChoices drops any row selection before the new adapter is set.
				listView.clearChoices();
				listView.setAdapter(adapter);
			}
			else
				if (result.getCode().equals("1"))
					showResult("没有可以查看的信息！");
				else
					showResult("加载失败！");
		}
		private void showResult(String result)
		{
			Toast.makeText(LocalSearchList.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Renders each company as a row with its name, phone and distance. getItem and getItemId both
	 * return the position itself, so callers use the index to look up userlists.
	 */
	class TelListItemAdapter extends BaseAdapter
	{
		public List<CompanyMapList> items;
		private LayoutInflater mInflater;
		public TelListItemAdapter(Context context, List<CompanyMapList> depts)
		{
			items = depts;
			mInflater = LayoutInflater.from(context);
		}
		public int getCount()
		{
			return items.size();
		}
		public Object getItem(int position)
		{
			return position;
		}
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolderUser holder;

			// A row view is inflated only when no recycled view is offered; its holder is stored
			// in the view's tag so reused rows skip the findViewById lookups.
			if (convertView == null)
			{
				// 根据自定义的Item布局加载布局
				convertView = mInflater.inflate(R.layout.local_search_list_item, null);
				holder = new ViewHolderUser();
				holder.name = (TextView) convertView.findViewById(R.id.local_search_list_item_name);
				convertView.setTag(holder);
				holder.tel=(TextView)convertView.findViewById(R.id.local_search_list_item_tel);
				holder.distance=(TextView)convertView.findViewById(R.id.local_search_list_item_distance);
				convertView.setTag(holder);
			}
			else
			{

				holder = (ViewHolderUser) convertView.getTag();
			}

			final CompanyMapList contact = items.get(position);

			holder.name.setText(contact.getCompanyName());
			holder.tel.setText("联系电话："+contact.getTel());
			holder.distance.setText("距离您的所在位置:"+contact.getCompanyDistanceByLL());
			return convertView;
		}
	}
	/**
	 * Caches the three TextViews of one row so getView can refill a recycled row directly.
	 */
	static class ViewHolderUser
	{
		public TextView name;
		public TextView tel;
		public TextView distance;
	}
}
