/*
 * Fetches the signed-in user's collected coupons in a background task and fills the list when the
 * server answers code "0". A tapped row opens CollectionCouponContent with the coupon's fields; a
 * row's delete button starts a second task with that row's id. The title bar's command button
 * swaps to the collected shops screen and finishes this one. Both tasks show the inherited
 * progress dialog in onPreExecute and dismiss it in onPostExecute, before any toast.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.AddCouponResponse;
import cn.com.mirarex.api.GetCollectionCouponResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.CollectCoupon;
import cn.com.mirarex.task.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's collected coupons, the coupon side of ShopCollect. Each row has a button that
 * removes that coupon from the collection.
 */
public class ShopCollectCoupon extends BaseUI {
	/**
	 * Shared by the click handler and the adapter, which is built on this same list, so a row's
	 * position indexes the coupon it shows.
	 */
	private List<CollectCoupon> userlists = new ArrayList<CollectCoupon>();
	private String titleName = "我的收藏";
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_collect_list_coupon);

		myTitleBar = (TitleBar) findViewById(R.id.shop_collect_list_coupon_titlebar);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("您可以将感兴趣的优惠券收藏在这里");
		myTitleBar.titleNotice.init(getWindowManager());
		myHomeBar = (HomeBar) findViewById(R.id.shop_collect_list_coupon_homebar);
		listView = (ListView) findViewById(R.id.shop_collect_list_listview_coupon);

		myTitleBar.setCommandShopText();
		myTitleBar.setCommendVisible(true);
		// onPostExecute runs on the main thread after onCreate has returned, so the listeners
		// below are set by the time rows appear.
		new LoadingClass().execute();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Valid because the adapter shows userlists itself, in the same order.
				CollectCoupon coupon = userlists.get(position);
				Intent intnt = new Intent();
				intnt.setClass(ShopCollectCoupon.this, CollectionCouponContent.class);
				// CollectionCouponContent reads these 14 values by position.
				String[] date = { coupon.getID(), coupon.getCouponName(),
						coupon.getCouponAbout(), coupon.getPublishDate(),
						coupon.getBDate(), coupon.getEDate(),
						coupon.getCompanyName(), coupon.getAddress(),
						coupon.getAddDate(), coupon.getImageUrl(),
						coupon.getTel(), coupon.getCouponId(),
						coupon.getSumCount(), coupon.getIsUse() };
				intnt.putExtra("ids", date);
				startActivity(intnt);
			}
		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopCollectCoupon.this.finish();
			}
		});
		// Back to the collected shops; this screen finishes as ShopCollect does.
		myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intnt = new Intent();
				intnt.setClass(ShopCollectCoupon.this, ShopCollect.class);
				startActivity(intnt);
				ShopCollectCoupon.this.finish();
			}
		});
	}

	class CouponListItemAdapter extends ArrayAdapter<CollectCoupon> {
		private LayoutInflater mInflater;
		/**
		 * One loader per adapter, so its picture cache lasts as long as this adapter does.
		 */
		public AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

		public CouponListItemAdapter(Context context, List<CollectCoupon> depts) {
			super(context, 0, depts);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so the image
			// callback below always writes into the row it was made for.
			convertView = mInflater.inflate(
					R.layout.shop_collect_coupon_list_item, null);
			final ImageView image = (ImageView) convertView
					.findViewById(R.id.shop_collect_coupon_list_item_image);
			TextView id = (TextView) convertView
					.findViewById(R.id.shop_collect_coupon_list_item_id);
			TextView name = (TextView) convertView
					.findViewById(R.id.shop_collect_coupon_list_item_name);
			TextView tel = (TextView) convertView
					.findViewById(R.id.shop_collect_coupon_list_item_tel);
			Button deletecollect = (Button) convertView
					.findViewById(R.id.shop_collect_coupon_list_item_deleteCollect);

			CollectCoupon contact = getItem(position);
			id.setText(contact.getID());
			// The button sends the record's getID, not getCouponId.
			final String usercouponid = contact.getID();
			name.setText(contact.getCouponName());
			tel.setText(contact.getCompanyName() + "  联系电话：" + contact.getTel());
			// The logo stays when the URL is null or the picture fails to load.
			image.setImageResource(R.drawable.logo);
			if (contact.getImageUrl() != null) {
				// A cache hit is set at once below; a miss is set later by the callback, which
				// skips a null result so the logo remains.
				Drawable cachedImage = asyncImageLoader.loadDrawable(contact.getImageUrl(),
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								if (imageDrawable != null)
									image.setImageDrawable(imageDrawable);
							}
						});
				if (cachedImage != null)
					image.setImageDrawable(cachedImage);
			}
			deletecollect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DeleteClass().execute(usercouponid);
				}
			});
			return convertView;
		}
	}

	/**
	 * Loads the collection once per onCreate. The result is null when no network is connected.
	 */
	class LoadingClass extends AsyncTask<Void, Void, GetCollectionCouponResponse> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected GetCollectionCouponResponse doInBackground(Void... params) {
			GetCollectionCouponResponse couponCollection = null;
			// Offline, nothing is requested and null goes to onPostExecute, which reports a
			// network problem.
			if (isNetworkConnected()) {
				couponCollection = new Vipapi().getCouponCollection(GetUserId());
			}
			return couponCollection;
		}

		@Override
		protected void onPostExecute(GetCollectionCouponResponse result) {
			dismissProgressDialog();
			// Code "0" carries rows, "1" means an empty collection, and any other code counts as a
			// failure.
			if (result == null) {
				showResult("请检查网络连接！");
			} else if (result.getCode().equals("0")) {
				// Appends rather than replaces; the list is still empty here because the task runs
				// from onCreate only.
				userlists.addAll(result.getCouponcollectlist());
				listView.setAdapter(new CouponListItemAdapter(
						ShopCollectCoupon.this, userlists));
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}
	}

	/**
	 * Deletes one collected coupon by its collection record's id.
	 */
	class DeleteClass extends AsyncTask<String, String, AddCouponResponse> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("删除中，请稍后....");
		}

		@Override
		protected AddCouponResponse doInBackground(String... params) {
			AddCouponResponse response = null;
			if (isNetworkConnected()) {
				// params[0] is the record id captured by the tapped row's button.
				response = new Vipapi().cancelCollectCouponResponse(params[0]);
			}
			return response;
		}

		@Override
		protected void onPostExecute(AddCouponResponse result) {
			dismissProgressDialog();
			// Only code "0" counts as deleted; every other code, "1" included, shows the failure
			// toast.
			if (result == null) {
				showResult("请检查网络连接！");
			} else if (result.getCode().equals("0")) {
				showResult("删除成功！");
				// Reloads the list from the server, as ShopCollect does.
				finish();
				// finish only marks this screen as finishing, so it can still start the fresh
				// copy, whose onCreate runs LoadingClass again.
				startActivity(new Intent(ShopCollectCoupon.this, ShopCollectCoupon.class));
			} else {
				showResult("删除失败！");
			}
		}
	}

	/**
	 * Short toast shared by both tasks' onPostExecute.
	 */
	private void showResult(String result) {
		Toast.makeText(ShopCollectCoupon.this, result, Toast.LENGTH_SHORT).show();
	}
}
