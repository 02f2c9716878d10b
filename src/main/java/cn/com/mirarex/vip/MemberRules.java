/*
 * Lists three membership-rule headings and opens MemberRulesInfo for the one tapped, passing its
 * list position as the "position" extra. The order of headings in rules therefore decides which
 * text the detail screen shows, because that screen picks its content by this index.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class MemberRules extends BaseUI{
	private ListView myListView;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="会员章程";
	/**
	 * Indices 0, 1 and 2 here map to MemberRulesInfo's cases 0, 1 and 2; reordering the entries
	 * changes which rule text each heading opens.
	 */
	private String[] rules={"1.会员资格有效期","2.会员资格取消","3.会员权利义务"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_rules);
		myTitleBar=(TitleBar)findViewById(R.id.member_rules_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_rules_homebar);
		myListView=(ListView)findViewById(R.id.member_rules_list_listview);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("天翼俱乐部会员章程");
		myTitleBar.titleNotice.init(this.getWindowManager());
		RulesList rulesList=new RulesList(this,rules);
		myListView.setAdapter(rulesList);
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				// The row position, 0 to 2, is the only data passed; MemberRulesInfo reads it back
				// with getInt.
				intent.putExtra("position", position);
				intent.setClass(MemberRules.this, MemberRulesInfo.class);
				startActivity(intent);
			}
		});
	}
	class RulesList extends BaseAdapter{
		private LayoutInflater mInflater;
		private String[] items;
		public RulesList(Context context,String[] items) {
			mInflater=LayoutInflater.from(context);
			this.items=items;
		}
		@Override
		public int getCount() {
			return items.length;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position instead of the heading string.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parent) {
		    ViewHolderUser holder;
		    // Each call inflates a new row and ignores convertView, so no state from a recycled
		    // row survives; the holder is not stored as a tag.
		    convertView=mInflater.inflate(R.layout.member_rules_list_item,null);
			holder=new ViewHolderUser();
			holder.name=(TextView)convertView.findViewById(R.id.member_rules_list_item_rules);
			holder.name.setText(items[position]);
			return convertView;
		}
	}
	static class ViewHolderUser{
		TextView name;
	}
}
