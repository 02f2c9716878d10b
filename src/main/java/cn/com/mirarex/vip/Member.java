/*
 * Shows the member services menu: four buttons, each opening its own page for service content,
 * grades, cards or rules. onCreate sets up the title bar, wires the back button to close the
 * screen, and starts InformationClass when the page opens. Each menu click builds a fresh explicit
 * Intent, so the tapped page opens on top and Back returns to this menu.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class Member extends BaseUI
{
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private Button service_content,service_level,service_rule;
	private String titleName = "会员服务";
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.member);
		
		myTitleBar = (TitleBar) findViewById(R.id.member_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.member_homebar);
		service_content=(Button)findViewById(R.id.service_content);
		service_level=(Button)findViewById(R.id.service_level);
		service_rule=(Button)findViewById(R.id.service_rule);
		
		myTitleBar.setCommendVisible(false);		
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部会员服务专区，在此您可以了解电信公司各种差异化服务项目。");

		// The notice is initialised with the window manager after its text is set.
		myTitleBar.titleNotice.init(getWindowManager());
		
		// Back simply finishes this activity and returns to the previous screen.
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		new InformationClass().execute(new String[] {});
		
		
		service_content.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.setClass(Member.this, MemberServices.class);
				startActivity(intent);
			}
		});
		service_level.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.setClass(Member.this, MemberGrades.class);
				startActivity(intent);
			}
		});
		// The card button has no field of its own; it is looked up and wired in one step.
		findViewById(R.id.service_card).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.setClass(Member.this, MemberCards.class);
				startActivity(intent);
			}
		});
		service_rule.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.setClass(Member.this, MemberRules.class);
				startActivity(intent);
			}
		});
	}
	
	class InformationClass extends AsyncTask<String, String, VipResponse>
	{

		@Override
		protected VipResponse doInBackground(String... params)
		{
			if ((isNetworkConnected()))
			{
				// 联网操作
				Vipapi vipApi = new Vipapi();
			}
			return null;
		}
		private void showResult(String result)
		{

			Toast.makeText(Member.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
