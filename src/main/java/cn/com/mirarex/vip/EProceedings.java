/*
 * Sets up the e-proceedings screen: after the layout is inflated, the title bar gets its command
 * image, a hidden favourite button, a title and a notice, and the notice is then initialised with
 * the window manager. The only behaviour wired up is the back button, which finishes the activity
 * and returns to the screen that started it.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.dao.XmlParser;
import cn.com.mirarex.model.DocXml;

import java.util.List;

public class EProceedings extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private XmlParser parser;
	private List<DocXml> docXmls;
	private Button read;
	private String titleName = "电子会刊";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eproceedings_list);		
		myTitleBar = (TitleBar) findViewById(R.id.eproceedings_list_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.eproceedings_list_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);// 隐藏收藏按钮
		myTitleBar.setTitleName(titleName);// 设置标题
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部电子会刊服务专区，在此您可浏览、下载VIP专属电子杂志。");
		myTitleBar.titleNotice.init(getWindowManager());
		read = (Button)findViewById(R.id.read);
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				EProceedings.this.finish();		
				
			}
		});	
		
	}

}
