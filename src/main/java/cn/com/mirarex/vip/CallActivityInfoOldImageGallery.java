/*
 * Shows activity images full screen in a Gallery, starting at the position passed in the "itemid"
 * extra. The "image" list goes to an ImageAdapter that builds a new ImageView for each position.
 * Each view is sized to the display width and 80% of its height, and is loaded with the same URL
 * check and logo fallback as the previous screen's adapter.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.mirarex.model.ActivityImage;
import cn.com.mirarex.task.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CallActivityInfoOldImageGallery extends BaseUI {
	private Gallery gallery;
	
	private WindowManager wmanager; 
	
	private Display display;
	
	private int item;
	
	private List<ActivityImage> images = new ArrayList<ActivityImage>();
	
	private ImageAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_list_info_imagegallery);
		
		gallery = (Gallery) findViewById(R.id.activity_old_list_info_imagegallery__gallery);
		
		wmanager = getWindowManager();  
		// Kept so that getView can size each cell from the screen size.
		display = wmanager.getDefaultDisplay();
		
		Intent i = getIntent();
		images = (List<ActivityImage>) i.getSerializableExtra("image");
		// Without the extra the gallery starts at position 0.
		item = i.getIntExtra("itemid", 0);
		
		adapter = new ImageAdapter(CallActivityInfoOldImageGallery.this,images);
		gallery.setAdapter(adapter);
		gallery.setSelection(item);
	}
	
	class ImageAdapter extends BaseAdapter {

		private Context context;
		private int gitemBackground;
		private List<ActivityImage> drawables;
		public AsyncImageLoader asyncImageLoader;

		public ImageAdapter(Context c,List<ActivityImage> drawables) {

			context = c;
			this.drawables = drawables;
			asyncImageLoader = new AsyncImageLoader();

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

			// A new view is made on every call, and convertView is never used, so each load
			// callback writes to the view it was made for.
			ImageView imageview = new ImageView(context);

			// Same rule as the list screen: a null URL or one without a listed image extension
			// shows the logo.
			String url = drawables.get(position).getImageurl();
			if (url == null) {
				imageview.setImageResource(R.drawable.logo);
			} else if (url.contains(".jpg") || url.contains(".JPG")
					|| url.contains(".bmp") || url.contains(".BMP")
					|| url.contains(".png") || url.contains(".PNG")) {
				Drawable cachedImage = asyncImageLoader.loadDrawable(url,
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (imageDrawable != null) {
									imageview
											.setImageDrawable(imageDrawable);
								} else {
									imageview
											.setImageResource(R.drawable.logo);
								}
							}
						});
				if (cachedImage == null) {
					imageview.setImageResource(R.drawable.logo);
				} else {
					imageview.setImageDrawable(cachedImage);
				}
			} else {
				imageview.setImageResource(R.drawable.logo);
			}

			// On a 1080 × 1920 display each cell is 1080 × 1536, since 1920 × 0.8 = 1536 before
			// the int cast drops any fraction.
			imageview.setLayoutParams(new Gallery.LayoutParams(
					display.getWidth(),(int)(display.getHeight()*0.8)));
			// FIT_XY stretches the image to fill the whole cell and ignores its aspect ratio.
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			
			return imageview;
		}
	}
}
