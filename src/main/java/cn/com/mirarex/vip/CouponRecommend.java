/*
 * Lists recommended coupons one page at a time. onCreate sets pagenum to 1 and starts
 * LoadingClass, and each tap on the footer button raises pagenum and loads the next page.
 * LoadingClass fetches a page with the user's city, the page number and the user id. On success,
 * page 1 builds the adapter over userlists, while later pages append to userlists and refresh the
 * adapter. Tapping a row opens CouponRecommendList with the coupon's fields; the search box opens
 * CouponRecommendByName, and the title command opens CoupouRecommendByCompanyTypeID and closes
 * this screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CouponRecommend extends BaseUI implements AbsListView.OnScrollListener{
	private ListView listView;
	private Button searchbutton;
	private EditText searchedit;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="优惠推荐";
	/**
	 * Static, so it is shared by every instance; onCreate resets it to 1, a footer tap raises it,
	 * and a failed or non-"0" load lowers it again.
	 */
	public static int pagenum=0;
	/**
	 * Collects coupons from all loaded pages; the adapter's items refer to this same list, so
	 * appends show up after notifyDataSetChanged.
	 */
	private List<Coupon1106> userlists = new ArrayList<Coupon1106>();
	public TelListItemAdapter adapter;

	private View loadMoreView;
	private Button loadMoreButton;
	/**
	 * Recomputed in onScroll on each scroll callback.
	 */
	private int visibleLastIndex = 0;		//最后的可视项索引
	private int visibleItemCount;
	private int datasize=0;		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponrecommend_list);
		//获得控件
		myTitleBar=(TitleBar)this.findViewById(R.id.couponrecommend_list_titlebar);
		myHomeBar=(HomeBar)this.findViewById(R.id.couponrecommend_list_homebar);
		searchedit=(EditText)this.findViewById(R.id.couponrecommend_list_searchedit);
		searchbutton=(Button)this.findViewById(R.id.couponrecommend_list_searchbutton);
		
		
		myTitleBar.setCommandCompanyText();
		myTitleBar.setCommendVisible(true);
		myTitleBar.setTitleName(this.titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部优惠券推荐服务专区，电信公司将为您精选您所在区域的商家特惠信息。");
		
		myTitleBar.titleNotice.init(this.getWindowManager());
		listView=(ListView)this.findViewById(R.id.couponrecommend_list_listview);

		pagenum=1;
		new LoadingClass().execute(pagenum+"");	
		
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The page number is raised before the request, so onPostExecute can lower it if
				// this page does not arrive.
				pagenum++;
				new LoadingClass().execute(pagenum+"");
			}
		});
		// The footer sits after the last coupon row, so row positions match userlists indexes.
		listView.addFooterView(loadMoreView);	//设置列表底部视图	
		listView.setOnScrollListener(this); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
							
					// position indexes userlists directly; the footer comes after the last coupon.
					Coupon1106 dinfo = userlists.get(position);
					//点击后显示数据的部分
					Intent intnt=new Intent();
					
					// Twelve values in a fixed order (id, name, description, publish date, begin
					// date, end date, company name, address, phone, image URL, total count, used
					// flag); the receiver reads the "ids" array by position, so the order must be
					// kept.
					String[] date=new String[]{dinfo.getID(),dinfo.getCouponName(),dinfo.getCouponAbout(),dinfo.getPublishDate(),
							dinfo.getBDate(),dinfo.getEDate(),dinfo.getCompanyName(),dinfo.getCompanyAddress(),dinfo.getTel(),dinfo.getImageUrl(),dinfo.getSumCount(),dinfo.getIsUse()};
					intnt.setClass(CouponRecommend.this,CouponRecommendList.class);
					intnt.putExtra("ids", date);
					startActivity(intnt);
			}
		});
		//返回上一级操作事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					finish();
			}
		});
		
		//优惠券名称搜索点击事件
		this.searchbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String couponname=searchedit.getText().toString();
				// An empty search box shows a toast instead of opening the search screen.
				if(couponname==null||couponname.equals("")){
					Toast.makeText(CouponRecommend.this, "没有输入优惠券名称", Toast.LENGTH_SHORT).show();
				}else {
					Intent i=new Intent(CouponRecommend.this,CouponRecommendByName.class);
					i.putExtra("couponname", couponname);
					startActivity(i);
				}
				
			}
		});
		
		//标题搜索点击事件
		myTitleBar.setCommandOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intnt=new Intent();
				intnt.setClass(CouponRecommend.this,CoupouRecommendByCompanyTypeID.class);
				startActivity(intnt);
				finish();
			}
		});
	}
	
	//优惠券类
	class TelListItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public List<Coupon1106> items;
		public AsyncImageLoader asyncImageLoader;

		/**
		 * Stores the caller's list reference, so the adapter and userlists share one list.
		 */
		public TelListItemAdapter(Context context,List<Coupon1106> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself, not the Coupon1106 at that position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each holder
			// belongs to exactly one row.
			convertView = mInflater.inflate(R.layout.coupon_list_item, null);
			final ViewHolderUser holder = new ViewHolderUser();
			
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_recommend);
			holder.name = (TextView) convertView.findViewById(R.id.coupon_list_item_name);
			holder.shopname = (TextView) convertView.findViewById(R.id.coupon_list_item_id);
			holder.imageview=(ImageView) convertView.findViewById(R.id.coupon_list_item_image);
			convertView.setTag(holder);
		
			// The value read here is not stored or used.
			getSharedPreferences("data", Context.MODE_PRIVATE).getString("usertypeid", null);
			
			// With no coupons, the whole list view is hidden.
			if(items.size()==0){
				listView.setVisibility(View.GONE);
			}
			else
			{
				Coupon1106 contact=items.get(position);
				holder.name.setText(contact.getCouponName()); 
				holder.shopname.setText(contact.getCompanyName());
				// A null URL, or one without .jpg, .bmp or .png in lower or upper case, shows the
				// logo; for example "x/y.gif" gets the logo.
				if(contact.getImageUrl() == null)
				{
					holder.imageview.setImageResource(R.drawable.logo);
				}
				else if(!contact.getImageUrl().contains(".jpg")&&!contact.getImageUrl().contains(".JPG")&&!
						contact.getImageUrl().contains(".bmp")&&!contact.getImageUrl().contains(".BMP")&&!
						contact.getImageUrl().contains(".png")&&!contact.getImageUrl().contains(".PNG"))
				{
					holder.imageview.setImageResource(R.drawable.logo);
				}
				else{
					// A non-null return is shown at once; otherwise the logo stays until the
					// callback supplies the image, or the logo again if loading returned null.
					Drawable cachedImage = asyncImageLoader.loadDrawable(contact.getImageUrl(),new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if(imageDrawable != null)
							{
								holder.imageview.setImageDrawable(imageDrawable);
							}
							else
							{
								holder.imageview.setImageResource(R.drawable.logo);
							}
						}
					});
					if(cachedImage == null)
					{
						holder.imageview.setImageResource(R.drawable.logo);	
					}
					else
					{
						holder.imageview.setImageDrawable(cachedImage);
					}
				}
			}	
			return convertView;
		}
	}

	
	static class ViewHolderUser { 
		TextView name;
		TextView shopname;
		ImageView imageview;
		LinearLayout layout;              
	}
	
	//查询类
	class LoadingClass extends AsyncTask<String, String, GetCoupon1106Response> {
		/**
		 * params[0] is the page number as a string, for example "2".
		 */
		protected GetCoupon1106Response doInBackground(String... params) {
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				
				return api.getCoupon1106List(GetUserCity(),params[0],GetUserId());
			} else {
				return null;
			}
		}

		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}
				

		protected void onPostExecute(GetCoupon1106Response result) {
			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (result == null || !result.getCode().equals("0")) pagenum--;
			if (result == null) {
				showResult("请检查网络连接！");
				
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCoupon1106Response result) {
			if (result.getCode().equals("0")) {
				// Only page 1 creates the adapter; later pages use the one created here.
				if(pagenum==1)
				{
					for(Coupon1106 i :result.getCouponlist())
					{
						userlists.add(i);
					}
					// For user type "6", both branches drop the first coupon whenever the list is
					// non-empty; for example 10 coupons on page 1 leave 9 shown.
					String data = getSharedPreferences("data", Context.MODE_PRIVATE).getString("usertypeid", null);
					
					if(data.equals("6") && userlists.size() > 1 )	
					{
						userlists.remove(0);
					}
					else if(data.equals("6") && userlists.size() == 1)
					{
						userlists.remove(0);	
					}
		
					adapter=new TelListItemAdapter(CouponRecommend.this,userlists); 
					listView.clearChoices();
					listView.setAdapter(adapter);
				}
				else{
					for(Coupon1106 i :result.getCouponlist()){
						userlists.add(i);
					}
					// items already points at userlists; notifyDataSetChanged makes the list
					// redraw with the appended rows.
					adapter.items=userlists;
					adapter.notifyDataSetChanged();
				}
			}else if (result.getCode().equals("1")) {
				this.showResult("没有可以查看的信息！");
			} else {
				this.showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CouponRecommend.this, result, Toast.LENGTH_LONG).show();
		}
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首页数据未加载成功时还没有适配器
		if (adapter == null) return;
		int itemsLastIndex = adapter.getCount()-1;	//数据集最后一项的索引
		// With 10 coupons, itemsLastIndex is 9 and lastIndex is 10, the footer's position.
		int lastIndex = itemsLastIndex + 1;			//加上底部的loadMoreView项
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;                
        // For example, first visible row 3 with 5 rows visible gives 7.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
	}

}
