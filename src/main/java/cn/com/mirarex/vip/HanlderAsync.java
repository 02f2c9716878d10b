package cn.com.mirarex.vip;

import org.json.JSONObject;

/**
 * Receives the JSON object that HttpUtil.get fetched, on the main thread.
 */
public class HanlderAsync {

	public void onSuccess(JSONObject json) {
	}
}
