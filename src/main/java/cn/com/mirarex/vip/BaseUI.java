package cn.com.mirarex.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base of the app's screens: the logged-in user's values that Login keeps in the "data"
 * preferences, the network check and one reused progress dialog.
 */
public class BaseUI extends Activity
{
	private ProgressDialog progressDialog;

	public boolean isNetworkConnected()
	{
		ConnectivityManager conMan = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conMan.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public void showProgressDialog(CharSequence message)
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissProgressDialog()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private String getData(String key, String defValue)
	{
		SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE);
		return share.getString(key, defValue);
	}

	public String GetUserId()
	{
		return getData("userid", null);
	}

	public String GetUserCity()
	{
		return getData("usercity", null);
	}

	public String GetUserCityName()
	{
		return getData("usercityname", null);
	}

	public String GetUserTypeID()
	{
		return getData("usertypeid", null);
	}

	public String GetUserName()
	{
		return getData("username", null);
	}

	/**
	 * The highest activity id already seen; "0" before any was seen, since callers parse it.
	 */
	public String GetNewActivityID()
	{
		return getData("newactivityid", "0");
	}

	/**
	 * Full-width characters to half-width: the ideographic space becomes a space and
	 * U+FF01..U+FF5E move down by 65248.
	 */
	public static String ToDBC(String input)
	{
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] == 12288)
				c[i] = (char) 32;
			else if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
}
