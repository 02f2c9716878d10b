/*
 * When the screen is created, loads a fixed credit query page into a WebView with JavaScript
 * turned on; nothing else is handled.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 积分详情：Credit 的积分栏和积分按钮打开此页，在 WebView 中显示积分查询页面
 */
public class CreditInfo extends BaseUI {
	private WebView webView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_info);
		webView = (WebView) findViewById(R.id.report_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://waphe.189.cn/menu/menu!toPage.action");
	}
}
