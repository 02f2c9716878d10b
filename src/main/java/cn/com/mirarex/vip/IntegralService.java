/*
 * Shows the points-service screen, with a title bar set up like the other VIP screens above a
 * WebView that loads one fixed page as soon as the activity is created; back finishes the
 * activity.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class IntegralService extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private WebView webView;
	private String titleName = "积分服务";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integralservice_list);
		myTitleBar = (TitleBar) findViewById(R.id.integralservice_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.integralservice_list_homebar);
		myTitleBar.setCommendVisible(false);// 隐藏收藏按钮
		myTitleBar.setTitleName(titleName);// 设置标题
		myTitleBar
				.setTitleNotice("欢迎访问天翼俱乐部积分服务专区，在此您可享受积分查询、兑换等服务。");
		myTitleBar.titleNotice.init(getWindowManager());
		// The WebView has to be looked up before openBrowser runs, because openBrowser uses it
		// straight away.
		webView = (WebView) findViewById(R.id.web_view);		
		openBrowser();
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				IntegralService.this.finish();

			}
		});
	}

	/**
	 * JavaScript is turned on before loadUrl so that the page's scripts already run on the first
	 * load.
	 */
	private void openBrowser() {
		webView.getSettings().setJavaScriptEnabled(true);
		// 支持javascript
		webView.loadUrl("https://waphe.189.cn/menu/menu!toPage.action");
	}
}
