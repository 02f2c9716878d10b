/*
 * Shows the coupons that a name search returns for the "couponname" extra in the user's city, in a
 * single request with no paging. onCreate reads the name and starts LoadingClass, whose background
 * step calls the search. On code "0", showResult appends the coupons to userlists and sets a new
 * TelListItemAdapter over that list. A null result or any other code is reported in a toast.
 * Tapping a row sends that coupon's fields to CouponRecommendList, and the title bar's back button
 * finishes the screen.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按优惠券名称显示优惠推荐列表
 */
public class CouponRecommendByName extends BaseUI{
	
	private ListView listView;
	
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "优惠推荐";
	
	/**
	 * Filled only by showResult and shown by the adapter as the same list object, so row clicks
	 * and rows stay in step.
	 */
	private List<Coupon1106> userlists = new ArrayList<Coupon1106>();
	
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_list_by_name);		
		
		myTitleBar = (TitleBar) findViewById(R.id.coupon_list_by_name_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.coupon_list_by_name_homebar);		

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);		
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部优惠券推荐服务专区，电信公司将为您精选您所在区域的商家特惠信息。");
		myTitleBar.titleNotice.init(getWindowManager());
		

		listView = (ListView) findViewById(R.id.coupon_list_by_name_listview);		
		
		// getStringExtra gives null when the extra is absent, and that null goes to the search
		// unchanged.
		name = getIntent().getStringExtra("couponname"); 			
		new LoadingClass().execute(new String[] { name });
		
		//设置监听函数
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        
	        	// The list has no header or footer rows, so position maps straight onto userlists.
	        	Coupon1106 dinfo = userlists.get(position);
	        	
	        	Intent intnt = new Intent();
	        	// Twelve fields go in a fixed order as one positional String array under "ids",
	        	// the same order the merchant-type list screen sends.
	        	String [] date = new String [] {dinfo.getID(),dinfo.getCouponName(),dinfo.getCouponAbout(),dinfo.getPublishDate(),dinfo.getBDate(),dinfo.getEDate(),dinfo.getCompanyName(),
	        									dinfo.getCompanyAddress(),dinfo.getTel(),dinfo.getImageUrl(),dinfo.getSumCount(),dinfo.getIsUse()};
	        	
	    		intnt.setClass(CouponRecommendByName.this, CouponRecommendList.class); 			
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
		 * Returns null when there is no network or when getCouponByName throws
		 * UnsupportedEncodingException. onPostExecute shows the connection toast in both cases.
		 */
		protected GetCoupon1106Response doInBackground(String... paras) {			
			GetCoupon1106Response pp = null;
			
			if(isNetworkConnected()){
				Vipapi api = new Vipapi();			
					
				try {
					pp = api.getCouponByName(paras[0],GetUserCity(),GetUserId());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return pp;
		}

		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		protected void onPostExecute(GetCoupon1106Response result) {
			dismissProgressDialog();
			if (null == result) {
				showResult("请检查网络连接！");
				return;
			}
			
			showResult(result);
		}
		
		private void showResult(GetCoupon1106Response result) {

			// Codes are handled as in the toasts: "0" is success, "1" is nothing to show, and
			// anything else is a load failure.
			if (result.getCode().equals("0")) {
				
				for (Coupon1106 i : result.getCouponlist()) { 	
					userlists.add(i);
				}						
				// Runs after the single load in onCreate, so userlists starts empty and ends up
				// holding just this response's coupons.
				TelListItemAdapter adapter = new TelListItemAdapter(CouponRecommendByName.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);				
			} 
			else
				if (result.getCode().equals("1")) 
					showResult("没有可以查看的信息！");
				else
					showResult("加载失败！");
		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommendByName.this, result, Toast.LENGTH_SHORT).show();
		}
	}
			
	/**
	 * 优惠券列表适配器
	 */
	class TelListItemAdapter extends BaseAdapter {
		public List<Coupon1106> items;
		private LayoutInflater mInflater;
		public AsyncImageLoader asyncImageLoader;

		public TelListItemAdapter(Context context, List<Coupon1106> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}
	    
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the coupon; the click handler reads
			// userlists instead.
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
				// fetched. A URL such as "x.Png" shows the logo instead.
				if( contact.getImageUrl().contains(".jpg") || contact.getImageUrl().contains(".JPG") || 
				   	contact.getImageUrl().contains(".bmp") || contact.getImageUrl().contains(".BMP") || 
				   	contact.getImageUrl().contains(".png") || contact.getImageUrl().contains(".PNG")){
				    
				    //加载图片	
					Drawable cachedImage = asyncImageLoader.loadDrawable(contact.getImageUrl(),
						new AsyncImageLoader.ImageCallback() {
							// Runs after the download and sets the downloaded image, or the logo
							// when the download gave null.
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								
								if( imageDrawable != null )
									holder.imageview.setImageDrawable(imageDrawable);
								else
								 	holder.imageview.setImageResource(R.drawable.logo);
								
							}
						});

				    // When loadDrawable returns nothing at once, the logo fills the slot until the
				    // callback replaces it.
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
}
