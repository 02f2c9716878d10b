/*
 * Shows customer-service contacts in two lists: three fixed hotlines built in initialization, and
 * the user's customer manager fetched from Vipapi. onCreate fills userlists_10000 and binds it
 * with ListView10000 at once, then starts LoadingClass. On code "0" the returned manager is
 * appended to userlists and shown through TelListItemAdapter. In each row, the call and SMS
 * buttons first check the number with that adapter's isMobile, then start a direct call or an SMS
 * compose screen.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCTUser627Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.MyListView;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.CTUserInfo;
import cn.com.mirarex.model.CTUserInfo627;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服列表
 */
public class Telphone extends BaseUI {

	private TitleBar myTitleBar;             //标题栏
	private MyListView listView;
	private HomeBar myHomeBar;                   //命令栏
	private String titleName = "联系客服";   //标题
	/**
	 * Holds the fixed hotlines; listView holds the manager returned by the server.
	 */
	private MyListView listView_10000;
	/**
	 * Receives the single CTUserInfo627 from a successful load.
	 */
	private List<CTUserInfo627> userlists = new ArrayList<CTUserInfo627>();
	private List<CTUserInfo> userlists_10000 = new ArrayList<CTUserInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 关联主布局文件 
		setContentView(R.layout.telphone_list);
		//初始化客服信息 
		initialization();
		// 获取标题栏控件
		myTitleBar = (TitleBar) findViewById(R.id.telphone_titlebar);           

		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("有疑问您可以咨询您的客户经理");
		myHomeBar = (HomeBar)findViewById(R.id.telphone_homebar);
		myTitleBar.titleNotice.init(getWindowManager());
		listView = (MyListView) findViewById(R.id.telphone_list_listview);  
		listView_10000 = (MyListView)findViewById(R.id.telphone_list_10000_listview);

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);   // 设置标题栏命令按钮图标
		myTitleBar.setCommendVisible(false);                  // 隐藏标题栏命令按钮
		// The hotline list needs no network, so it is shown before the manager request starts.
		ListView10000 adpter10000 = new ListView10000(Telphone.this, userlists_10000);
		listView_10000.setAdapter(adpter10000);
		new LoadingClass().execute();
		// 标题栏返回按钮被点击处理事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Telphone.this.finish();				
			}			
		});	
		
	}
	/**
	 * All three entries share the same ID and city, so rows differ only by name and number; the
	 * empty email leaves the email text blank.
	 */
	private void initialization(){
		CTUserInfo CT10000Info = new CTUserInfo();
		CTUserInfo CT10001Info = new CTUserInfo();
		CTUserInfo CT189Info = new CTUserInfo();

		CT10000Info.setID("1");
		CT10000Info.setCityId("1");
		CT10000Info.setCityName("石家庄");
		CT10000Info.setMobile("10000");
		CT10000Info.setName("客户服务热线");
		CT10000Info.setEmail("");
		
		userlists_10000.add(CT10000Info);
		
		CT10001Info.setID("1");
		CT10001Info.setCityId("1");
		CT10001Info.setCityName("石家庄");
		CT10001Info.setMobile("10001");
		CT10001Info.setName("客户自助服务热线");
		CT10001Info.setEmail("");
		userlists_10000.add(CT10001Info);
		
		CT189Info.setID("1");
		CT189Info.setCityId("1");
		CT189Info.setCityName("石家庄");
		CT189Info.setMobile("18918910000");
		CT189Info.setName("国际漫游客户服务热线");
		CT189Info.setEmail("");
		userlists_10000.add(CT189Info);
	}

	// 载入客户经理信息
	class LoadingClass extends AsyncTask<Void, Void, GetCTUser627Response> {
		
		// 后台线程请求数据
		@Override
		protected GetCTUser627Response doInBackground(Void... params) {
			
			GetCTUser627Response aResponse = null;
			
			if(isNetworkConnected()){
			
				Vipapi api = new Vipapi();
				// When offline nothing is asked, and null reaches onPostExecute, which shows the
				// network toast.
				aResponse = api.getCTUser627(GetUserId());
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
	    protected void onPostExecute(GetCTUser627Response result) {		
			dismissProgressDialog();	

			if(result == null)
				showResult("请检查网络连接！");
			else
				// 显示结果			
				showResult(result);						  		
		 }
		
		//显示结果
		private void showResult(GetCTUser627Response result) {
			
			if(result.getCode().equals("0")){
				
				// Each response carries one manager, and only one load runs per onCreate, so this
				// list has at most one row.
				userlists.add(result.getCtUserInfo());
				// A new adapter is made over the list each time a result arrives.
				TelListItemAdapter adapter = new TelListItemAdapter(Telphone.this, userlists);
		            		
		        listView.clearChoices();
		        listView.setAdapter(adapter);
		        
			}else if(result.getCode().equals("1"))
				showResult("没有可以查看的信息！");					
			else
				showResult("加载失败！");				
		}
		//显示提示信息
		private void showResult(String result) {
			
		    Toast.makeText(Telphone.this, result, Toast.LENGTH_SHORT).show();  
		}		
	}	
	
	//listview适配器 Telphone
	class ListView10000 extends BaseAdapter {
		
	    public List<CTUserInfo> items;
	    
	    private LayoutInflater mInflater;
	    
	    public ListView10000(Context context, List<CTUserInfo> users) {
	        items = users;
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
	        ViewHolderUser holder;
	        LinearLayout itemView = null;
	        // 获取缓存列表
	        if (convertView == null) {
	            itemView = (LinearLayout) mInflater.inflate(R.layout.telphone_list_item_10000, null);
	            
	            holder = new ViewHolderUser();	 	       
	            holder.name = (TextView)itemView.findViewById(R.id.telphone_list_item_10000_teacherName);	
	            holder.mobile = (TextView)itemView.findViewById(R.id.telphone_list_item_10000_content);
	            holder.call = (ImageView)itemView.findViewById(R.id.telphone_list_item_10000_btncall);
	            holder.sms = (ImageView)itemView.findViewById(R.id.telphone_list_item_10000_btnsms);
	            holder.email = (TextView)itemView.findViewById(R.id.telphone_list_item_10000_email);
	            itemView.setTag(holder);
	        } else {
	            itemView = (LinearLayout)convertView;
	            holder = (ViewHolderUser)itemView.getTag();
	        }
	        
	        CTUserInfo contact = items.get(position);
	        holder.name.setText(contact.getName());
	        holder.mobile.setText(contact.getMobile());
	        // Captured on every bind, and the listeners below are set again each time, because a
	        // recycled row may now show another entry and an old listener would act on the old
	        // number.
	        final String telnumber = contact.getMobile();              //获取手机号码
	        holder.email.setText(contact.getEmail());
	        /**
	         * 打电话
	         */
	        holder.call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isMobile(telnumber)){
						// ACTION_CALL places the call directly without showing the dialer, which
						// needs the CALL_PHONE permission.
						Uri telUri = Uri.parse("tel:"+telnumber);  
		                Intent intent = new Intent(android.content.Intent.ACTION_CALL, telUri);  
		                startActivity(intent);
		                              
	                }
				}
			});
	        holder.sms.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//点击这个按钮 直接转跳到发信息的界面
					if (isMobile(telnumber)){
						// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
						// number, with no text filled in.
						Uri smsToUri = Uri.parse("smsto:"+telnumber);  
		                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
		                startActivity(intent);
					}
		               
	                }
			});
	        return itemView;
	    }
	    public boolean isMobile(String mobile) {
	    	 
		       // Accepts 11 characters, 5 characters, or 12 characters starting with "1"; the
		       // fixed hotlines pass as "10000" and "10001" (5 characters) and "18918910000" (11
		       // characters).
		       return (mobile != null && mobile.length() == 11) || (mobile.length() == 5) ||(mobile.length() == 12 && mobile.startsWith("1")) ; 
		    }
	 
	}
	//listview适配器   627
	class TelListItemAdapter extends BaseAdapter {
		
	    public List<CTUserInfo627> items;
	    
	    private LayoutInflater mInflater;
	    
	    public TelListItemAdapter(Context context, List<CTUserInfo627> users) {
	        items = users;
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
	        ViewHolderUser2 holder;
	        LinearLayout itemView = null;
	        // 获取缓存列表
	        if (convertView == null) {
	            // Same recycling as the hotline adapter, with the telphone_list_item layout and
	            // its extra QQ view.
	            itemView = (LinearLayout) mInflater.inflate(R.layout.telphone_list_item, null);
	            
	            holder = new ViewHolderUser2();	 	       
	            holder.name = (TextView)itemView.findViewById(R.id.telphone_list_item_teacherName);	
	            holder.mobile = (TextView)itemView.findViewById(R.id.telphone_list_item_content);
	            holder.call = (ImageView)itemView.findViewById(R.id.telphone_list_item_btncall);
	            holder.sms = (ImageView)itemView.findViewById(R.id.telphone_list_item_btnsms);
	            holder.email = (TextView)itemView.findViewById(R.id.telphone_list_item_email);
	            holder.qq = (TextView)itemView.findViewById(R.id.telphone_list_item_qq);
	            itemView.setTag(holder);
	        } else {
	            itemView = (LinearLayout)convertView;
	            holder = (ViewHolderUser2)itemView.getTag();
	        }
	        
	        CTUserInfo627 contact = items.get(position);
	        // Each field is shown with a fixed prefix; a null getter value shows as the word null
	        // after the prefix, by Java string concatenation.
	        holder.name.setText("客户经理："+ contact.getName());
	        // The "tel:" here is only display text; telnumber holds the bare number used in the
	        // call and SMS URIs.
	        holder.mobile.setText("tel:"+ contact.getMobile());
	        final String telnumber = contact.getMobile();              //获取手机号码
	        holder.email.setText("email:"+contact.getEmail());
	        holder.qq.setText("QQ:"+ contact.getQQ());
	        /**
	         * 打电话
	         */
	        holder.call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isMobile(telnumber)){
						Uri telUri = Uri.parse("tel:"+telnumber);  
		                Intent intent = new Intent(android.content.Intent.ACTION_CALL, telUri);  
		                startActivity(intent);
	                }
				}
			});
	        /**
	         * 发短信
	         */
	        holder.sms.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//点击这个按钮 直接转跳到发信息的界面
					if (isMobile(telnumber)){
						Uri smsToUri = Uri.parse("smsto:"+telnumber);  
		                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
		                startActivity(intent);
					}
	               
	                }
			});
	        return itemView;
	    }
	    public boolean isMobile(String mobile) {
	    	 // 没有号码时不拨打
	    	 if (mobile == null || mobile.length() == 0)
	    		 return false;
	    	 // Only logged; the check below does not use it.
	    	 String firstChar = mobile.subSequence(0, 1).toString();
	    	 Log.i("wxll", firstChar);
		       // && binds tighter than ||, so a number passes if it has 11 characters, or 5, or 12
		       // starting with "1", or any length starting with "0"; for example "0123" passes and
		       // "2123" does not.
		       return (mobile != null && mobile.length() == 11) || (mobile.length() == 5) ||(mobile.length() == 12 && mobile.startsWith("1")|| mobile.startsWith("0")) ;   
		    }
	 
	}
	/**
	 * listview显示内容
	 *
	 */
	static class ViewHolderUser {
		
		TextView name;
		TextView mobile;
		TextView email;
		ImageView call;
		ImageView sms;
	}
	/**
	 * Like ViewHolderUser, plus the QQ view that only the manager row shows.
	 */
	static class ViewHolderUser2 {
		
		TextView name;
		TextView mobile;
		TextView email;
		TextView qq;
		ImageView call;
		ImageView sms;
		
	}

}
