/*
 * A static club-introduction screen: it shows its layout, sets the title bar's command image and
 * notice, and closes when the back button is pressed.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class ClubIntroduction extends BaseUI {

	private TitleBar myTitleBar;
	private HomeBar myHomeBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clubintroduction_list);

		myTitleBar = (TitleBar) findViewById(R.id.clubintroduction_list_titlebar);
		myTitleBar.titleNotice.init(getWindowManager());

		myHomeBar = (HomeBar) findViewById(R.id.clubintroduction_list_homebar);

		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		// 设置左侧返回的事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
