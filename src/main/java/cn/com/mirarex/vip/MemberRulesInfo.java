/*
 * Shows the text of one membership rule, chosen by the "position" extra that MemberRules puts in
 * the starting intent. onCreate reads that index, sets up the title bar and five text views, and
 * then setMemberRules fills them from string resources, passing each one through the inherited
 * ToDBC.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class MemberRulesInfo extends BaseUI{
	private int ID;
	private TextView text1,text2,text3,text4,text5;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="会员章程";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The index is read before super.onCreate. An intent with no extras makes getExtras()
		// return null, so the caller has to supply a bundle; if the bundle lacks the key, getInt
		// returns 0.
		ID=getIntent().getExtras().getInt("position");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_rules_info);
		myTitleBar=(TitleBar)findViewById(R.id.member_rules_info_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_rules_info_homebar);
		text1=(TextView)findViewById(R.id.text1);
		text2=(TextView)findViewById(R.id.text2);
		text3=(TextView)findViewById(R.id.text3);
		text4=(TextView)findViewById(R.id.text4);
		text5=(TextView)findViewById(R.id.text5);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("天翼俱乐部会员章程");
		myTitleBar.titleNotice.init(this.getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		setMemberRules(ID);
	}
	/**
	 * 根据所选条目显示对应的章程内容
	 */
	private void setMemberRules(int index){
		// Indices 0 and 3 set only a heading and one body text, leaving text3 to text5 as the
		// layout defines them. Indices 1 and 2 fill all five views from numbered resources, and
		// any other value leaves every view unchanged.
		if(index==0){
			text1.setText("会员有效期");
			text2.setText(ToDBC(getResources().getString(R.string.member_rules1)));
		} else if(index==3){
			text1.setText("会员卡的使用");
			text2.setText(ToDBC(getResources().getString(R.string.member_rules2)));
		} else if(index==1){
			text1.setText(ToDBC(getResources().getString(R.string.member_rules2_1)));
			text2.setText(ToDBC(getResources().getString(R.string.member_rules2_2)));
			text3.setText(ToDBC(getResources().getString(R.string.member_rules2_3)));
			text4.setText(ToDBC(getResources().getString(R.string.member_rules2_4)));
			text5.setText(ToDBC(getResources().getString(R.string.member_rules2_5)));
		} else if(index==2){
			text1.setText(ToDBC(getResources().getString(R.string.member_rules3_1)));
			text2.setText(ToDBC(getResources().getString(R.string.member_rules3_2)));
			text3.setText(ToDBC(getResources().getString(R.string.member_rules3_3)));
			text4.setText(ToDBC(getResources().getString(R.string.member_rules3_4)));
			text5.setText(ToDBC(getResources().getString(R.string.member_rules3_5)));
		}
	}
}
