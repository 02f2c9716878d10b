/*
 * Builds request URLs by appending an endpoint path and a user id to one fixed base, logging each
 * URL under tag xxx before returning it.
 */
package cn.com.mirarex.dao;

import android.content.Context;
import android.util.Log;

public class UrlConfig {
	private static final String BASE_URL = "http://vip.service.example/tomobile/";// 强求接口的根目录
	private static final int PAGE_SIZE = 10; // 默认显示数据量为10条
	/**
	 * The context is unused; every call returns the fixed 10.
	 */
	public static int getPageSize(Context context) {
		return PAGE_SIZE;
	}

	public static String getTest(String userid) {
		String url = BASE_URL + "getcitycouponimage.ashx?userid="+userid;
		Log.d("xxx", url);
		return url;
	}
	public static String getLoading(String userid) {
		String url = BASE_URL+ "getuser627.ashx?uid=" + userid;
		Log.d("xxx", url);
		return url;
	}

}
