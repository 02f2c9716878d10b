/*
 * Signs the user in with a phone number and an SMS verification code. It restores saved
 * credentials on start and can ask the server to text a code. On a successful login it writes
 * profile fields to the "data" preferences, optionally saves credentials, opens Main and closes
 * itself. It also holds two static bitmap caches: a byte-limited LruCache whose removed entries
 * move into a soft-reference map capped at 40 entries.
 */
package cn.com.mirarex.vip;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.mirarex.api.UserLoginResponse;
import cn.com.mirarex.api.VipResponse;
import cn.com.mirarex.api.Vipapi;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class Login extends BaseUI
{
	private static final int SOFT_CACHE_CAPACITY = 40;
	private final static int hardCachedSize = 1024 * 1024 * 8; // 8MB

	// Soft cache for bitmaps kicked out of hard cache
	public final static LinkedHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache =
			new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f, true)
	{
		@Override
		public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value)
		{
			return super.put(key, value);
		}
		// LinkedHashMap calls this after every put; returning true once size exceeds 40 drops the
		// eldest entry, so the 41st insert evicts one.
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest)
		{
			if (size() > SOFT_CACHE_CAPACITY){
				Log.v("tag", "Soft Reference limit , purge one");
				return true;
			}
			return false;
		}
	};

	// Hard cache sized by bitmap bytes; evicted bitmaps move to the soft cache
	public final static LruCache<String, Bitmap> sHardBitmapCache = new LruCache<String, Bitmap>(hardCachedSize)
	{
		@Override
		public int sizeOf(String key, Bitmap value)
		{
			return value.getRowBytes() * value.getHeight();
		}
		// LruCache calls this on eviction and also on explicit removal or replacement, so every
		// removed bitmap ends up in the soft cache.
		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
		{
			Log.v("tag", "hard cache is full , push to soft cache");
			sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
		}
	};

	private EditText userEdit,psdEdit;
	private Button getPsd,loginBtn;
	private CheckBox remPsd;
	private SharedPreferences sp;

	protected void onCreate(Bundle savedInstanceState)
	 {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		userEdit=(EditText)findViewById(R.id.user_edit);
		psdEdit=(EditText)findViewById(R.id.psd_edit);
		getPsd=(Button)findViewById(R.id.get_psd_btn);
		loginBtn=(Button)findViewById(R.id.login_btn);
		remPsd=(CheckBox)findViewById(R.id.rem_psd);
		
		initConfig();
		this.remPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The flag is saved on every toggle, so initConfig picks up the new choice on the
				// next start even if no login happens.
				sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
				sp.edit().putBoolean("remPsw", isChecked).commit();
			}
		});
		getPsd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// An empty phone number blocks the code request; the login button has no such
				// check.
				if(TextUtils.isEmpty(userEdit.getText())){		
				Toast.makeText(Login.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();	
				}else{
					new GetpsdTask().execute();
				}
			}
		});
		loginBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				new Btnloginclass().execute();
			}
		});
	}

	private void initConfig()
	{
		sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);

		// remPsw defaults to true, so on first run the fields are filled from stored values, which
		// are null and leave the fields empty until something is saved.
		this.userEdit.setText(sp.getBoolean("remPsw", true) ? sp.getString("UserId", null) : null);
		this.psdEdit.setText(sp.getBoolean("remPsw", true) ? sp.getString("PassWord", null) : null);
		this.remPsd.setChecked(sp.getBoolean("remPsw", true));
	}
	/**
	 *登录
	 */
	class Btnloginclass extends AsyncTask<Void, Void, UserLoginResponse>
	{
		@Override
		protected UserLoginResponse doInBackground(Void...params)
		{

			UserLoginResponse response = null;
			// With no network, response stays null and onPostExecute shows the connection message
			// instead of parsing a result.
			if ((isNetworkConnected()))
			{
				Vipapi vipApi = new Vipapi();
				response = vipApi.login(userEdit.getText().toString(), psdEdit.getText().toString());
			}
			return response;
		}
		protected void onPreExecute()
		{
			// 开启提示
			showProgressDialog("正在登录，请稍候...");
		}
		protected void onPostExecute(UserLoginResponse result)
		{
			// 关闭提示
			dismissProgressDialog();

			if (result == null)
				show("请检查网络连接！");
			else
				showResult(result);
		}

		private void showResult(UserLoginResponse result)
		{
			// Only code "0" counts as success; any other code shows the wrong account or code
			// message.
			if (result.getCode().equals("0"))// 成功
			{
				
				// Writes six profile fields from the returned user info in one commit.
				SharedPreferences.Editor sharedata = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();  
		        sharedata.putString("userid", result.getUserInfo().getID()); 
		        sharedata.putString("username", result.getUserInfo().getName());
		        sharedata.putString("usertypeid", result.getUserInfo().getUserTypeID());
		        sharedata.putString("usercity", result.getUserInfo().getCityId());
		        sharedata.putString("usercityname", result.getUserInfo().getCityName());
		        sharedata.putString("usersex", result.getUserInfo().getSex());
		        sharedata.commit();
				// Credentials are stored only when the box is checked; unchecking does not erase
				// them, but initConfig then leaves the fields blank because remPsw is false.
				if (remPsd.isChecked())
				{
					sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
					sp.edit().putString("UserId", userEdit.getText().toString()).commit();
					sp.edit().putString("PassWord", psdEdit.getText().toString()).commit();
				}
				Intent intt=new Intent();
				intt.setClass(Login.this, Main.class);
				startActivity(intt);
				// Finishing here removes the login screen from the back stack, so Back from Main
				// does not return to it.
				finish();		
			
			}
			else
			{
				show("登录帐号或验证码错误！");
			}
		}

		private void show(String result)
		{
			Toast.makeText(Login.this, result, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 *获取验证码异步访问
	 */
	class GetpsdTask extends AsyncTask<Void, Void, VipResponse>
	{
		@Override
		protected void onPostExecute(VipResponse result)
		{
			// 关闭提示
			dismissProgressDialog();

			if (result == null)
				show("请检查网络连接！");
			else
				showResult(result);
		}
		@Override
		protected void onPreExecute()
		{
			// 开启提示框
			showProgressDialog("正在获取验证码，请稍候...");
		}
		@Override
		protected  VipResponse doInBackground(Void...params)
		{		
			VipResponse response = null;

			if ((isNetworkConnected()))
			{
				// 联网操作
				Vipapi vipApi = new Vipapi();
				response = vipApi.getMobileCode(userEdit.getText().toString());
			}
			return response;
		}
		private void showResult(VipResponse result)
		{
			// Code "1" means the SMS was sent, "2" a send failure, "3" an unknown number, and any
			// other code is treated as an empty number.
			if (result.getCode().equals("1"))// 成功
			{
				show("发送成功，请稍后查收短信！");
			}
			else if(result.getCode().equals("2"))
			{
				show("短信发送失败请重试，仅支持中国电信河北用户。");
			}
			else if(result.getCode().equals("3"))
			{
				show("不存在此手机号！");
			}
			else 
			{
				show("此手机号为空！");
			}
		}
		private void show(String result)
		{
			Toast.makeText(Login.this, result, Toast.LENGTH_SHORT).show();
		}	
	}
}
