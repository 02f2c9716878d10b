/*
 * Shows the signed-in user's member details and opens a follow-up screen with their QQ details. On
 * creation, LoadingClass fetches the profile with getMyInformation627 for GetUserId() and writes
 * seven values into the TextViews. The button starts InformationClass, which fetches QQ info and
 * starts CompleteTitleInformation with that data as extras. Both tasks follow the same steps: show
 * a progress dialog, return null when there is no network, then branch on code "0" for success,
 * "1" for no information, and anything else for failure.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetUserAll627Response;
import cn.com.mirarex.api.GetUserQQInfoResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.UserqqInformation;

public class TitleInformation extends BaseUI

{
	private HomeBar myHomeBar;
	
	private TitleBar myTitleBar;
	
	/**
	 * These views are written only by LoadingClass.showResult when the profile request returns
	 * code "0".
	 */
	private TextView nameView,mobileView,sexView,emailView,typeNameView,telarea,expriedTime;
	
	private String titleName = "我的信息";
	private String userTypeID,typeName,name,sex,mobile,email,endLoginDate,addDate;
	private String Id,ctuserName,ctUserID,two_dime_url;
	private Button button;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_information);
		
		myTitleBar = (TitleBar)findViewById(R.id.title_information_titlebar);
		myTitleBar.setTitleName(titleName);
		
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部会员信息查询专区，在此您可以了解您的会员详细信息！");
		myTitleBar.titleNotice.init(getWindowManager());
		
		myHomeBar = (HomeBar)findViewById(R.id.title_information_homebar);
		
		nameView = (TextView)findViewById(R.id.title_information_name);
		mobileView = (TextView)findViewById(R.id.title_information_mobile);
		sexView = (TextView)findViewById(R.id.title_information_sex);
		emailView = (TextView)findViewById(R.id.title_information_email);
		typeNameView = (TextView)findViewById(R.id.title_information_typename);
		telarea = (TextView)findViewById(R.id.title_information_teltoarea);
		expriedTime = (TextView)findViewById(R.id.title_information_expriedTime);
		button = (Button)findViewById(R.id.title_information_button);
		
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		
		myTitleBar.setBackOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
			
		});
		
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Each tap starts a new task, so repeated taps send repeated requests and can open
				// the next screen more than once.
				new InformationClass().execute();
			}
			
		});
		new LoadingClass().execute();
	}
	
	class InformationClass extends AsyncTask<Void,Void,GetUserQQInfoResponse>
	{

		@Override
		protected GetUserQQInfoResponse doInBackground(Void... arg0)
		{
			GetUserQQInfoResponse response = null;
			// With no network the request is skipped and null is returned. onPostExecute shows the
			// network toast for that case.
			if (isNetworkConnected())
			{
				Vipapi api = new Vipapi();
				response = api.getUserQQInfo(GetUserId());
			}
			return response;
		}
		
		@Override
		protected void onPreExecute()
		{
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetUserQQInfoResponse result)
		{
			dismissProgressDialog();
			if (result == null)
			{
				showResult("请检查网络连接！");
			}
			else
			{
				showResult(result);
			}
		}

		private void showResult(GetUserQQInfoResponse result)
		{
			if (result.getCode().equals("0"))
			{
				UserqqInformation info = result.getUserqqinfo();
				// CompleteTitleInformation receives the values under the keys "qq", "birthday" and
				// "hobby"; the target screen must read those same keys.
				Intent i = new Intent(TitleInformation.this,CompleteTitleInformation.class);
				i.putExtra("qq", info.getQq());
				i.putExtra("birthday",info.getBirthday());
				i.putExtra("hobby", info.getHobby());
				startActivity(i);
			}
			else if (result.getCode().equals("1"))
			{
				showResult("没有可以查看的信息！");
			}
			else
			{
				showResult("加载失败！");
			}
		}

		private void showResult(String result)
		{
			Toast toast = Toast.makeText(TitleInformation.this, result, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	class LoadingClass extends AsyncTask<Void, Void, GetUserAll627Response>
	{
		@Override
		protected GetUserAll627Response doInBackground(Void... arg0)
		{
			GetUserAll627Response	 response = null;
			if (isNetworkConnected())
			{
				Vipapi api = new Vipapi();
				response = api.getMyInformation627(GetUserId());
			}
			return response;
		}

		@Override
		protected void onPreExecute()
		{
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(GetUserAll627Response result)
		{
			// The dialog is dismissed before any branch runs, so it closes whether the request
			// succeeded, failed or was skipped.
			dismissProgressDialog();
			if (result == null)
			{
				showResult("请检查网络连接！");
			}
			else
			{
				showResult(result);
			}
		}

		private void showResult(GetUserAll627Response result)
		{
			// On code "0", each field is read through result.getUinfo(), and each value goes to
			// the matching TextView in the layout.
			if (result.getCode().equals("0"))
			{
				nameView.setText(result.getUinfo().getName());
				mobileView.setText(result.getUinfo().getMobile());
				sexView.setText(result.getUinfo().getSex());
				emailView.setText(result.getUinfo().getEmail());
				typeNameView.setText(result.getUinfo().getTypeName());
				telarea.setText(result.getUinfo().getCityName());
				expriedTime.setText(result.getUinfo().getExpriedTime());
				
			}
			else if (result.getCode().equals("1"))
			{
				showResult("没有可以查看的信息！");
			}
			else
			{
				showResult("加载失败！");
			}
		}

		/**
		 * The String overload shows short toasts for both the no-network message and the non-zero
		 * result codes.
		 */
		private void showResult(String result)
		{
			Toast toast = Toast.makeText(TitleInformation.this, result, Toast.LENGTH_SHORT);
			toast.show();
		}

	}
}
