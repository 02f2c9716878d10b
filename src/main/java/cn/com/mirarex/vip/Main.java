/*
 * Drives a home screen with a grid menu of thirteen entries and a three-page banner pager above
 * it. onCreate builds the grid and pager, sets the title bar from the user type, starts
 * ImageURLClass, starts SyncService when it is not already running and shows the saved city name.
 * ImageURLClass fetches the banner entries, picks one image address per slot, stores the entries
 * in userlists for the slot click handlers and downloads slot images unless all three are cached
 * under the keys "1", "2" and "3". Between onStart and onStop a scheduled ScrollTask advances
 * currentItem every three seconds, and the handler applies it on the UI thread. Grid taps at
 * positions 0 to 8 also send a usage log through SendClass.
 */
package cn.com.mirarex.vip;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.com.mirarex.api.LoginImageResponse;
import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.MyListView;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.dao.HttpUtil;
import cn.com.mirarex.dao.ToolBox;
import cn.com.mirarex.dao.UrlConfig;
import cn.com.mirarex.model.LoginCoupon;
import cn.com.mirarex.model.LoginGoneActivity;
import cn.com.mirarex.model.LoginImage;
import cn.com.mirarex.model.LoginRecentActivity;
import cn.com.mirarex.task.AsyncImageLoader;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Main extends BaseUI {
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private ImageView cursor;// 动画图片
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	public static MyListView mylistView;
	private GridView gridView;
	private ArrayList<HashMap<String, Object>> meumList;
	private Context context;
	/**
	 * Category code read by SendClass; the grid click handler sets it just before each execute,
	 * and the background step reads it only later when it runs.
	 */
	private String typeid;
	private String userCard;
	/**
	 * Banner entries from the last successful ImageURLClass response; it stays empty until then,
	 * so the slot click handlers return early.
	 */
	private List<LoginImage> userlists = new ArrayList<LoginImage>();
	private TitleBar myTitleBar;
	private String id1;
	private String id2;
	private String id3;
	private int screenWidth;
	private int screenHight;
	/**
	 * Created anew in each onStart and shut down in onStop, because an executor that has been shut
	 * down cannot accept new tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Page index that ScrollTask advances on the executor thread and the handler applies to mPager
	 * on the UI thread.
	 */
	private int currentItem = 0; // 当前页面
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * Image addresses for banner slots 1 to 3, filled by ImageURLClass only for the slots the
	 * response supplies with a known isCoupon value.
	 */
	private String url1 = "";
	private String url2 = "";
	private String url3 = "";


	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread, where the ViewPager may be changed; ScrollTask posts an empty message here from
	 * its background thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message means the same thing: show the page currently held in currentItem.
			mPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * Runs only when connected: it shows the network check, requests the test address for this
	 * user id and dismisses the progress dialog on success without reading the response body.
	 */
	private void getTestList() {
		if (this.isNetworkConnected()) {
			ToolBox.CheckShowNetWork(this);

			String url = UrlConfig.getTest(GetUserId());
			HttpUtil.get(url, new HanlderAsync() {
				@Override
				public void onSuccess(JSONObject obj) {
					ToolBox.dismissProgressDialog();
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is kept for later use; dialogs and toasts in this class use
		// Main.this instead.
		context = getApplicationContext();
		setContentView(R.layout.main);
		// 获取屏幕的大小尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size must be stored before InitViewPager, which sizes the pager from these
		// two fields.
		this.screenWidth = dm.widthPixels;
		this.screenHight = dm.heightPixels;

		myTitleBar = (TitleBar) findViewById(R.id.main_titlebar);
		gridView = (GridView) findViewById(R.id.gridView);
		// Both calls look up views, so they must come after setContentView; the grid adapter and
		// the pager pages are ready before any network result arrives.
		initMeumList();
		InitViewPager();
		myTitleBar.setSpCityVisible(true);
		myTitleBar.setNoticeVisible(false);
		myTitleBar.setCommendGone(false);
		myTitleBar.setNoticeLayoutVisible(false);
		myTitleBar.setTitleBackVisible(false);
		myTitleBar.setCardVisible(true);
		myTitleBar.setTitleName("天翼客户俱乐部");
		// The user type id selects the card image and label: "1", "2", "3" and "6" each have a
		// drawable, and any other id, including an unknown one, takes the else branch with the
		// entry-level label.
		if (this.GetUserTypeID().equals("1")) {
			myTitleBar.setCardImage(R.drawable.vip_1_top_jin);
			userCard = "金卡用户";
		} else if (this.GetUserTypeID().equals("2")) {
			myTitleBar.setCardImage(R.drawable.vip_1_top_yin);
			userCard = "银卡用户";
		} else if (this.GetUserTypeID().equals("3")) {
			myTitleBar.setCardImage(R.drawable.vip_1_top_zuan);
			userCard = "钻石卡用户";
		} else if (this.GetUserTypeID().equals("6")) {
			myTitleBar.setCardImage(R.drawable.vip_1_top_yishenghuo);
			userCard = "翼生活";
		} else {
			myTitleBar.setCardInvisible(false);
			userCard = "初级用户";
		}

		// ImageURLClass starts after InitViewPager because its onPostExecute writes into
		// imageView1 to imageView3 and replaces the pager adapter.
		InitImageView();
		new ImageURLClass().execute();

		// Only the first 30 running services are checked; when SyncService is not among them by
		// full class name, it is started.
		ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> mServiceList = myManager
				.getRunningServices(30);
		Boolean isWorked = MyServiceIsStart(mServiceList,
				"cn.com.mirarex.vip.SyncService");
		if (!isWorked) {
			Intent intent = new Intent();
			intent.setClass(this, SyncService.class);
			startService(intent);

		}

		// The saved city name is null if it was never stored, and it is passed on unchanged to the
		// title bar.
		SharedPreferences preferences = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String usercityname = "";
		usercityname = preferences.getString("usercityname", null);
		myTitleBar.setTvcityText(usercityname);

		myTitleBar.setTvcityOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the city picker with request code 1 and then finishes this screen;
				// onActivityResult does not check the code.
				Intent intent = new Intent(Main.this, TextCity.class);
				startActivityForResult(intent, 1);
				finish();
			}
		});
		// 返回监听
		myTitleBar.setBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Main.this, TitleInformation.class);
				Main.this.startActivity(intent);
			}
		});
	}

	/**
	 * Fills the grid with thirteen image-only cells whose list positions match the cases in the
	 * click switch; for example, position 9 shows the phone icon and opens Telphone.
	 */
	private void initMeumList() {
		meumList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_hyfw1);// 图像资源的ID
		meumList.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_yhqtj2);// 图像资源的ID
		meumList.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_sjlm3);// 图像资源的ID
		meumList.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_lstd04);// 图像资源的ID
		meumList.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_sfyz5);// 图像资源的ID
		meumList.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.vip_gai_hyhd6);// 图像资源的ID
		meumList.add(map);

		// Positions 6 to 12 of the click switch below
		for (int image : new int[] { R.drawable.vip_gai_jffw7, R.drawable.vip_gai_wzss8,
				R.drawable.yyjtj, R.drawable.vip_1_tel, R.drawable.vip_1_logo,
				R.drawable.vip_gai_dzhk9, R.drawable.vip_gai_lstd4 }) {
			map = new HashMap<String, Object>();
			map.put("ItemImage", image);
			meumList.add(map);
		}

		SimpleAdapter saMenuItem = new SimpleAdapter(this, meumList,
				R.layout.gridview_item, new String[] { "ItemImage" },
				new int[] { R.id.item_image });
		gridView.setAdapter(saMenuItem);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Positions 0 to 8 set typeid to the position plus one (position 6 gives "7" and
				// opens IntegralService) and send a log before opening their screen; positions 9
				// to 12 open their screen without logging.
				switch (index) {
				case 0:// 会员查询
					Intent intent = new Intent();
					intent.setClass(Main.this, Member.class);
					typeid = "1";
					new SendClass().execute();
					Main.this.startActivity(intent);
					break;
				case 1:// 优惠券推荐
					Intent intent1 = new Intent();
					intent1.setClass(Main.this, CouponRecommend.class);
					typeid = "2";
					new SendClass().execute();
					Main.this.startActivity(intent1);
					break;
				case 2:// 商家联盟
					Intent intent2 = new Intent();
					intent2.setClass(Main.this, ShopSort.class);
					typeid = "3";
					new SendClass().execute();
					Main.this.startActivity(intent2);
					break;

				case 3:// 信用评定
					Intent intent3 = new Intent();
					intent3.setClass(Main.this, Credit.class);
					typeid = "4";
					new SendClass().execute();
					Main.this.startActivity(intent3);
					break;
				case 4:// 我的信息
					Intent intent4 = new Intent();
					intent4.setClass(Main.this, MyInformation.class);
					typeid = "5";
					new SendClass().execute();
					Main.this.startActivity(intent4);
					break;
				case 5:
					Intent intent5 = new Intent();
					intent5.setClass(Main.this, CallActivity.class);
					typeid = "6";
					new SendClass().execute();
					Main.this.startActivity(intent5);
					break;
				case 6:// 积分服务
					Intent intent6 = new Intent();
					intent6.setClass(Main.this, IntegralService.class);
					typeid = "7";
					new SendClass().execute();
					Main.this.startActivity(intent6);
					break;
				case 7:// 本地电查
					Intent intent7 = new Intent();
					intent7.setClass(Main.this, BeforeLocalSearch.class);
					typeid = "8";
					new SendClass().execute();
					Main.this.startActivity(intent7);
					break;

				case 8:// 手机应用
					Intent intent8 = new Intent();
					intent8.setClass(Main.this, VipApp.class);
					typeid = "9";
					new SendClass().execute();
					Main.this.startActivity(intent8);
					break;
				case 9:// 掌上客服
					Intent intent9 = new Intent();
					intent9.setClass(Main.this, Telphone.class);
					Main.this.startActivity(intent9);

					break;
				case 10:// 简介
					Intent intent10 = new Intent();
					intent10.setClass(Main.this, ClubIntroduction.class);
					Main.this.startActivity(intent10);
					break;
				case 11:// 电子会刊
					Intent intent11 = new Intent();
					intent11.setClass(Main.this, EProceedings.class);
					Main.this.startActivity(intent11);
					break;
				case 12:// 绿色通道
					Intent intent12 = new Intent();
					intent12.setClass(Main.this, VipService.class);
					Main.this.startActivity(intent12);
					break;
				}
			}

		});

	}

	/**
	 * Linear scan for an exact match on the full class name; an empty list, or no match, returns
	 * false.
	 */
	private boolean MyServiceIsStart(List<RunningServiceInfo> mServiceList,
			String className) {
		boolean isStart = false;
		for (int i = 0; i < mServiceList.size(); i++) {
			if (className.equals(mServiceList.get(i).service.getClassName())) {
				isStart = true;
				break;
			}
		}
		return isStart;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SharedPreferences preferences = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String usercityname = preferences.getString("usercityname", null);
		myTitleBar.setTvcityText(usercityname);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retunValues = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.fin();
			retunValues = true;
		} else {
			retunValues = super.onKeyDown(keyCode, event);
		}
		return retunValues;
	}

	/**
	 * Nothing is written into outState here.
	 */
	protected void onSaveInstanceState(Bundle outState) {

	}

    @Override
    protected void onStart() {
        // 当Activity显示出来后，每三秒钟切换一次图片显示
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first page switch happens one second after the screen becomes visible, then every
        // three seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 当Activity不可见的时候停止切换
        scheduledExecutorService.shutdown();
        super.onStop();
    }


	/**
	 * 初始化页卡内容区
	 */
	private void InitViewPager() {

		// The pager is resized to full width and one third of the screen height, for example 1280
		// px tall gives 426 px.
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(screenWidth, screenHight / 3);
		mPager.setLayoutParams(mParams);

		LayoutInflater mInflater = LayoutInflater.from(this);

		View view1 = mInflater.inflate(R.layout.item01, null);

		View view2 = mInflater.inflate(R.layout.item02, null);

		View view3 = mInflater.inflate(R.layout.item03, null);

		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);

		// Each banner ImageView lives inside its own inflated page, so it is found within that
		// page and not in the activity layout.
		imageView1 = (ImageView) view1.findViewById(R.id.itemLayout1);
		imageView2 = (ImageView) view2.findViewById(R.id.itemLayout2);
		imageView3 = (ImageView) view3.findViewById(R.id.itemLayout3);

		// Slot 0 opens a detail screen picked by isCoupon: "1" opens the coupon list, "2" opens
		// the recent activity by id, and "3" opens the past activity with its details and image
		// list. An entry whose image is the default placeholder address does nothing when tapped.
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 图片数据尚未加载时不响应点击
				if (userlists.size() < 1) {
					return;
				}
				// Nothing happens when the slot's image is the default placeholder URL.
				if(userlists.get(0).getIsCoupon().equals("1") && !userlists.get(0).getLoginCoupon().getImageUrl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginCoupon dinfo = userlists.get(0).getLoginCoupon();
					// The coupon fields travel by position only, so reordering this array changes
					// which value the receiver finds at each index.
					String[] date = {dinfo.getId(), dinfo.getCouponName(), dinfo.getCouponAbout(),
							dinfo.getPublishDate(), dinfo.getbDate(), dinfo.geteDate(),
							dinfo.getCompanyName(), dinfo.getCompanyAddress(), dinfo.getTel(),
							dinfo.getImageUrl(), dinfo.getSumCount(), dinfo.getIsUse() };
					intent.setClass(Main.this, CouponRecommendList.class);
					intent.putExtra("ids", date);
					startActivity(intent);
				}
				if(userlists.get(0).getIsCoupon().equals("2") && !userlists.get(0).getLoginRecentActivity().getImageURL().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginRecentActivity dinfo = userlists.get(0).getLoginRecentActivity();
					intent = new Intent(Main.this, CallActivityInfo.class);
					intent.putExtra("activityid", dinfo.getID());
					startActivity(intent);
				}
				if(userlists.get(0).getIsCoupon().equals("3") && !userlists.get(0).getLoginGoneActivity().getImageList().get(0).getImageurl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginGoneActivity gone=userlists.get(0).getLoginGoneActivity();
					intent.setClass(Main.this, CallActivityInfoOld.class);
					String[] date = {gone.getID(), gone.getName(), gone.getPublishDate(),
							gone.getBenginDate(), gone.getAbout(), gone.getEndDate(),
							gone.getTel(), gone.getPeopleCount(), gone.getWarmPrompt(), gone.getSumUp()};
					intent.putExtra("dis", date);
					// The cast picks the Serializable overload of putExtra; it only succeeds if
					// the list object really implements Serializable, and otherwise throws
					// ClassCastException.
					intent.putExtra("image",(Serializable)gone.getImageList());
					startActivity(intent);
				}

			}
		});

		// Same dispatch as slot 0, applied to the second entry; the size check keeps a short
		// response from causing an index error.
		imageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (userlists.size() < 2) {
					return;
				}
				if(userlists.get(1).getIsCoupon().equals("1") && !userlists.get(1).getLoginCoupon().getImageUrl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginCoupon dinfo = userlists.get(1).getLoginCoupon();
					String[] date = {dinfo.getId(), dinfo.getCouponName(), dinfo.getCouponAbout(),
							dinfo.getPublishDate(), dinfo.getbDate(), dinfo.geteDate(),
							dinfo.getCompanyName(), dinfo.getCompanyAddress(), dinfo.getTel(),
							dinfo.getImageUrl(), dinfo.getSumCount(), dinfo.getIsUse() };
					intent.setClass(Main.this, CouponRecommendList.class);
					intent.putExtra("ids", date);
					startActivity(intent);
				}
				if(userlists.get(1).getIsCoupon().equals("2") && !userlists.get(1).getLoginRecentActivity().getImageURL().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginRecentActivity dinfo=userlists.get(1).getLoginRecentActivity();
					intent = new Intent(Main.this, CallActivityInfo.class);
					intent.putExtra("activityid", dinfo.getID());
					startActivity(intent);
				}
				if(userlists.get(1).getIsCoupon().equals("3") && !userlists.get(1).getLoginGoneActivity().getImageList().get(0).getImageurl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginGoneActivity gone=userlists.get(1).getLoginGoneActivity();
					intent.setClass(Main.this, CallActivityInfoOld.class);
					String[] date = {gone.getID(), gone.getName(), gone.getPublishDate(),
							gone.getBenginDate(), gone.getAbout(), gone.getEndDate(),
							gone.getTel(), gone.getPeopleCount(), gone.getWarmPrompt(), gone.getSumUp()};
					intent.putExtra("dis", date);
					intent.putExtra("image",(Serializable)gone.getImageList());
					startActivity(intent);
				}
			}
		});

		// Same dispatch as slot 0, applied to the third entry, which needs at least three entries
		// to exist.
		imageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (userlists.size() < 3) {
					return;
				}
				if(userlists.get(2).getIsCoupon().equals("1") && !userlists.get(2).getLoginCoupon().getImageUrl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginCoupon dinfo = userlists.get(2).getLoginCoupon();
					String[] date = {dinfo.getId(), dinfo.getCouponName(), dinfo.getCouponAbout(),
							dinfo.getPublishDate(), dinfo.getbDate(), dinfo.geteDate(),
							dinfo.getCompanyName(), dinfo.getCompanyAddress(), dinfo.getTel(),
							dinfo.getImageUrl(), dinfo.getSumCount(), dinfo.getIsUse() };
					intent.setClass(Main.this, CouponRecommendList.class);
					intent.putExtra("ids", date);
					startActivity(intent);
				}
				if(userlists.get(2).getIsCoupon().equals("2") && !userlists.get(2).getLoginRecentActivity().getImageURL().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginRecentActivity dinfo=userlists.get(2).getLoginRecentActivity();
					intent = new Intent(Main.this, CallActivityInfo.class);
					intent.putExtra("activityid", dinfo.getID());
					startActivity(intent);
				}
				if(userlists.get(2).getIsCoupon().equals("3") && !userlists.get(2).getLoginGoneActivity().getImageList().get(0).getImageurl().equals("http://media.example/images/vip_default.png")){
					Intent intent = new Intent();
					LoginGoneActivity gone=userlists.get(2).getLoginGoneActivity();
					intent.setClass(Main.this, CallActivityInfoOld.class);
					String[] date = {gone.getID(), gone.getName(), gone.getPublishDate(),
							gone.getBenginDate(), gone.getAbout(), gone.getEndDate(),
							gone.getTel(), gone.getPeopleCount(), gone.getWarmPrompt(), gone.getSumUp()};
					intent.putExtra("dis", date);
					intent.putExtra("image",(Serializable)gone.getImageList());
					startActivity(intent);
				}
			}
		});

		// The pager starts with the three pages showing their layout images; ImageURLClass
		// installs a fresh adapter after a successful response.
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		// The bitmap is decoded only to read its width. The offset centers the cursor within one
		// fifth of the screen width: for a 720 px screen and a 60 px bitmap, (144 − 60) / 2 = 42
		// px.
		cursor = (ImageView) findViewById(R.id.cursor);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.a);
		bmpW = bmp.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = (screenW / 5 - bmpW) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Cancel only closes the dialog; confirm finishes the activity.
	 */
	private void fin() {
		new AlertDialog.Builder(this)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setMessage("确定退出?").setTitle("退出").create().show();
	}

	/**
	 * 定义适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return mListViews.size();
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * Runs on the scheduler thread and never touches views itself; it only moves the index and
	 * posts a message to the handler.
	 */
	private class ScrollTask implements Runnable {

        public void run() {
            synchronized (mPager) {
                System.out.println("currentItem: " + currentItem);
                // The index wraps around the page count: with three pages, 0 → 1 → 2 → 0.
                currentItem = (currentItem + 1) % listViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

	/**
	 * Sends a usage log for the current user and typeid. A null result covers both "not connected"
	 * and a null reply from the API, and shows the network toast. Code "0" is silent, "1" reports
	 * a missing user, and any other code reports a load failure.
	 */
	class SendClass extends AsyncTask<Void, Void, VipResponse> {

		@Override
		protected VipResponse doInBackground(Void... params) {
			VipResponse result = null;
			if (Main.this.isNetworkConnected()) {
				Vipapi api = new Vipapi();
				result = api.SendLog(GetUserId(), typeid);
			}
			return result;
		}

		@Override
		protected void onPostExecute(VipResponse result) {
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(VipResponse result) {
			if (result.getCode().equals("0")) {

			}

			else if (result.getCode().equals("1")) {
				showResult("没有该用户！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(Main.this, result, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Fetches the banner entries for the current user and city off the main thread, then fills the
	 * three slots on the UI thread in onPostExecute.
	 */
	class ImageURLClass extends
			AsyncTask<Void, Void, LoginImageResponse> {
		@Override
		protected LoginImageResponse doInBackground(
				Void... params) {
			LoginImageResponse result = null;
			if (Main.this.isNetworkConnected()) {
				Vipapi api = new Vipapi();
				result = api.getLoginImageResponse(GetUserId(),
						GetUserCity());

			}
			return result;
		}

		@Override
		protected void onPostExecute(LoginImageResponse result) {
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(LoginImageResponse result) {
			// Only code "0" updates the banner; "1" and every other code only show a toast, and
			// userlists keeps its previous contents.
			if (result.getCode().equals("0")) {
				Log.v("wx", String.valueOf(result.getImages().size()));
				// isCoupon selects the image source: "1" uses the coupon image, "2" the recent
				// activity image, and "3" the first image of the past activity's list. Any other
				// value leaves the slot's URL unchanged, and so does a slot the server did not send.
				if (result.getImages().size() > 0) {
					Log.v("wx", result.getImages().get(0).getIsCoupon()+"getIsCoupon");
					if(result.getImages().get(0).getIsCoupon().equals("1")){
						url1=result.getImages().get(0).getLoginCoupon().getImageUrl();
						Log.v("wx", url1+"getLoginCoupon");
					}else if(result.getImages().get(0).getIsCoupon().equals("2")){
						url1=result.getImages().get(0).getLoginRecentActivity().getImageURL();
						Log.v("wx", url1+"getLoginRecentActivity");
					}else if(result.getImages().get(0).getIsCoupon().equals("3")){
						url1=result.getImages().get(0).getLoginGoneActivity().getImageList().get(0).getImageurl();
						Log.v("wx", url1+"getLoginGoneActivity");
					}
				}

				if (result.getImages().size() > 1) {
					if(result.getImages().get(1).getIsCoupon().equals("1")){
						url2=result.getImages().get(1).getLoginCoupon().getImageUrl();
					}else if(result.getImages().get(1).getIsCoupon().equals("2")){
						url2=result.getImages().get(1).getLoginRecentActivity().getImageURL();
					}else if(result.getImages().get(1).getIsCoupon().equals("3")){
						url2=result.getImages().get(1).getLoginGoneActivity().getImageList().get(0).getImageurl();
					}
				}

				if (result.getImages().size() > 2) {
					if(result.getImages().get(2).getIsCoupon().equals("1")){
						url3=result.getImages().get(2).getLoginCoupon().getImageUrl();
					}else if(result.getImages().get(2).getIsCoupon().equals("2")){
						url3=result.getImages().get(2).getLoginRecentActivity().getImageURL();
					}else if(result.getImages().get(2).getIsCoupon().equals("3")){
						url3=result.getImages().get(2).getLoginGoneActivity().getImageList().get(0).getImageurl();
					}
				}
				// Replaced after the addresses are read, so the slot click handlers act on the
				// same entries that the addresses came from.
				userlists=result.getImages();
				// The cache keys are the slot numbers, not the addresses. If any slot is missing,
				// all three are downloaded again; if all three are present, the cached bitmaps are
				// shown and new addresses are not fetched.
				if(getBitmap("1")==null||getBitmap("2")==null||getBitmap("3")==null){
					URL urla = null;
					URL urlb = null;
					URL urlc = null;
					// Each address is read on its own: one that is empty or malformed stays null,
					// and its slot's download then yields no image.
					try { urla = new URL(url1); } catch (Exception e) { e.printStackTrace(); }
					try { urlb = new URL(url2); } catch (Exception e) { e.printStackTrace(); }
					try { urlc = new URL(url3); } catch (Exception e) { e.printStackTrace(); }
					// The three downloads run as separate tasks and can finish in any order; each
					// one updates only its own slot.
					new ImageClass1().execute(urla);
					new ImageClass2().execute(urlb);
					new ImageClass3().execute(urlc);
				}else{
					imageView1.setImageBitmap(getBitmap("1"));
					imageView2.setImageBitmap(getBitmap("2"));
					imageView3.setImageBitmap(getBitmap("3"));
				}
				// A fresh adapter rebuilds the pages and jumps to the first one; currentItem is
				// not reset, so the next automatic switch continues from its old value.
				mPager.setAdapter(new MyPagerAdapter(listViews));
				mPager.setCurrentItem(0);
			}

			else if (result.getCode().equals("1")) {
				showResult("没有该用户！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(Main.this, result, Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Stores the bitmap in the shared hard cache of Login under that cache's lock; a null bitmap
	 * is not stored, and the method returns false.
	 */
	public boolean putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (Login.sHardBitmapCache) {
				Login.sHardBitmapCache.put(url, bitmap);
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks the hard cache first, then the soft cache, and returns null when neither holds a live
	 * bitmap. A soft entry whose bitmap has been collected is removed, and a soft hit is not
	 * copied back into the hard cache.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		synchronized (Login.sHardBitmapCache) {
			bitmap = Login.sHardBitmapCache.get(url);
			if (bitmap != null) {
				return bitmap;
			}
		}

		synchronized (Login.sSoftBitmapCache) {
			SoftReference<Bitmap> bitmapReference = Login.sSoftBitmapCache.get(url);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					Log.v("tag", "soft reference 已经被回收");
					Login.sSoftBitmapCache.remove(url);
				}
			}
		}
		return null;
	}

	/**
	 * Downloads and decodes one slot image off the main thread. If the address is missing or the
	 * download fails, the result is null, so nothing is cached for the slot.
	 */
	class ImageClass1 extends AsyncTask<URL, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(URL... params) {
			Bitmap bm1 = null;
			try {
				// A null URL or a failed request throws here; the catch turns that into a null
				// result.
				InputStream in = params[0].openStream();
				bm1 = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm1;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 下载完后，显示图片
			putBitmap("1",result);
			imageView1.setImageBitmap(getBitmap("1"));
		}

		@Override
		protected void onPreExecute() {
		}

	}

	/**
	 * Same download and display as ImageClass1, but for the second slot and cache key "2".
	 */
	class ImageClass2 extends AsyncTask<URL, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(URL... params) {
			Bitmap bm1 = null;
			try {
				InputStream in = params[0].openStream();
				bm1 = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm1;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 下载完后，显示图片
			putBitmap("2",result);
			imageView2.setImageBitmap(getBitmap("2"));
		}

		@Override
		protected void onPreExecute() {
		}

	}

	/**
	 * Same download and display as ImageClass1, but for the third slot and cache key "3".
	 */
	class ImageClass3 extends AsyncTask<URL, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(URL... params) {
			Bitmap bm1 = null;
			try {
				InputStream in = params[0].openStream();
				bm1 = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm1;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 下载完后，显示图片
			putBitmap("3",result);
			imageView3.setImageBitmap(getBitmap("3"));
		}

		@Override
		protected void onPreExecute() {
		}

	}



}
