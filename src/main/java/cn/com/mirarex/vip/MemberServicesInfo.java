/*
 * Shows the detail text and the eligible card tiers for one service, chosen by the "position"
 * extra from MemberServices. The index selects an entry of the member_services_info array and,
 * through setMemberRight, a tier label built on the same position thresholds as the service list's
 * icons.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class MemberServicesInfo extends BaseUI{
	private ListView myListView;
	private int ID;
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="服务内容";
	private String[] member_services_content;
	private TextView member_service,member_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memeber_services_info);
		ID=getIntent().getExtras().getInt("position");
		member_services_content=getResources().getStringArray(R.array.member_services_info);
		myTitleBar=(TitleBar)findViewById(R.id.member_services_info_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_services_info_homebar);
		member_service=(TextView)findViewById(R.id.member_service);
		member_right=(TextView)findViewById(R.id.member_right);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("天翼俱乐部服务详情");
		myTitleBar.titleNotice.init(this.getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		// An index at or beyond the array length throws ArrayIndexOutOfBoundsException, so the
		// array needs at least as many entries as the service list.
		member_service.setText(ToDBC(member_services_content[ID]));
		setMemberRight(ID);
	}
	/**
	 * The checks run in order, and later ones overwrite earlier text. For example, index 1 first
	 * gets the three-tier label from index<11, and then index<2 replaces it with the four-tier
	 * label.
	 */
	private void setMemberRight(int index){
		if(index<11){
			member_right.setText("钻石卡会员  金卡会员  银卡会员");
		}
		if(index>=11&&index<=16){
		    member_right.setText("钻石卡会员  金卡会员");
		}
		if(index>16){
			member_right.setText("钻石卡会员");
		}
		if(index<2){
			member_right.setText("钻石卡会员  金卡会员  银卡会员 翼生活");
		}
	}
	
}
