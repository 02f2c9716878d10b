/*
 * Shows a paged list of past activities fetched from the server, one page per LoadingClass run,
 * and appends every page to userlists, the same list the adapter reads. The static pagenum ties
 * the pieces together: onCreate sets it to 1, the footer button raises it before each request, and
 * onPostExecute lowers it when a page fails. Page 1 builds and attaches the adapter, and later
 * pages only notify it. Tapping a row sends that activity's fields to CallActivityInfoOld, and the
 * title-bar command swaps this screen for CallActivity.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetMyOldActivity;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.ActivityImage;
import cn.com.mirarex.model.MyOldActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallActivityOld extends BaseUI implements AbsListView.OnScrollListener {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName = "活动召集";
	private ListView listView;
	private static int datasize;
	public TelListItemAdapter adapter;// 适配器
	/**
	 * Static, so one value is shared by every instance of this screen. After a failed page it
	 * drops back, so the next tap asks for the same page again. For example, if page 2 fails,
	 * pagenum goes from 2 to 1, and the next tap raises it to 2 and retries.
	 */
	public static int pagenum = 0;
	private Button loadMoreButton;
	private View loadMoreView;
	private int visibleItemCount; // 当前窗口可见项总数

	/**
	 * Holds every loaded page in order, and it is the very list the adapter holds, so a row
	 * position is also an index into it.
	 */
	private List<MyOldActivity> userlists = new ArrayList<MyOldActivity>();
	private int visibleLastIndex = 0; 

	private List<ActivityImage> list = new ArrayList<ActivityImage>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		myTitleBar = (TitleBar) findViewById(R.id.activity_list_titlebar);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部的往期活动");
		myTitleBar.titleNotice.init(getWindowManager());

		myHomeBar = (HomeBar) findViewById(R.id.activity_list_homebar);

		listView = (ListView) findViewById(R.id.activity_list_listview);
		myTitleBar.setCommendVisible(true);
		myTitleBar.setCommandActivityNewText();
		// Page 1 is the value showResult checks to decide that the adapter must be created rather
		// than only refreshed.
		pagenum=1;
		new LoadingClass().execute(pagenum + "");

		LayoutInflater inflater = getLayoutInflater();
		loadMoreView = inflater.inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadmoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 加载下一页
				pagenum++;
				new LoadingClass().execute(pagenum + "");

			}

		});

		// The footer is added here, before showResult sets the adapter, which older platform
		// versions require for footer views.
		listView.addFooterView(loadMoreView);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyOldActivity dinfo = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(CallActivityOld.this, CallActivityInfoOld.class);
				// The detail screen receives these values by position, in this fixed order: ID,
				// name, publish date, begin date, about, end date, tel, people count, warm prompt,
				// sum-up.
				String[] date = new String[] { dinfo.getID(), dinfo.getName(),
						dinfo.getPublishDate(), dinfo.getBenginDate(),
						dinfo.getAbout(), dinfo.getEndDate(), dinfo.getTel(),
						dinfo.getPeopleCount(), dinfo.getWarmPrompt(),
						dinfo.getSumUp() };
				intnt.putExtra("dis", date);
				Log.i("jdoeimagelistsize",dinfo.getImageList().size()+"");
				// putExtra needs a Serializable here, so the list object returned at runtime must
				// implement it, or the cast throws ClassCastException.
				intnt.putExtra("image", (Serializable)dinfo.getImageList());
				startActivity(intnt);
			}
		});

		// 设置左侧返回的事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intnt = new Intent();
				intnt.setClass(CallActivityOld.this, CallActivity.class);
				startActivity(intnt);
				// Finishing after starting CallActivity makes the two screens replace each other
				// rather than stack up.
				finish();
			}
		});

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Index of the last row on screen. For example, if the first visible row is 3 and 5 rows
		// show, the result is 3 + 5 - 1 = 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首页数据未加载成功时还没有适配器
		if (adapter == null) return;
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		// The footer view counts as one more list item after the data rows.
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
	}

	class LoadingClass extends AsyncTask<String, String, GetMyOldActivity> {

		@Override
		protected GetMyOldActivity doInBackground(String... arg) {
			GetMyOldActivity response = null;
			if (isNetworkConnected()) {

				Vipapi vipapi = new Vipapi();
				// Sends the user's city, the page number as a string, and the user id. The
				// response stays null when there is no network.
				response = vipapi.getOldMyAction(GetUserCity(), arg[0],
						GetUserId());
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetMyOldActivity response) {
			dismissProgressDialog();
			// A page that did not come is asked for again on the next tap.
			if (response == null || !response.getCode().equals("0")) pagenum--;
			// A null response means no network or no reply, and it produces the network-check
			// toast instead of parsing a result.
			if (response == null) {
				showResult("请检查网络连接！");
			} else
				showResult(response);
		}

		private void showResult(GetMyOldActivity result) {
			if (result.getCode().equals("0")) {
				// The decrement on failure keeps this branch correct. If the very first load
				// fails, pagenum becomes 0, and the next tap raises it to 1, so the adapter is
				// still built here before any later page needs it.
				if (pagenum == 1) {
					for (MyOldActivity i : result.getMyoldactivity()) {
						userlists.add(i);
					}

					adapter = new TelListItemAdapter(CallActivityOld.this, userlists);
					listView.clearChoices();
					listView.setAdapter(adapter);

				} else {
					for (MyOldActivity i : result.getMyoldactivity()) {
						userlists.add(i);
					}
					// The same list is assigned back, and notifyDataSetChanged redraws the rows
					// that were appended.
					adapter.items = userlists;
					adapter.notifyDataSetChanged();
				}

			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(CallActivityOld.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}

	class TelListItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public List<MyOldActivity> items;

		public TelListItemAdapter(Context context, List<MyOldActivity> depts) {
			items = depts;
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			// Returns the position rather than the MyOldActivity, so callers must read rows from
			// items or userlists.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused. The holder is
			// attached only as a tag.
			LinearLayout itemView = (LinearLayout) mInflater.inflate(
					R.layout.activity_list_item, null);
			ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.activity_list_item_name);
			itemView.setTag(holder);
			holder.begintime = (TextView) itemView
					.findViewById(R.id.activity_list_item_textTime);
			itemView.setTag(holder);
			

			MyOldActivity contact = items.get(position);

			holder.name.setText(contact.getName());
			holder.begintime.setText("开始时间：" + contact.getBenginDate());
			


			return itemView;
		}
	}

	static class ViewHolderUser {
		TextView name;
		TextView begintime;
	}
}
