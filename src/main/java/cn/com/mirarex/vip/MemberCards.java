/*
 * Shows the member card description, loaded from the member_cards2 string resource, under a title
 * bar whose back button closes the screen.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class MemberCards extends BaseUI
{
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private TextView view;
	private String titleName = "会员卡";

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.member_cards);

		myTitleBar = (TitleBar) findViewById(R.id.member_cards_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.member_cards_homebar);
		view=(TextView)findViewById(R.id.cardtext);
		// The text comes from a bundled resource, so this page shows it without any network
		// request.
		view.setText(R.string.member_cards2);

		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("天翼俱乐部会员卡");

		myTitleBar.titleNotice.init(getWindowManager());

		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}
}
