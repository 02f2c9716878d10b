/*
 * Shows a table of membership services. A one-row header list names a column for each card tier,
 * and the main list shows one service per row, with icons marking which tiers receive it. Service
 * names come from the member_services string array, and tapping a row opens MemberServicesInfo
 * with the row position as the "position" extra. Icons are chosen purely by position, and
 * MemberServicesInfo uses the same thresholds for its text, so both have to change together.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class MemberServices extends BaseUI{
	private ListView myListView,listViewTop;
	private String[] member_services;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="服务内容";
	/**
	 * Holds one entry, so the header list always shows exactly one row.
	 */
	private String[] top={"服务项目"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_services);
		myTitleBar=(TitleBar)findViewById(R.id.member_services_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_services_homebar);
		myListView=(ListView)findViewById(R.id.member_services_list_listview);
		listViewTop=(ListView)findViewById(R.id.member_services_listview_top);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("点击项目名称查看具体服务");
		myTitleBar.titleNotice.init(this.getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				// The position indexes the member_services_info array on the next screen and also
				// drives its tier thresholds, so both arrays need the same order.
				intent.putExtra("position", position);
				intent.setClass(MemberServices.this, MemberServicesInfo.class);
				startActivity(intent);
				
			}
		});
		TopList topList=new TopList(this,top);
		listViewTop.setAdapter(topList);
		// MemberList keeps this array reference; its length sets the row count.
		member_services=getResources().getStringArray(R.array.member_services);
		MemberList adapter=new MemberList(this,member_services);
		myListView.setAdapter(adapter);
	}
	class MemberList extends BaseAdapter{
		private LayoutInflater mInflater;
		private String[] items;
		/**
		 * Shared across getView calls; each call replaces it with the holder of the row being
		 * built.
		 */
		ViewHolderUser holder;
		public MemberList(Context context,String[] member) {
			items=member;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return items.length;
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
		public View getView(int position,View convertView,ViewGroup parent) {
		    // A new row is inflated on every call, so icons made visible for an earlier row never
		    // carry over to the next.
		    convertView=mInflater.inflate(R.layout.member_services_list_item,null);
			holder=new ViewHolderUser();
			holder.name=(TextView)convertView.findViewById(R.id.memeber_services_name);
			holder.member_diamond=(ImageView)convertView.findViewById(R.id.member_diamond);
			holder.member_gold=(ImageView)convertView.findViewById(R.id.member_gold);
			holder.member_silver=(ImageView)convertView.findViewById(R.id.member_silver);
			holder.member_life=(ImageView)convertView.findViewById(R.id.member_life);
			convertView.setTag(holder);
			holder.name.setText(items[position]);
			// 按服务项目位置标出可享受该服务的会员等级
			if(position<11){
				holder.member_diamond.setVisibility(View.VISIBLE);
				holder.member_gold.setVisibility(View.VISIBLE);
				holder.member_silver.setVisibility(View.VISIBLE);
			}
			if(position>=11&&position<=16){
				holder.member_diamond.setVisibility(View.VISIBLE);
				holder.member_gold.setVisibility(View.VISIBLE);
			}
			if(position>16){
				holder.member_diamond.setVisibility(View.VISIBLE);
			}
			// This test is independent of the ones above, so positions 0 and 1 also show the life
			// icon, four icons in all.
			if(position<2){
				holder.member_life.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	class TopList extends BaseAdapter{
		private LayoutInflater mInflater;
		private String[] items;
		public TopList(Context context,String[] member) {
			items=member;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return items.length;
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
		public View getView(int position,View convertView,ViewGroup parent) {
			ViewHolderUser holder;
			convertView=mInflater.inflate(R.layout.member_services_list_tiem_top,null);
			holder=new ViewHolderUser();
			holder.service_top=(TextView)convertView.findViewById(R.id.service_top);
			holder.star1=(TextView)convertView.findViewById(R.id.star1);
			holder.star2=(TextView)convertView.findViewById(R.id.star2);
			holder.star3=(TextView)convertView.findViewById(R.id.star3);
			holder.star4=(TextView)convertView.findViewById(R.id.star4);
			convertView.setTag(holder);
			holder.service_top.setText(items[position]);
			// The four star cells are fixed labels for the tier columns: diamond, gold, silver,
			// then the life tier.
			holder.star1.setText("钻石卡");
			holder.star2.setText("金卡");
			holder.star3.setText("银卡");
			holder.star4.setText("翼生活");
			return convertView;
		}
		
	}
	static class ViewHolderUser{
		TextView name,service_top;
		TextView star1,star2,star3,star4;
		ImageView member_diamond,member_gold,member_life,member_silver;
	}
}
