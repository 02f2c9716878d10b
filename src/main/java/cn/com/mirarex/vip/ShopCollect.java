/*
 * Lists the shops the user has saved as favourites. onCreate starts LoadingClass, which fetches
 * the collection for the stored user id in the background, appends each entry to userlists and
 * binds a TelListItemAdapter backed by that same list. Tapping a row sends its fields to
 * ShopCollectInfo as a string array. A row's delete button runs DeleteClass with that row's ID,
 * and a successful delete restarts this screen so the list reloads. The title bar's command button
 * switches to ShopCollectCoupon and closes this screen.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.AddShopSortResponse;
import cn.com.mirarex.api.GetCollect705Response;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Collect705;

import java.util.ArrayList;
import java.util.List;

public class ShopCollect extends BaseUI {
	/**
	 * Filled only by LoadingClass and shared with the adapter and the row click listener, so a row
	 * position indexes it directly.
	 */
	private List<Collect705> userlists = new ArrayList<Collect705>();
	private String titleName = "我的收藏";
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_collect_list);

		myTitleBar = (TitleBar) findViewById(R.id.shop_collect_list_titlebar);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("您可以将感兴趣的商家收藏在这里");
		myTitleBar.titleNotice.init(getWindowManager());
		myHomeBar = (HomeBar) findViewById(R.id.shop_collect_list_homebar);
		listView = (ListView) findViewById(R.id.shop_collect_list_listview);

		myTitleBar.setCommandCouponText();
		myTitleBar.setCommendVisible(true);
		new LoadingClass().execute();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes userlists directly because the adapter is backed by the same list.
				Collect705 collection = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopCollect.this, ShopCollectInfo.class);
				// Eleven fields go out under the "dis" extra in this fixed order, e.g. index 0 is
				// the ID, 7 and 8 are the X and Y values and 10 is the company type ID.
				String[] date = { collection.getID(),
						collection.getCompanyName(), collection.getAddress(),
						collection.getTel(), collection.getAbout(),
						collection.getAddDate(),
						collection.getCouponIntroduce(),
						collection.getAddX(), 
						collection.getAddY(),
						collection.getCompanyId(),
						collection.getCompanyTypeID()
						};
				intnt.putExtra("dis", date);
				startActivity(intnt);
			}
		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopCollect.this.finish();
			}
		});
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnt = new Intent();
				intnt.setClass(ShopCollect.this, ShopCollectCoupon.class);
				startActivity(intnt);
				// Finishing after the start keeps this list off the back stack, so going back from
				// the coupon screen skips it.
				ShopCollect.this.finish();
			}
		});

	}

	class TelListItemAdapter extends BaseAdapter {
		public List<Collect705> items;
		private LayoutInflater mInflater;
		Collect705 contact = null;

		public TelListItemAdapter(Context context, List<Collect705> depts) {
			items = depts;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Collect705; row data is read from items.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolderUser holder;
			// A new row view is inflated only when none is recycled; its holder is stored as the
			// tag and reused on later binds.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.shop_collect_list_item, null);
				holder = new ViewHolderUser();
				holder.id = (TextView) convertView
						.findViewById(R.id.shop_collect_list_item_id);
				convertView.setTag(holder);
				holder.name = (TextView) convertView
						.findViewById(R.id.shop_collect_list_item_name);
				convertView.setTag(holder);
				holder.tel = (TextView) convertView
						.findViewById(R.id.shop_collect_list_item_textTime);
				convertView.setTag(holder);
				holder.deletecollect = (Button) convertView
						.findViewById(R.id.shop_collect_list_item_deleteCollect);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolderUser) convertView.getTag();
			}
			// contact is a single adapter field overwritten on every bind, so it only holds the
			// row being drawn.
			contact = items.get(position);
			holder.id.setText(contact.getID());
			// Captured as a final local so the delete listener below keeps this row's ID.
			final String id = holder.id.getText().toString();
			holder.name.setText(contact.getCompanyName());
			holder.tel.setText("联系电话：" + contact.getTel());
			// A fresh listener is set on each bind, replacing the one a recycled view carried, so
			// the button deletes the row it now shows.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new DeleteClass().execute(id);
				}
			};
			holder.deletecollect
					.setOnClickListener(listener);
					

			return convertView;
		}
	}

	static class ViewHolderUser {
		TextView id;
		TextView name;
		TextView tel;
		Button deletecollect;
	}

	class LoadingClass extends AsyncTask<Void, Void, GetCollect705Response> {
		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the request; onPostExecute dismisses it on every
			// path.
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected GetCollect705Response doInBackground(
				Void... params) {
			GetCollect705Response shopCollection = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();

				// Stays null when offline, which onPostExecute reports as a network problem.
				shopCollection = api.getShopCollection(GetUserId());
			}
			return shopCollection;
		}

		@Override
		protected void onPostExecute(GetCollect705Response result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(GetCollect705Response result) {
			// Code "0" fills the list, "1" shows a no-information message, and any other code is
			// reported as a load failure.
			if (result.getCode().equals("0")) {

				// Entries are appended, so the list holds each entry once only because each screen
				// instance loads once.
				for (Collect705 i : result.getCompanycollectlist()) {
					userlists.add(i);
				}
				TelListItemAdapter adapter = new TelListItemAdapter(
						ShopCollect.this, userlists);
				listView.clearChoices();
				listView.setAdapter(adapter);

			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(ShopCollect.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	
	class DeleteClass extends AsyncTask<String, String, AddShopSortResponse> {
		@Override
		protected void onPreExecute() {
			 showProgressDialog("删除中，请稍后....");
		}

		@Override
		protected AddShopSortResponse doInBackground(
				String... params) {
			AddShopSortResponse response = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				// params[0] is the ID captured when the row was bound.
				response = api.cancelShopCollection(params[0]);
			}
			return response;
		}

		@Override
		protected void onPostExecute(AddShopSortResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}
		}

		private void showResult(AddShopSortResponse result) {
			// On success the screen finishes and starts a fresh copy of itself, whose LoadingClass
			// reloads the list from the server rather than removing the row locally.
			if (result.getCode().equals("0")) {
				showResult("删除成功！");
				finish();
				Intent i = new Intent(ShopCollect.this,
						ShopCollect.class);
				startActivity(i);
			} else {
				showResult("删除失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(ShopCollect.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
