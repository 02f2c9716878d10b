/*
 * Shows the points-service entry screen, with a title bar whose back button closes it. The credit
 * panel and the points button both open CreditInfo. onCreate also starts InformationClass, which
 * checks the network, builds a Vipapi object and returns null. It has no onPostExecute, so it
 * changes nothing on screen.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

/**
 * 移动会员活动积分功能实现
 */
public class Credit extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private String titleName="积分服务";
	private Button button_jifen;
	private LinearLayout layout_credit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit);
		button_jifen=(Button)findViewById(R.id.button_jifen);
		layout_credit=(LinearLayout)findViewById(R.id.layout_credit);
		myTitleBar=(TitleBar)findViewById(R.id.member_titlebar);
		myHomeBar=(HomeBar)findViewById(R.id.member_homebar);
		
		// The command button is hidden, so only the title bar's back button responds.
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部积分服务专区，在此您可以了解电信公司各种积分活动服务项目。");
		myTitleBar.titleNotice.init(getWindowManager());
		
		myTitleBar.setBackOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		// The panel and the button lead to the same screen, so changing the target means changing
		// both listeners.
		layout_credit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(Credit.this, CreditInfo.class);
				startActivity(intent);
			}
		
		});
		
		button_jifen.setOnClickListener(new View.OnClickListener()
		   {
			@Override
			public void onClick(View arg0) {
			Intent intent=new Intent();
			intent.setClass(Credit.this, CreditInfo.class);
			startActivity(intent);
			}
		     
		   });
		new InformationClass().execute();
	}
	
	class InformationClass extends AsyncTask<String, String, VipResponse>{

		@Override
		protected VipResponse doInBackground(String... arg0) {
			if(isNetworkConnected())
			{
				Vipapi api =new Vipapi();

			}
			return null;
		}
		private void showResult(String result)
		{
			Toast.makeText(Credit.this, result, Toast.LENGTH_SHORT).show();
		}
		
	}	
	
	

}
