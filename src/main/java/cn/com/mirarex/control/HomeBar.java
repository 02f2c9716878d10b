/*
 * Builds a five-item bottom navigation bar from the homebar layout and links each item to a fixed
 * activity. The constructor fills the item and image arrays and then calls bindEvent, which reads
 * the view's styled attributes through the stored context and attribute set. The currentIndex
 * attribute is read once, so only one item can show its active image, and that choice stays fixed
 * after construction. Each item's click starts its own prebuilt Intent.
 */
package cn.com.mirarex.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.mirarex.vip.BeforeLocalSearch;
import cn.com.mirarex.vip.Main;
import cn.com.mirarex.vip.More;
import cn.com.mirarex.vip.R;
import cn.com.mirarex.vip.ShopCollect;
import cn.com.mirarex.vip.Telphone;

public class HomeBar extends LinearLayout{
	
	
	private Context myContext;
	/**
	 * Kept so that bindEvent can read the HomeBar styleable after the constructor has handed it
	 * off.
	 */
	private AttributeSet myAttrs;
	private LinearLayout[] myToolbarItems;
	private ImageView[] myImageView;
	
	public HomeBar(Context context,AttributeSet attrs) {
		super(context,attrs);
		myContext = context;
		myAttrs = attrs;
		LayoutInflater.from(context).inflate(R.layout.homebar, this);
		
		
		// Slots 0 to 4 must follow the same order as the images below and the intents in
		// bindEvent, because all three arrays share one index per item.
		myToolbarItems = new LinearLayout[5];
		myToolbarItems[0] = (LinearLayout)this.findViewById(R.id.mian_btn);
		myToolbarItems[1] = (LinearLayout)this.findViewById(R.id.vip_btn);
		myToolbarItems[2] = (LinearLayout)this.findViewById(R.id.location_btn);
		myToolbarItems[3] = (LinearLayout)this.findViewById(R.id.contact_btn);
		myToolbarItems[4] = (LinearLayout)this.findViewById(R.id.more_btn);
		
		
		myImageView = new ImageView[5];
		myImageView[0] = (ImageView)this.findViewById(R.id.mian_img);
		myImageView[1] = (ImageView)this.findViewById(R.id.vip_img);
		myImageView[2] = (ImageView)this.findViewById(R.id.location_img);
		myImageView[3] = (ImageView)this.findViewById(R.id.contact_img);
		myImageView[4] = (ImageView)this.findViewById(R.id.more_img);
		
		
		// Called last because it indexes into both arrays and would hit null slots if they were
		// not filled yet.
		bindEvent();

	}

	private void bindEvent(){
		
		Intent[] itemIntents = new Intent[5];
		itemIntents[0] = new Intent(myContext, Main.class);
		itemIntents[1] = new Intent(myContext, ShopCollect.class);
		itemIntents[2] = new Intent(myContext, BeforeLocalSearch.class);
		itemIntents[3] = new Intent(myContext, Telphone.class);
		itemIntents[4] = new Intent(myContext, More.class);
		
        TypedArray a = myContext.obtainStyledAttributes(myAttrs,R.styleable.HomeBar);
        // The currentIndex attribute picks the highlighted item. The -1 default, or any
        // value outside 0 to 4, leaves every item showing its plain image.
        int currentIndex = a.getInt(R.styleable.HomeBar_currentIndex, -1);
        a.recycle();

		// Each slot picks its "_a" drawable only when its index equals currentIndex. For example,
		// currentIndex 2 gives image 2 vip_1_wz_a and the other four their plain drawables.
		if(currentIndex==0){
            myImageView[0].setBackgroundResource(R.drawable.vip_1_home_a);  
        }else{
        	myImageView[0].setBackgroundResource(R.drawable.vip_1_home);  
        }
		if(currentIndex==1){
            myImageView[1].setBackgroundResource(R.drawable.vip_1_yh_a);  
        }else{
        	myImageView[1].setBackgroundResource(R.drawable.vip_1_yh);   
        }
		if(currentIndex==2){
            myImageView[2].setBackgroundResource(R.drawable.vip_1_wz_a);  
        }else{
        	myImageView[2].setBackgroundResource(R.drawable.vip_1_wz);   
        }
		if(currentIndex==3){
            myImageView[3].setBackgroundResource(R.drawable.vip_1_tel_a);  
        }else{
        	myImageView[3].setBackgroundResource(R.drawable.vip_1_tel);   
        }
		if(currentIndex==4){
            myImageView[4].setBackgroundResource(R.drawable.vip_1_more_a);  
        }else{
        	myImageView[4].setBackgroundResource(R.drawable.vip_1_more);   
        }

		// Copying the Intent into a final local lets each anonymous listener capture its own
		// item's Intent.
		for(int i = 0; i < 5; i ++ ){
			final Intent intent = itemIntents[i];
			myToolbarItems[i].setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					// With CLEAR_TOP, if the target activity is already in the task, the
					// activities above it are finished and it comes to the front instead of a
					// second copy being stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myContext.startActivity(intent);
					myContext.getApplicationContext();
				}
			});

		}
	}
}
