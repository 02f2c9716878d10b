/*
 * Shows coupons for one merchant type in the user's city, one page at a time. onCreate asks for
 * page 1 through LoadingClass. Each tap on the footer's load-more button raises the static pagenum
 * and asks for the next page, and onPostExecute steps pagenum back when a page fails. showResult
 * appends each successful page to userlists. The first successful page builds TelListItemAdapter
 * over userlists, and later pages only notify it, since both hold the same list object. Tapping a
 * row hands that coupon's fields to CouponRecommendList, and the title bar's back button finishes
 * the screen.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCoupon1106Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Coupon1106;
import cn.com.mirarex.task.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按商家类型分页显示优惠推荐列表
 */
public class CouponRecommendByCompanyTypeIdList extends BaseUI implements AbsListView.OnScrollListener{
	
	private ListView listView;
	
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "优惠推荐";
	
	private Button loadMoreButton;   
	private View loadMoreView;       
	
	
	/**
	 * Static, so one counter is shared by every instance of this screen. onCreate resets it to 1,
	 * and it holds the page last asked for, or one less after that page failed.
	 */
	public static int pagenum = 0;
	
	/**
	 * Null until this screen's first page loads successfully. onScrollStateChanged checks it for
	 * null before use.
	 */
	public TelListItemAdapter adapter;
	
	private List<Coupon1106> userlists = new ArrayList<Coupon1106>();
	
	private int[] SHOP_SORT_IMAGE = new int[] { R.drawable.vip_tubiao_ms, R.drawable.vip_tubiao_fw, R.drawable.vip_tubiao_gw, R.drawable.vip_tubiao_yx, R.drawable.vip_tubiao_yd, R.drawable.vip_tubiao_qc, R.drawable.vip_tubiao_jd,
			R.drawable.vip_tubiao_sm};
	
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private int datasize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.couponrecommend_by_companytypeid_list_list);
		
		myTitleBar = (TitleBar) findViewById(R.id.couponrecommend_by_companytypeid_list_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.couponrecommend_by_companytypeid_list_list_homebar);
		
		
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部优惠券推荐服务专区，电信公司将为您精选您所在区域的商家特惠信息。");
		myTitleBar.titleNotice.init(getWindowManager());
		

		listView = (ListView) findViewById(R.id.couponrecommend_by_companytypeid_list_list_listview);		
		
		// Page numbers start at 1, and showResult takes pagenum 1 as the cue to build the adapter
		// rather than refresh it.
		pagenum = 1;
		new LoadingClass().execute(new String [] { pagenum+"" });

		
		/***********************************
		 * 
		 * 加载更多数据
		 * 
		 ***********************************/
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);   
		loadMoreButton.setOnClickListener(new View.OnClickListener() {   
	        public void onClick(View v) {   
	        	// Raised before the request so that both the task and showResult see the new page.
	        	// For example, from 2 a tap asks for page 3; if that fails, pagenum drops back to
	        	// 2 and the next tap asks for 3 again.
	        	pagenum = pagenum + 1;
	        	new LoadingClass().execute(new String [] { pagenum+"" });
	        }   
	    });   
		// The footer is added before setAdapter is first called, which older Android releases
		// require for footer views.
		listView.addFooterView(loadMoreView);
		listView.setOnScrollListener(this);
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        
	        	// The list has no header rows, so position indexes userlists directly: row 0 is
	        	// userlists.get(0).
	        	Coupon1106 dinfo = userlists.get(position);
	        	
	        	Intent intnt = new Intent();
	        	// Twelve coupon fields travel in this fixed order as one String array under "ids",
	        	// the same key this screen reads its own merchant type id from.
	        	String [] date = new String [] {dinfo.getID(),dinfo.getCouponName(),dinfo.getCouponAbout(),dinfo.getPublishDate(),dinfo.getBDate(),dinfo.getEDate(),dinfo.getCompanyName(),
	        									dinfo.getCompanyAddress(),dinfo.getTel(),dinfo.getImageUrl(),dinfo.getSumCount(),dinfo.getIsUse()};
	        	
	    		intnt.setClass(CouponRecommendByCompanyTypeIdList.this, CouponRecommendList.class); 			
	    		intnt.putExtra("ids", date);
				startActivity(intnt);	        	
	        }
	    });

		/**
		 * 返回上一级目录
		 */
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				finish();
			}
		});		
		
	}

	/**
	 * 加载优惠券列表数据
	 *
	 */
	class LoadingClass extends AsyncTask<String, String, GetCoupon1106Response> {
		/**
		 * Runs off the UI thread and returns null when no network is seen, which onPostExecute
		 * reports as a connection problem. paras[0] is the page number as text, e.g. "2", and the
		 * merchant type id is read again from this screen's "ids" extra on each call.
		 */
		protected GetCoupon1106Response doInBackground(String... paras) {			
			GetCoupon1106Response pp = null;
			
			if(isNetworkConnected()){
				Vipapi api = new Vipapi();
				Bundle extras = getIntent().getExtras();
				String companytypeid = extras.getString("ids");				
				
				pp = api.getCouponByCompanyTypeIdAndCityId(companytypeid,GetUserCity(),paras[0],GetUserId());
			}
			return pp;
		}

		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		protected void onPostExecute(GetCoupon1106Response result) {
			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;
			if (null == result) {
				showResult("请检查网络连接！");
				return;
			}
			
			showResult(result);
		}
		
		private void showResult(GetCoupon1106Response result) {

			// Code "0" is handled as success, "1" as nothing to show, and any other code as a
			// failure. For both non-zero cases pagenum was already stepped back in onPostExecute.
			if (result.getCode().equals("0")) {
				
				// pagenum 1 here means the first page that succeeded, so the adapter is built now
				// and reused for later pages. If page 1 failed, pagenum fell to 0 and the
				// load-more tap brings it back to 1, so this branch still runs.
				if(pagenum == 1){
					for (Coupon1106 i : result.getCouponlist()) { 	
						userlists.add(i);
					}						
					adapter = new TelListItemAdapter(CouponRecommendByCompanyTypeIdList.this, userlists);
					listView.clearChoices();
					listView.setAdapter(adapter);					
				}
				else {

					for (Coupon1106 i : result.getCouponlist()) { 	
						userlists.add(i);
					}
					
					// The constructor already stored userlists as items, so this keeps the same
					// list. notifyDataSetChanged then makes the ListView redraw with the rows just
					// appended.
					adapter.items = userlists;
					adapter.notifyDataSetChanged();		
				}		
			} 
			else
				if (result.getCode().equals("1")) 
					showResult("没有可以查看的信息！");
				else
					showResult("加载失败！");
		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommendByCompanyTypeIdList.this, result, Toast.LENGTH_SHORT).show();
		}
	}
			
	/**
	 * 优惠券列表适配器
	 */
	class TelListItemAdapter extends BaseAdapter {
		public List<Coupon1106> items;
		private LayoutInflater mInflater;
		public AsyncImageLoader asyncImageLoader;

		/**
		 * Keeps the given list by reference and creates one image loader for the adapter's
		 * lifetime.
		 */
		public TelListItemAdapter(Context context, List<Coupon1106> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}
	    
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the coupon; row clicks read userlists
			// directly instead.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A fresh row is inflated on every call and convertView is not reused, so the holder is
			// rebuilt each time.
			View itemView = mInflater.inflate(R.layout.coupon_list_item, null);
			// 获取到listItem中的控件的引用
			final ViewHolderUser holder = new ViewHolderUser();

			holder.name = (TextView) itemView.findViewById(R.id.coupon_list_item_name);
			holder.shopname = (TextView) itemView.findViewById(R.id.coupon_list_item_id);
			holder.imageview = (ImageView) itemView.findViewById(R.id.coupon_list_item_image);
			
			itemView.setTag(holder);
			
			// 绑定控件数据
			itemView.setTag(holder);
			Coupon1106 contact = items.get(position);

			holder.name.setText(contact.getCouponName());
			holder.shopname.setText(contact.getCompanyName());
			holder.imageview.setTag(contact.getImageUrl());
			
			if( contact.getImageUrl() == null ){
				
				holder.imageview.setImageResource(R.drawable.logo);
			}
			else{
				// Only URLs containing .jpg, .bmp or .png in all-lower or all-upper case are
				// fetched. For example, "a.Jpg" or a URL with none of these gets the logo.
				if( contact.getImageUrl().contains(".jpg") || contact.getImageUrl().contains(".JPG") || 
				   	contact.getImageUrl().contains(".bmp") || contact.getImageUrl().contains(".BMP") || 
				   	contact.getImageUrl().contains(".png") || contact.getImageUrl().contains(".PNG")){
				    
				    //加载图片	
					Drawable cachedImage = asyncImageLoader.loadDrawable(contact.getImageUrl(),
						new AsyncImageLoader.ImageCallback() {
							// Runs when the download finishes. holder is final so that this
							// callback can reach the ImageView of the row it was made for.
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								
								if( imageDrawable != null )
									holder.imageview.setImageDrawable(imageDrawable);
								else
								 	holder.imageview.setImageResource(R.drawable.logo);
								
							}
						});

				    // A non-null return from loadDrawable is shown at once; otherwise the logo
				    // stands in until imageLoaded replaces it.
				    if( cachedImage == null )
				        holder.imageview.setImageResource(R.drawable.logo);
				     else
				        holder.imageview.setImageDrawable(cachedImage);				       
				}
				else
				 	holder.imageview.setImageResource(R.drawable.logo);
			} 
			return itemView;
		}
	}

	static class ViewHolderUser {
		TextView name;
		TextView shopname;
		ImageView imageview;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount=visibleItemCount;   
        // Index of the last row on screen, footer included. For example, with 10 as the first
        // visible row and 6 rows visible, this is 15.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首页数据未加载成功时还没有适配器
		if (adapter == null) {
			return;
		}
		// With 20 coupons loaded this is 19, and lastIndex 20 is the footer's position.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;          // 加上底部的loadMoreView项
	}
}
