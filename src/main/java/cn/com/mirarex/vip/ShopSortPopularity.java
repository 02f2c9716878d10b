/*
 * Shows a paged list of merchants sorted by popularity and opens a merchant's detail screen when a
 * row is tapped. onCreate asks LoadingClass for page 1. The footer button raises the static
 * pagenum and asks for the next page. Each result is appended to userlists: the first success
 * builds TelListItemAdapter on that list, and later pages only tell it to redraw. A title-bar
 * dialog switches between this screen, a recommended list and a category screen. Each choice
 * starts the chosen screen and finishes this one.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompany06Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Company06;

import java.util.ArrayList;
import java.util.List;

public class ShopSortPopularity extends BaseUI implements OnScrollListener {
	
	private String titleName="商家联盟";

	private LayoutInflater factory;

	private View textEntryView;

	private Dialog dialog;

	/**
	 * Holds every merchant received so far, in arrival order. The adapter's items refer to this
	 * same list, so row positions and click positions both index into it.
	 */
	private List<Company06> userlists = new ArrayList<Company06>();

    private int visibleLastIndex = 0;

    private int datasize=0;
    /**
     * Page number of the latest request, counted from 1. Being static, it is shared by all
     * instances of this screen. onCreate sets it to 1, and onPostExecute steps it back after a
     * failed load.
     */
    public static int pagenum=0;

    /**
     * Index picked in the sort dialog: 0 recommended, 1 popularity, 2 category.
     */
    private int itemid;

    private TitleBar myTitleBar;
    private HomeBar myHomeBar;
	private Button loadMoreButton;
    private ListView listView;

    private View loadMoreView;
    private int visibleItemCount;
    
    public TelListItemAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_sort_popularity_list);
		myTitleBar=(TitleBar) findViewById(R.id.shop_sort_popularity_list_titlebar);
		myHomeBar=(HomeBar) findViewById(R.id.shop_sort_popularity_list_homebar);
		listView=(ListView) findViewById(R.id.shop_sort_popularity_list_listview);
		
		myTitleBar.setCommandText("分类");
	    myTitleBar.setCommendVisible(true);
	    myTitleBar.setTitleName(titleName);
	    myTitleBar.setTitleNotice("欢迎访问天翼俱乐部联盟商家服务专区，在此您可享受餐饮、休闲、娱乐等折扣优惠。");
	    myTitleBar.titleNotice.init(getWindowManager());
	    
	    // Set before the first request, because the static field may still hold the page an
	    // earlier instance reached.
	    pagenum=1;
	    new LoadingClass().execute(pagenum + "");
		
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);
		
		loadMoreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Raised before the request so the task fetches the next page. Say page 3 fails:
				// onPostExecute drops pagenum back to 2, so the next tap sends 3 again.
				pagenum = pagenum + 1;
				new LoadingClass().execute(pagenum + "");
			}
		});
		
		listView.addFooterView(loadMoreView);// 添加底部视图 必须在setAdapter前
		
		listView.setOnScrollListener(this);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            		// position indexes userlists directly. This holds because the only extra row is
            		// the footer at the bottom, after every data row.
            		Company06 company=userlists.get(position);
    				Intent intnt = new Intent();
    				intnt.setClass(ShopSortPopularity.this, ShopSortInfo.class);	
    				// The array is read by position, so the order of these getters is its layout.
    				// This screen sends ten entries and ends with the use count.
    				String[] date={company.getID(),company.getCompanyName(),company.getAddress(),company.getTel(),company.getAbout(),company.getAddX(),company.getAddY(),company.getCouponIntroduce(),company.getCompanyTypeId(),company.getUseCount()};
    				intnt.putExtra("dis", date);
    				startActivity(intnt);
            }
          });
		
	    myTitleBar.setBackOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				finish();
				
			}});
	    
	    myTitleBar.setCommandOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// itemid starts each dialog at 0, the preselected index, so confirming without
				// touching the list opens the recommend screen.
				itemid = 0;
				new AlertDialog.Builder(ShopSortPopularity.this)
				.setTitle("选择类型查看商家")
				.setSingleChoiceItems (
				new String[]{"推荐", "人气", "类别"}, 0,       
				new DialogInterface.OnClickListener() {  
	  
	                public void onClick(DialogInterface dialog, 
	                        int which) {     
	                    itemid = which;  
	                }  
	            }  
	        ).setPositiveButton(
					"确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Picking 1 restarts this same screen. The new instance starts with an
							// empty userlists, and its onCreate sets pagenum back to 1 and loads
							// page 1.
							if(itemid==0){
								Intent intnt = new Intent();
	    		            	intnt.setClass(ShopSortPopularity.this, ShopSortRecommend.class);
	    		            	startActivity(intnt);
	    		            	dialog.dismiss();
	    		            	finish();
							}else if(itemid==1){
								Intent intnt = new Intent();
	    		            	intnt.setClass(ShopSortPopularity.this, ShopSortPopularity.class);
	    		            	startActivity(intnt);
	    		            	dialog.dismiss();
	    		            	finish();
								
							}else if(itemid==2){
								Intent intnt = new Intent();
	    		            	intnt.setClass(ShopSortPopularity.this, ShopSort.class);
	    		            	startActivity(intnt);
	    		            	dialog.dismiss();
	    		            	finish();
							}							
							 
						}
					}).setNegativeButton(
					"取消", null).show();
			}
		});
	}

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
    	this.visibleItemCount = visibleItemCount;
        // Index of the last visible row, counting the footer. For example, first visible 4 with 6
        // rows on screen gives 4 + 6 - 1 = 9.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter exists only after the first page arrives, so scroll-state changes before
        // then end here.
        if (adapter == null) {
            return;
        }

        // With 10 merchants, itemsLastIndex is 9 and lastIndex is 10, the footer's position.
        int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;            //加上底部的loadMoreView项

        
    }
	
	static class ViewHolderUser { 
        TextView name;  
        TextView tel;  
        TextView popularitycount;  
    }
	
	class TelListItemAdapter extends BaseAdapter {  
	    
	    private LayoutInflater mInflater;  
	    public List<Company06> items;  
	    public TelListItemAdapter(Context context, List<Company06> depts) {  
	        items = depts;  
	        mInflater = LayoutInflater.from(context);  
	    }  
	    public int getCount() {  
	        return items.size();  
	    }  
	    public Object getItem(int position) {  
	        // Returns the position rather than the merchant. The click handler reads userlists
	        // directly instead of calling this.
	        return position;  
	    }  
	    public long getItemId(int position) {  
	        return position;  
	    }   
	    public View getView(int position, View convertView, ViewGroup parent) {
	         
	        ViewHolderUser holder;   
	        // A recycled row already carries its holder in its tag, so the three lookups run only
	        // when a row is first inflated.
	        if (convertView == null) {   
	            convertView = mInflater.inflate(R.layout.shop_sort_popularity_list_item, null);   
	            holder = new ViewHolderUser();   
	            holder.name = (TextView) convertView.findViewById(R.id.shop_sort_popularity_list_item_name);       
	            convertView.setTag(holder);
	            
	            holder.tel = (TextView) convertView.findViewById(R.id.shop_sort_popularity_list_item_textTime);       
	            holder.popularitycount = (TextView) convertView.findViewById(R.id.shop_sort_popularity_list_item_popularitycount);
	            convertView.setTag(holder);
	        } else {   
	            holder = (ViewHolderUser) convertView.getTag();   
	        }   
	        Company06 contact =  items.get(position);
	        holder.name.setText(contact.getCompanyName());
	        holder.tel.setText("联系电话："+contact.getTel());
	        // The use count is a String, since it also goes into the String[] extra. setText
	        // therefore shows it as text rather than treating it as a resource id.
	        holder.popularitycount.setText(contact.getUseCount());

	        return convertView;  
	    }  
	}
	
	class LoadingClass extends AsyncTask<String, String, GetCompany06Response> {

		protected GetCompany06Response doInBackground(String... args) {
			GetCompany06Response response = null;
			    // With no connection, no request is sent and null is returned, which onPostExecute
			    // reports as a network problem.
			    if(!isNetworkConnected()){
			        
			    }else{
					Vipapi api=new Vipapi();
					// The arguments are passed as user id, city, then the page number as a string.
					response=api.getCompanyByPopularity(GetUserId(), GetUserCity(), args[0]);
			    }
			
			return response;
		}

		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		protected void onPostExecute(GetCompany06Response result) {

			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;
			if(result==null){
				//访问服务器不成功
				showResult("请检查网络连接！");
				
			}else{
				
				showResult(result);
				
			}			
		}
		
		private void showResult(GetCompany06Response result){
			if(result.getCode().equals("0")){
				
				// Also reached after a failed first load: pagenum falls from 1 to 0, and the next
				// tap raises it back to 1, so the adapter is built here on the first success.
				if(pagenum==1){				
				List<Company06> list = result.getCompanylist();
				for(Company06 i:list){
					
					userlists.add(i);
					
				}
				
				adapter = new TelListItemAdapter(ShopSortPopularity.this, userlists); 
				listView.clearChoices();
				listView.setAdapter(adapter);
				
				return;
				
				}else{
					
					List<Company06> list = result.getCompanylist();
					for(Company06 i:list){
						
						userlists.add(i);
						
					}
					
					// items has referred to userlists since construction. notifyDataSetChanged
					// makes the ListView re-read getCount and draw the appended rows.
					adapter.items=userlists;
					adapter.notifyDataSetChanged();
					
					return;
				}
				
			}else if(result.getCode().equals("1")){
				//没有可以查询的信息
				showResult("没有可以查看的信息！");
			}else{
				// Any code other than "0" or "1" ends here, and pagenum has already been stepped
				// back.
				showResult("加载失败！");
			}
		}
		
		private void showResult(String result){
			Toast.makeText(ShopSortPopularity.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
