/*
 * Shows one city's recommended merchants as a paged list fetched from Vipapi by a background task.
 * onCreate sets page 1 and starts LoadingClass, and each tap on the footer button bumps the static
 * pagenum and starts another. onPostExecute creates the adapter on page 1, and on later pages it
 * appends to the same userlists and refreshes. It rolls pagenum back when a page fails. Tapping a
 * row opens ShopSortInfo with that merchant's fields, and the title command button swaps this
 * screen for ShopSortCompanyCity of the same cityid.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCompany1119Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Company1119;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类市级单位显示商家类表
 */
public class ShopSortRecommendCity extends BaseUI implements AbsListView.OnScrollListener {
	
	private TitleBar myTitleBar;                           // 标题栏
	private HomeBar myHomeBar;          // 命令栏
	private String titleName = "商家联盟";  // 标题
	private ListView listView;                             // 列表
	public TelListItemAdapter adapter;
	/**
	 * Grows across pages and is not cleared anywhere here, so it holds every merchant loaded so
	 * far; the adapter reads this same list object.
	 */
	private List<Company1119> userlists = new ArrayList<Company1119>();// 列表 数据源
	/**
	 * Set by onScroll on each scroll event; for firstVisibleItem 4 and 6 visible rows,
	 * visibleLastIndex becomes 9.
	 */
	private int visibleLastIndex = 0;                      // 最后的可视项索引
	private int visibleItemCount;                          // 当前窗口可见项总数
	/**
	 * Static, so it is shared by every instance of this screen; onCreate resets it to 1, and after
	 * that it names the last page asked for.
	 */
	public static int pagenum = 0;                               // 页数
	private int datasize = 0;
	private View loadMoreView; 
	private Button loadMoreButton; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 关联主布局文件 
		setContentView(R.layout.shop_sort_recommend_list);
		
		// 获取控件
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_recommend_list_titlebar);                    // 标题栏
		myHomeBar = (HomeBar) findViewById(R.id.shop_sort_recommend_list_homebar);  // 命令栏
		listView = (ListView) findViewById(R.id.shop_sort_recommend_list_listview);                      // 列表   
		
		// 设置标题栏命令按钮文本
		myTitleBar.setCommandCompanyText();
		myTitleBar.setCommandImage(R.drawable.vip_order);   // 设置标题栏命令按钮图标
		myTitleBar.setCommendVisible(true);                           // 显示标题栏命令按钮
		
		// 设置标题栏文本
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部联盟商家服务专区，在此您可享受餐饮、休闲、娱乐等折扣优惠。");
		
		myTitleBar.titleNotice.init(getWindowManager());
		//读取第一页
		pagenum=1;
		// The page number goes to the task as a string, the form that is passed on to
		// getCompanyByRecommend.
		new LoadingClass().execute(pagenum+"");
		
		//底部加载更多
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The increment happens before the request; onPostExecute undoes it if the page
				// fails, so pagenum stays the last page received.
				pagenum++;
				new LoadingClass().execute(pagenum+"");
			}
		});
		// The footer is attached here, before onPostExecute sets the adapter, which older ListView
		// versions require; it sits after all data rows, so it moves down as pages are appended.
		listView.addFooterView(loadMoreView);
		listView.setOnScrollListener(this);			
		// 设置列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				// No header view is added, so a row's list position equals its index in userlists.
				Company1119 company = userlists.get(position);				
				Intent intnt = new Intent();
				intnt.setClass(ShopSortRecommendCity.this,ShopSortInfo.class);
				// The nine values travel only by position under the "dis" key, so their order here
				// fixes the meaning of each index for the receiving screen.
				String [] date = {company.getID(),company.getCompanyName(),company.getAddress(),company.getTel(),company.getAbout()
				,company.getAddX(),company.getAddY(),company.getCouponIntroduce(),company.getCompanyTypeId()};
				intnt.putExtra("dis", date);
				startActivity(intnt);
			}		
		});					
		// 标题栏返回按钮被点击处理事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ShopSortRecommendCity.this.finish();				
			}			
		});	
        myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intnt = new Intent();
			    intnt.setClass(ShopSortRecommendCity.this,ShopSortCompanyCity.class);
			    // Passes on the cityid this screen was started with, the same one used for the
			    // merchant query.
			    intnt.putExtra("cityid", getIntent().getStringExtra("cityid"));
			    startActivity(intnt);
			    // Closing this screen after starting the city's categories replaces it instead of stacking it.
			    finish();
			}
		});
	}
	
	// 载入数据
	class LoadingClass extends AsyncTask<String, String, GetCompany1119Response> {
		
		// 后台线程请求数据
		@Override
		protected GetCompany1119Response doInBackground(String... params) {
			
			GetCompany1119Response aResponse = null;
			
			if(isNetworkConnected()){
			
				Vipapi api = new Vipapi();
				// Asks for the page named by params[0] in the city from the starting intent, for
				// the current user; when offline nothing is asked and null goes to onPostExecute.
				aResponse = api.getCompanyByRecommend(getIntent().getStringExtra("cityid"),params[0],GetUserId());
			}
			return aResponse;
		}
		
		// 开始加载
		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}
	
		// 完成加载	
		@Override
	    protected void onPostExecute(GetCompany1119Response result) {		
			// Closes the dialog opened in onPreExecute before any result or toast is shown.
			dismissProgressDialog();	
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;

			// A code of "1" also counts as a failed page. If page 3 fails, pagenum drops to 2 and
			// the next tap asks for 3 again. If page 1 fails, it drops to 0, so the next tap makes
			// it 1 and the new-adapter branch runs.
			if(result == null)
				showResult("请检查网络连接！");
			else
				// 显示结果			
				showResult(result);						  		
		 }
		
		//显示结果
		private void showResult(GetCompany1119Response result) {
			
			// Code "0" means data came back; "1" and any other code only show a toast and leave
			// the list as it was.
			if(result.getCode().equals("0")){
								
				//第一页时新建适配器，其余页追加数据后刷新
                if (pagenum == 1) {
                	
        			for(Company1119 company : result.getCompanylist())
        				userlists.add(company);
                	
        			// Built on page 1 only; later pages reuse this adapter.
        			adapter = new TelListItemAdapter(ShopSortRecommendCity.this, userlists);
            		
        			listView.clearChoices();
            		listView.setAdapter(adapter);
                	
                }else{
                	
    				for(Company1119 company : result.getCompanylist())
    					userlists.add(company);

                	// items already points at userlists, so this keeps the same list;
                	// notifyDataSetChanged makes the ListView read the grown count and draw the
                	// new rows below the old ones.
                	adapter.items=userlists;
    				adapter.notifyDataSetChanged();
                	            		
                }
						
			}else if(result.getCode().equals("1"))
				showResult("没有可以查看的信息！");					
			else
				showResult("加载失败！");				
		}
		//显示提示信息
		private void showResult(String result) {
			
		    Toast.makeText(ShopSortRecommendCity.this, result, Toast.LENGTH_SHORT).show();  
		}		
	}	
	
	//listview适配器
	class TelListItemAdapter extends BaseAdapter {
		
	    public List<Company1119> items;
	    
	    private LayoutInflater mInflater;
	    
	    public TelListItemAdapter(Context context, List<Company1119> depts) {
	        items = depts;
	        mInflater = LayoutInflater.from(context);
	    }
	 
	    public int getCount() {
	        return items.size();
	    }
	 
	    public Object getItem(int position) {
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    /*
	     * 生成列表项视图
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        
	        // A new row is inflated on every call and convertView is not consulted, so each holder
	        // is built and filled afresh.
	        LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.shop_sort_list_item, null);
	        ViewHolderUser holder = new ViewHolderUser();	 	       
	        holder.name = (TextView)itemView.findViewById(R.id.shop_sort_list_item_name);	 
	        itemView.setTag(holder);
	        holder.tel = (TextView)itemView.findViewById(R.id.shop_sort_list_item_textTime);
	        holder.image = (ImageView)itemView.findViewById(R.id.shop_sort_list_item_image);
	        holder.count= (TextView)itemView.findViewById(R.id.shop_sort_list_item_popularitycount);
	        itemView.setTag(holder);

	        Company1119 contact = items.get(position);

	        holder.name.setText(contact.getCompanyName());
	        holder.tel.setText("联系电话："+contact.getTel());
	        // Recommended merchants get the vip_tj badge and no count; others get vip_rq and their
	        // use count. The value must equal "True" exactly.
	        if(contact.getIsRecommend().equals("True"))
	           holder.image.setImageResource(R.drawable.vip_tj);
	        else
	        {
	           holder.image.setImageResource(R.drawable.vip_rq);
	           holder.count.setText(contact.getUseCount());
	        }
	 
	        return itemView;
	    }
	}
	/*
	 * listview显示内容
	 */
	static class ViewHolderUser {
		
		TextView name;
		TextView tel;
		ImageView image;
		TextView  count;
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;  
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;  
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首页数据未加载成功时还没有适配器
		if (adapter == null) return;

        // adapter.getCount counts only merchant rows, not the footer, so with 20 merchants
        // itemsLastIndex is 19 and lastIndex is 20, the footer's position.
        int itemsLastIndex = adapter.getCount() -1;    //数据集最后一项的索引  
        int lastIndex = itemsLastIndex + 1;
		
	}
	 
}
