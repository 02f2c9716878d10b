/*
 * Shows a list of cities loaded from the server and stores the one the user taps as the current
 * city. LoadingClass fetches the list off the UI thread and, on success, appends the cities to
 * userlists and binds that same list to the ListView through TelListItemAdapter. A tap saves the
 * city's name and id under the "data" preferences, removes keys "0" to "2" from Login's two bitmap
 * caches, starts Main, and then runs the Runnable r, which posts a toast through the handler and
 * finishes this screen half a second later. The back button and the back key both open Main and
 * finish.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetCityResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.City;

import java.util.ArrayList;
import java.util.List;

public class TextCity extends BaseUI
{
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private ListView listView;
	
	private SharedPreferences sp;

	/**
	 * The adapter gets this same list object, so a row's position is also the index of its City
	 * here. LoadingClass appends to it and the click listener reads from it.
	 */
	private List<City> userlists = new ArrayList<City>();
	private String titleName = "城市选择";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_city_list);

		myTitleBar = (TitleBar) findViewById(R.id.text_city_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.text_city_list_homebar);

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);

		listView = (ListView) findViewById(R.id.text_city_list_listview);
		
		// The notice shows the city name that GetUserCityName returns at creation time.
		// onActivityResult later updates a separate title bar text from the saved preference.
		myTitleBar.setTitleNotice("当前位置："+GetUserCityName());
		myTitleBar.setTitleName(titleName);
		myTitleBar.titleNotice.init(getWindowManager());

		// Rows exist only after onPostExecute sets the adapter, so no click can reach the listener
		// before userlists is filled.
		new LoadingClass().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position is used directly as an index into userlists. This works because the
				// list view has no header rows and the adapter wraps this list.
				final City dinfo = userlists.get(position);
				
				final Intent intnt = new Intent();
				intnt.setClass(TextCity.this, Main.class);
				
				// NEW_TASK together with CLEAR_TOP means that if a Main instance is already in the
				// task, the activities above it are removed.
				intnt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intnt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intnt.putExtra("city", dinfo.getCityName());
				
				// Name and id are saved under "usercityname" and "usercity". onActivityResult
				// reads "usercityname" back from the same "data" file.
				sp = getSharedPreferences("data", MODE_PRIVATE);
				sp.edit().putString("usercityname", dinfo.getCityName()).commit();
				sp.edit().putString("usercity", dinfo.getID()).commit();
				
				// All six removals run before Main starts, so any lookup of keys "0", "1" or "2"
				// in either cache misses after the city changes.
				Login.sHardBitmapCache.remove("0");
				Login.sHardBitmapCache.remove("1");
				Login.sHardBitmapCache.remove("2");
				Login.sSoftBitmapCache.remove("0");
				Login.sSoftBitmapCache.remove("1");
				Login.sSoftBitmapCache.remove("2");
				Log.v("wx","清除缓存");
				
				startActivity(intnt);
				
				// Runs r on a new thread. It posts the loading toast, sleeps 500 ms, then finishes
				// this activity, so the screen closes shortly after Main is launched.
				new Thread(r).start();
			}
		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TextCity.this,Main.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * The handler is created while the activity object is built on the main thread, so
	 * handleMessage runs there. It shows a toast only for a message whose obj equals "message".
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			if(((String)msg.obj).equals("message"))
				Toast.makeText(TextCity.this, "正在加载数据!", Toast.LENGTH_LONG).show();
		}

	};

	Runnable r = new Runnable()
	{
		public void run()
		{
			Message msg = new Message();
			msg.obj = "message";
			handler.sendMessage(msg);
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			finish();
		}
	};

	
	/**
	 * doInBackground returns null when isNetworkConnected is false, and onPostExecute turns null
	 * into the check-the-network toast. Code "0" fills the list, "1" shows a no-information toast,
	 * and any other code shows a load-failure toast.
	 */
	class LoadingClass extends AsyncTask<Void, Void, GetCityResponse>
	{
		@Override
		protected GetCityResponse doInBackground(Void... arg0)
		{
			GetCityResponse response = null;
			if (isNetworkConnected())
			{
				Vipapi api = new Vipapi();
				response = api.getBasicCity();
			}
			return response;
		}

		@Override
		protected void onPreExecute()
		{
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetCityResponse result)
		{
			dismissProgressDialog();
			if (result == null)
			{
				showResult("请检查网络连接！");
			}
			else
			{
				showResult(result);
			}
		}

		private void showResult(GetCityResponse	result)
		{
			if (result.getCode().equals("0"))
			{
				// The cities are added to what userlists already holds; the list is not cleared
				// first.
				for (City i:result.getCitylist()){
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(TextCity.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);
			}
			else if (result.getCode().equals("1"))
			{
				showResult("没有可以查看的信息！");
			}
			else
			{
				showResult("加载失败！");
			}
		}

		private void showResult(String result)
		{
			Toast toast = Toast.makeText(TextCity.this, result, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	class TelListItemAdapter extends BaseAdapter
	{
		public List<City> items;
		private LayoutInflater mInflater;

		public TelListItemAdapter(Context context, List<City> depts)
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

		/**
		 * Each call inflates a new row and sets its text to the name of the City at that position
		 * in items.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.text_city_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) view.findViewById(R.id.text_city_list_item_id);

			view.setTag(holder);

			City contact =  items.get(position);
			holder.name.setText(contact.getCityName());

			return view;
		}
	}
	static 
	class ViewHolderUser
	{
		public TextView name;
	}
	protected void ResultActivity(int resultCode,Intent data)
	{
		
	}	
	/**
	 * If the preference was never written, getString returns null and that null is passed to
	 * setTvcityText.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		SharedPreferences sp = this.getSharedPreferences("data", MODE_PRIVATE);
		myTitleBar.setTvcityText(sp.getString("usercityname", null));
		super.onActivityResult(requestCode, resultCode, data);
	}	
	/**
	 * Only the first back-key event (repeat count 0) is consumed: it opens Main and finishes.
	 * Held-key repeats and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent i=new Intent(TextCity.this,Main.class);
			startActivity(i);
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
