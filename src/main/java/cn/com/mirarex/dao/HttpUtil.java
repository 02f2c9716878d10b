package cn.com.mirarex.dao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import cn.com.mirarex.vip.HanlderAsync;

/**
 * GETs a URL on a worker thread and hands its JSON body to the handler on the main thread. On
 * failure the handler is not called and ToolBox's dialog is closed.
 */
public class HttpUtil {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void get(final String url, final HanlderAsync handler) {
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject json = new JSONObject(read(url));
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onSuccess(json);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mainHandler.post(new Runnable() {
						public void run() {
							ToolBox.dismissProgressDialog();
						}
					});
				}
			}
		}.start();
	}

	private static String read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
