/*
 * Shows a static membership-grade screen: onCreate fills a title bar, a set of scrollable notice
 * text views and a list whose rows each pair a card name with its point range. Initialization
 * fills the shared member_grades list, and the GradesList adapter reads that same list instance,
 * so the list has to be filled before the adapter is attached. The title bar's back button ends
 * the activity.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.MyListView;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.Grades;

import java.util.ArrayList;
import java.util.List;

public class MemberGrades extends BaseUI{
	private MyListView myListView;
	private TextView view1,view2,view3,view4,view5;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="会员级别";
	/**
	 * Filled by Initialization and handed by reference to GradesList; entries are added highest
	 * grade first, and rows appear in that order.
	 */
	private List<Grades> member_grades=new ArrayList<Grades>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memeber_grades);
		myTitleBar=(TitleBar)findViewById(R.id.member_grades_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_grades_homebar);
		myListView=(MyListView)findViewById(R.id.member_grades_list);
		view1=(TextView)findViewById(R.id.view);
		view2=(TextView)findViewById(R.id.attention2);
		view3=(TextView)findViewById(R.id.attention3);
		view4=(TextView)findViewById(R.id.ip1);
		view5=(TextView)findViewById(R.id.ip2);
		view1.setText(R.string.member_grades_E2);
		view2.setText(R.string.member_grades_attention2);
		view3.setText(R.string.member_grades_attention3);
		// The fourth notice view is hidden rather than given text; the other four each get a
		// string resource.
		view4.setVisibility(View.GONE);
		view5.setText(R.string.member_rules4_3);
		// A scrolling movement method lets each text view scroll its own text when it is longer
		// than the view's height.
		view1.setMovementMethod(ScrollingMovementMethod.getInstance());
		view2.setMovementMethod(ScrollingMovementMethod.getInstance());
		view3.setMovementMethod(ScrollingMovementMethod.getInstance());
		view4.setMovementMethod(ScrollingMovementMethod.getInstance());
		view5.setMovementMethod(ScrollingMovementMethod.getInstance());
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("天翼俱乐部会员级别");
		myTitleBar.titleNotice.init(this.getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		// Runs before the adapter is built; nothing here notifies GradesList of later changes, so
		// entries added afterwards would not show until the list is refreshed.
		Initialization();
		
		GradesList gradesList=new GradesList(this,member_grades);
		myListView.setAdapter(gradesList);
		
	}
	/**
	 * Adds three grades (diamond, gold and silver), each with a card label and a point range for
	 * E, so the list shows three rows; calling it twice would append duplicates.
	 */
	public void Initialization(){
		Grades grade1=new Grades();
		Grades grade2=new Grades();
		Grades grade3=new Grades();
		Grades grade4=new Grades();
		grade1.setCard("钻石卡");
		grade1.setPoints("E>=6000分");
		grade2.setCard("金卡");
		grade2.setPoints("3600分<=E<6000分");
		grade3.setCard("银卡");
		grade3.setPoints("1800分<=E<3600分");
		member_grades.add(grade1);
		member_grades.add(grade2);
		member_grades.add(grade3);
	}
	class GradesList extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<Grades> items;
	    public GradesList(Context context,List<Grades>  items) {
			this.items=items;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Grades entry; code that needs the data must
			// index items.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position,View convertView,final ViewGroup parent) {
		    ViewHolderUser holder;
			// A fresh row is inflated only when the list has none to recycle; the holder stored as
			// its tag avoids repeated findViewById calls when the row is reused.
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.member_grades_list_item,null);
				holder=new ViewHolderUser();
				holder.card=(TextView)convertView.findViewById(R.id.member_grades_item_card);
				holder.points=(TextView)convertView.findViewById(R.id.member_grades_item_points);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolderUser) convertView.getTag();
			}
			// A recycled row still holds the previous row's text, so both fields are overwritten
			// on every call.
			Grades contact=items.get(position);
			holder.card.setText(contact.getCard());
			holder.points.setText(contact.getPoints());
			return convertView;
		}	
	}
	static class ViewHolderUser{
		TextView card;
		TextView points;
	}
}
