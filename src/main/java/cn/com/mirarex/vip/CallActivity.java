/*
 * Shows a paged list of club activities for the user's city, fetched in the background through
 * Vipapi and appended page by page to one shared list. The first page builds the adapter, and each
 * later page, requested by the footer button, is added to the same list before the adapter is
 * refreshed. Tapping a row opens CallActivityInfo for that activity's id. The highest activity id
 * seen so far is saved under "newactivityid" in the "data" preferences. Rows whose id is above the
 * value saved when the screen opened are drawn in red.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import cn.com.mirarex.api.GetMyAcivityResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class CallActivity extends BaseUI implements AbsListView.OnScrollListener{
	
	/** Define TitleBar ViewObject  */
	private TitleBar myTitleBar;
	/** Define HomeBar ViewObject  */
	private HomeBar myHomeBar;
	/** Define title bar name */
	private String titleName = "活动召集";
		    
	private ListView listView;  
	/**
	 * Page number of the last request; a request that fails takes it back. It is static, so it is
	 * shared by every instance, and onCreate resets it to 1.
	 */
	public static int pagenum = 0;
	/**
	 * Number of rows held when the server answered code "1" (nothing more to load); stays 0 until
	 * then and is compared against totalItemCount in onScroll.
	 */
	private int datasize;
	/** 创建一个Adapter对象 */
	public TelListItemAdapter adapter;
	 private List<MyActivity> userlists = new ArrayList<MyActivity>();
	private List<String> listid = new ArrayList<String>();
	private int visibleLastIndex = 0;   //最后的可视项索引  
	private int visibleItemCount;       // 当前窗口可见项总数  
	private View loadMoreView;  
	private Button loadMoreButton;
	/**
	 * Highest activity id saved before this screen opened; rows with a larger id are shown as new.
	 */
	private int NewID=0;
	
	private SharedPreferences sp;
	private SharedPreferences spdate;
	private String id;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		myTitleBar = (TitleBar) findViewById(R.id.activity_list_titlebar);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部活动召集服务专区，根据兴趣爱好，您可直接报名参加主题俱乐部活动。");
		myTitleBar.titleNotice.init(getWindowManager());
		
		myHomeBar = (HomeBar) findViewById(R.id.activity_list_homebar);
		
		listView=(ListView) findViewById(R.id.activity_list_listview);
		myTitleBar.setCommendVisible(true);
		myTitleBar.setCommandActivityOldText();
		// Read before any page loads, so later saves of a larger id to the preferences do not
		// change it, and rows new since the last visit stay red for this whole visit. The stored
		// value must parse as an integer.
		NewID = Integer.parseInt(GetNewActivityID());
		
		pagenum = 1;
		new LoadingClass().execute(pagenum+"");
		
		
		// The footer's button asks for the next page; if a request fails, onPostExecute steps
		// pagenum back, so the same page is asked for again on the next tap.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);  
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);  
		
		loadMoreButton.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	//读取更多数据  
            	pagenum++;
    			new LoadingClass().execute(pagenum+"");
            }  
               
        });  
		
		// Added before any adapter is set, since the adapter is only created once the first page
		// arrives. The footer counts as one extra item in totalItemCount, which is why onScroll
		// compares against datasize + 1.
		listView.addFooterView(loadMoreView);   
        listView.setOnScrollListener(this); 
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes userlists directly, since row order matches the list order.
				MyActivity dinfo = userlists.get(position);
				// 显示详情
				Intent nt = new Intent(CallActivity.this, CallActivityInfo.class);
				nt.putExtra("activityid", dinfo.getID());
				
			    startActivity(nt);
			}
        });
        
        myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallActivity.this.finish();
			}
		});
        
        // Switches to CallActivityOld and closes this screen, so the two screens replace each
        // other rather than stacking.
        myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent();
				intnt.setClass(CallActivity.this, CallActivityOld.class);
				startActivity(intnt);
				CallActivity.this.finish();
				
			}
		});
	
	}

	// 异步请求活动列表
	class LoadingClass extends AsyncTask<String, String, GetMyAcivityResponse>{

		@Override
		protected GetMyAcivityResponse doInBackground(String... params) {
			
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				GetMyAcivityResponse res = null;
				res = api.getMyActionByPage(GetUserCity(), params[0],GetUserId());
				
	           return res;
			} else {
				return null;
			}
		}
		
		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");  
		}
		
		@Override
		protected void onPostExecute(GetMyAcivityResponse result){
			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}
		
		private void showResult(String result) {
			Toast.makeText(CallActivity.this, result, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Every activity id must parse as an integer. acid starts at "0" and keeps the largest id
		 * in the page: for ids 12, 35 and 7 it ends as 35, which is saved only if larger than the
		 * stored value.
		 */
		private void showResult(GetMyAcivityResponse result){ 
			String acid="0";
			if (result.getCode().equals("0")) {
				// Page 1 creates the adapter over userlists. Later pages need that adapter to
				// exist already: if page 1 fails, pagenum drops back to 0, so the next tap asks
				// for page 1 again and takes this branch.
				if (pagenum==1) {

					for(MyActivity u : result.getMyActivity()){
									
						userlists.add(u);
						if (Integer.parseInt(u.getID())>Integer.parseInt(acid)) {
							acid =u.getID();
						}
					}
					if (Integer.parseInt(acid) > Integer.parseInt(GetNewActivityID())) {
						spdate = CallActivity.this.getSharedPreferences("data",
			           			 Context.MODE_PRIVATE);
			           	  SharedPreferences.Editor sharedata = spdate.edit();
			           	  sharedata.putString("newactivityid", acid);
			           	  sharedata.commit();
			       }
					adapter = new TelListItemAdapter(CallActivity.this,userlists);
					listView.clearChoices();
					listView.setAdapter(adapter);
				}else {
					for(MyActivity u : result.getMyActivity()){

						userlists.add(u);
						if (Integer.parseInt(u.getID())>Integer.parseInt(acid)) {
							acid =u.getID();
						}
					}
					if (Integer.parseInt(acid) > Integer.parseInt(GetNewActivityID())) {
						spdate = CallActivity.this.getSharedPreferences("data",
			           			 Context.MODE_PRIVATE);
			           	  SharedPreferences.Editor sharedata = spdate.edit();
			           	  sharedata.putString("newactivityid", acid);
			           	  sharedata.commit();
			       }
					// items is already the same list object as userlists, so the new rows are
					// there; notifyDataSetChanged makes the ListView redraw them.
					adapter.items = userlists;
					adapter.notifyDataSetChanged();
					
				}
				
			} else if(result.getCode().equals("1")) {
				// No more activities: every row is loaded, which onScroll then tells.
				datasize = userlists.size();
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
			
			
		}
		
	}
	
	@Override  
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {  
        this.visibleItemCount = visibleItemCount;  
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;  
         
      
        if( totalItemCount == datasize + 1){  
            loadMoreView.setVisibility(View.INVISIBLE);  
            Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();  
        }  
    }  
       
    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) {  
        // 首页数据未加载成功时还没有适配器
        if (adapter == null) return;
        int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引  
        int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项  
    }  

	/**
	 * Holds the two text views of one row.
	 */
	static class ViewHolderUser {
		TextView name;
		TextView begintime;
		
		
	}

	/**
	 * 创建一个Adapter用来显示活动列表
	 * 
	 */
	class TelListItemAdapter extends BaseAdapter {

		private LayoutInflater mInflater;// 动态布局映射
		public List<MyActivity> items; // 活动列表数据集

		/**
		 * Keeps the caller's list reference, so the adapter and the activity share the same
		 * userlists.
		 */
		public TelListItemAdapter(Context context, List<MyActivity> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the MyActivity; row clicks read userlists
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for every call and convertView is not reused.
			convertView = mInflater.inflate(
					R.layout.activity_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) convertView.findViewById(R.id.activity_list_item_name);
			convertView.setTag(holder); // 将Holder存储到convertView中
			holder.begintime = (TextView) convertView.findViewById(R.id.activity_list_item_textTime);
			convertView.setTag(holder); // 将Holder存储到convertView中
			
			// 获取数据列表中的一项数据
			MyActivity contact = items.get(position);
			String id = contact.getID();
			
			 // Rows newer than NewID get red text, and their id is also saved if it beats the
			 // stored one. The saved value can therefore rise while rows are drawn, without
			 // changing NewID.
			 if (Integer.parseInt(id)>NewID) {
				 	holder.name.setText(contact.getName());
	                holder.begintime.setText("开始时间："+contact.getBenginDate());
	                holder.name.setTextColor(Color.RED);
	                holder.begintime.setTextColor(Color.RED);
	                if (Integer.parseInt(id)>Integer.parseInt(GetNewActivityID())) {
	                	spdate = CallActivity.this.getSharedPreferences("data",
	                			 Context.MODE_PRIVATE);
	                	  SharedPreferences.Editor sharedata = spdate.edit();
	                	  sharedata.putString("newactivityid", id);
	                	  sharedata.commit();
					}
	                
	            }else {
	            	holder.name.setText(contact.getName());
	            	holder.begintime.setText("开始时间："+contact.getBenginDate());
				}
		    return convertView;
		}
	}

}
