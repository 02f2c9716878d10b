/*
 * Shows one merchant coupon from a string array passed in the "ids" extra. Its six entries are
 * read in a fixed order: ID, name, description, publish date, start date and end date. Each entry
 * fills one text view. The ID view is filled but hidden. The back button only closes the screen.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class ShopSortCoupon extends BaseUI {

	private HomeBar myHomeBar;
	private TitleBar myTitleBar;
	private String titleName = "商家联盟";
	private TextView couponID;// 优条ID
	private TextView couponName;// 优条名称
	private TextView couponAbout;// 优条信息
	private TextView couponPublishDate;// 发布日期
	private TextView couponBDate;// 开始日期
	private TextView couponEDate;// 截止日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_sort_coupon);
		myTitleBar = (TitleBar) findViewById(R.id.shop_sort_coupon_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.shop_sort_coupon_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("您可以查看商家优惠项目");
		myTitleBar.titleNotice.init(getWindowManager());
		couponID = (TextView) findViewById(R.id.shop_sort_coupon_id);
		couponName = (TextView) findViewById(R.id.shop_sort_coupon_couponname);
		couponAbout = (TextView) findViewById(R.id.shop_sort_coupon_about);
		couponPublishDate = (TextView) findViewById(R.id.shop_sort_coupon_publishdate);
		couponBDate = (TextView) findViewById(R.id.shop_sort_coupon_bdate);
		couponEDate = (TextView) findViewById(R.id.shop_sort_coupon_edate);
		Intent cint = this.getIntent();

		// 获取商家优条信息
		String[] coupondate = cint.getStringArrayExtra("ids");
		couponID.setText(coupondate[0]);
		// The ID keeps its value in a view that is hidden from the user.
		couponID.setVisibility(View.GONE);
		couponName.setText(coupondate[1]);
		couponAbout.setText(coupondate[2]);
		couponPublishDate.setText(coupondate[3]);
		couponBDate.setText(coupondate[4]);
		couponEDate.setText(coupondate[5]);

		// 返回按钮单击事件
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
