/*
 * Shows a past activity entirely from intent extras, with no network request. The "dis" string
 * array fills the text fields, and the "image" list of ActivityImage feeds a Gallery through
 * ImageAdapter. The adapter loads each picture with AsyncImageLoader and falls back to the logo
 * drawable. Tapping a gallery item opens CallActivityInfoOldImageGallery with the tapped position
 * and the whole list, so that screen can start on the same image.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.ActivityImage;
import cn.com.mirarex.task.AsyncImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallActivityInfoOld extends BaseUI {
	private TextView MyActivityID;
	private TextView MyActivityName;
	private TextView MyActivityPublishDate;
	private TextView MyActivityBeginDate;
	private TextView MyActivityAbout;
	private TextView MyActivityTel;
	private TextView MyActivityCount;
	private TextView MyActivityTextAbout;
	private TextView MyActivityWarmPrompt;
	private TextView MyActivitySumUp;

	private String titleName = "活动详情";

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;

	private String about;
	private String aboutPreview;

	private int lenght;

	private ImageAdapter adapter;

	private Gallery MyActivitygallery;
	
	private LinearLayout ll;
	
	private TextView tishi;

	/**
	 * Replaced in onCreate by the list from the intent; the same object is later handed to the
	 * adapter and to the full-screen gallery.
	 */
	private List<ActivityImage> images = new ArrayList<ActivityImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_old_list_info);

		myTitleBar = (TitleBar) findViewById(R.id.activity_old_list_info_titlebar);

		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("点击可参见活动报名");
		myTitleBar.titleNotice.init(getWindowManager());
		myHomeBar = (HomeBar) findViewById(R.id.activity_old_list_info_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);

		MyActivityID = (TextView) findViewById(R.id.activity_old_list_info_textType);
		MyActivityName = (TextView) findViewById(R.id.activity_old_list_info_textName);
		MyActivityPublishDate = (TextView) findViewById(R.id.activity_old_list_info_textTime);
		MyActivityBeginDate = (TextView) findViewById(R.id.activity_old_list_info_beginTime);
		MyActivityAbout = (TextView) findViewById(R.id.activity_old_list_info_content);
		MyActivityTel = (TextView) findViewById(R.id.activity_old_list_info_tel);
		MyActivityCount = (TextView) findViewById(R.id.activity_old_list_info_count);
		MyActivitygallery = (Gallery) findViewById(R.id.activity_old_list_info_gallery);
		MyActivityTextAbout = (TextView) findViewById(R.id.activity_old_list_info_aboutText);
		MyActivityWarmPrompt = (TextView) findViewById(R.id.activity_old_list_info_warmprompt);
		MyActivitySumUp = (TextView) findViewById(R.id.activity_old_list_info_sumup);
		tishi = (TextView) findViewById(R.id.activity_old_list_info_tishi);
		ll = (LinearLayout) findViewById(R.id.activity_old_list_info_layouttop);

		Intent i = getIntent();
		// Index 0 is the ID, 1 the name, 2 the publish date, 3 the start date, 4 the description,
		// 6 the phone, 7 the count, 8 the warm prompt and 9 the summary, so the array needs at
		// least ten entries.
		String[] myactivitydate = i.getStringArrayExtra("dis");
		// The extra must be present, because size() is called on the list right after this cast.
		images = (List<ActivityImage>) i.getSerializableExtra("image");
		// With no images the top layout and gallery are hidden and tishi is shown. The adapter
		// stays null, so the gallery gets no adapter.
		if (images.size() == 0) {
			ll.setVisibility(View.GONE);
			MyActivitygallery.setVisibility(View.GONE);
			tishi.setVisibility(View.VISIBLE);
		} else {
			adapter = new ImageAdapter(CallActivityInfoOld.this, images);
		}

		MyActivityID.setText(myactivitydate[0]);
		MyActivityID.setVisibility(View.GONE);
		MyActivityName.setText(myactivitydate[1]);
		MyActivityPublishDate.setText("发布时间:" + myactivitydate[2]);
		MyActivityBeginDate.setText("开始时间:" + myactivitydate[3]);
		about = myactivitydate[4];
		// Same 80-character rule as the live details screen. Exactly 80 characters gives no
		// "......", because lenght > 80 is false, and the expand link is hidden.
		aboutPreview = about.substring(0, about.length() > 80 ? 80 : about.length());
		lenght = about.length();
		if (lenght > 80) {
			MyActivityAbout.setText("活动内容:" + aboutPreview + "......");
			// Here the link's visibility is set in both branches instead of relying on its layout
			// default.
			MyActivityTextAbout.setVisibility(View.VISIBLE);
		} else {
			MyActivityAbout.setText("活动内容:" + aboutPreview);
			MyActivityTextAbout.setVisibility(View.GONE);
		}
		MyActivityTextAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityAbout.setText("活动内容:" + about);
				MyActivityTextAbout.setVisibility(View.GONE);
			}
		});
		MyActivityTel.setText("报名电话:" + myactivitydate[6]);
		MyActivityCount.setText("参加人数:" + myactivitydate[7]);
		MyActivityWarmPrompt.setText("温馨提示:" + myactivitydate[8]);
		MyActivitySumUp.setText("活动总结:" + myactivitydate[9]);

		// 动态加载ImageAdapter
		MyActivitygallery.setAdapter(adapter);

		// Two or more images put the second one (index 1) in the centre. One image gives 1 / 2 =
		// 0, and an empty list also gives 0.
		if (images.size() > 1) {
			MyActivitygallery.setSelection(1);
		} else {
			MyActivitygallery.setSelection(images.size() / 2);

		}

		// The position and the whole list go to the full-screen gallery; the list is cast to
		// Serializable so it can travel as an extra, just as it arrived.
		MyActivitygallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(CallActivityInfoOld.this,
						CallActivityInfoOldImageGallery.class);
				i.putExtra("itemid", position);
				i.putExtra("image", (Serializable) images);
				startActivity(i);
			}
		});

		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * Builds one gallery cell per ActivityImage. getItem and getItemId both return the position
	 * rather than the image.
	 */
	class ImageAdapter extends BaseAdapter {

		private Context context;
		private int gitemBackground;
		private List<ActivityImage> drawables;
		public AsyncImageLoader asyncImageLoader;

		public ImageAdapter(Context c, List<ActivityImage> drawables) {

			context = c;
			this.drawables = drawables;
			asyncImageLoader = new AsyncImageLoader();

			// Reads the first attribute of the HelloGrallery styleable as the cell background
			// resource, or 0 if it is unset. recycle() hands the TypedArray back, so it must not
			// be read after that.
			TypedArray attr = context
					.obtainStyledAttributes(R.styleable.HelloGrallery);
			gitemBackground = attr.getResourceId(0, 0);
			attr.recycle();
		}

		public int getCount() {
			return drawables.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			MyHolder holder;
			// Inflates a cell only when there is no view to recycle; a recycled view brings its
			// MyHolder back through the tag.
			if (convertView == null) {
				holder = new MyHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_old_list_info_gallery_item, null);
				holder.imagerview = (ImageView) convertView
						.findViewById(R.id.activity_old_list_info_gallery_item);
				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}

			holder.imagerview.setBackgroundResource(gitemBackground);

			String url = drawables.get(position).getImageurl();
			// A null URL, or one without any of the listed extensions, shows the logo. The check
			// uses contains, so "a.jpg?x=1" counts as an image too.
			if (url == null) {
				holder.imagerview.setImageResource(R.drawable.logo);
			} else if (url.contains(".jpg") || url.contains(".JPG")
					|| url.contains(".bmp") || url.contains(".BMP")
					|| url.contains(".png") || url.contains(".PNG")) {
				// A final copy of the holder, so the anonymous callback can reach its ImageView.
				final MyHolder holder1 = holder;
				Drawable cachedImage = asyncImageLoader.loadDrawable(url,
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								ImageView imageViewByTag = holder1.imagerview;
								if (imageDrawable != null) {
									
									imageViewByTag
											.setImageDrawable(imageDrawable);
								} else {
									holder1.imagerview
											.setImageResource(R.drawable.logo);
								}
							}
						});
				// If loadDrawable hands back a drawable it is shown at once; otherwise the logo
				// stays until the callback sets the loaded image, or the logo again if loading
				// gave null.
				if (cachedImage == null) {
					holder.imagerview.setImageResource(R.drawable.logo);
				} else {
					holder.imagerview.setImageDrawable(cachedImage);
				}
			} else {
				holder.imagerview.setImageResource(R.drawable.logo);
			}

			return convertView;
		}
	}

	/**
	 * Holds the cell's ImageView as the view tag, so recycled cells skip findViewById.
	 */
	class MyHolder {
		public ImageView imagerview;
	}
}
