/*
 * Shows one check box bound to the boolean "accept" in the private "data" preferences, which
 * defaults to true when unset, and saves each toggle at once. RefreshService reads the same key to
 * decide whether to poll for new activities and coupons.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class PersonalSettings extends BaseUI {

	private String titleName = "个人设置";
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private SharedPreferences sp;
	private CheckBox box;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_settings);

		myTitleBar = (TitleBar) findViewById(R.id.personal_settings_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.personal_settings_homebar);
		box = (CheckBox) findViewById(R.id.personal_settings_box);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("更多设置");
		myTitleBar.titleNotice.init(getWindowManager());
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		box.setChecked(true);
		// The stored value replaces the checked state set just above; with no saved value it stays
		// true.
		box.setChecked(sp.getBoolean("accept", true));
		// Attached after both setChecked calls, so restoring the saved state does not write it
		// back.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				sp = getSharedPreferences("data", Context.MODE_PRIVATE);
				sp.edit().putBoolean("accept", isChecked).commit();

			}
		});

	}

}
