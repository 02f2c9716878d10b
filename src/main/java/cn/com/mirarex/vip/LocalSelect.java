/*
 * Lets the user pick a search radius from four fixed options and returns it to the calling
 * activity. The pick is read only when the search button is pressed. The button sends the value
 * back as the "kilometer" extra with RESULT_OK and closes the screen.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class LocalSelect extends BaseUI
{
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private ArrayAdapter<String> adapter;
	private Spinner rangeSpinner;
	private Button search_btn;
	/**
	 * Each label is a metre count followed by the same suffix, so stripping that suffix leaves
	 * only the digits.
	 */
	private static final String[] range={"1000米范围内","2000米范围内","3000米范围内","5000米范围内"};

	private String titleName = "我的位置";

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local_select);

		myTitleBar = (TitleBar) findViewById(R.id.local_select_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.local_select_homebar);
		search_btn=(Button)findViewById(R.id.local_select_btn);
		rangeSpinner=(Spinner)findViewById(R.id.local_select_sp);

		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼俱乐部位置搜索服务专区，在此您可以快捷查询周边优惠商家资讯。");

		myTitleBar.titleNotice.init(getWindowManager());

		myTitleBar.setBackOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				finish();
			}
		});
		adapter=new ArrayAdapter<String>(this,android.R.layout.select_dialog_item,range);
		rangeSpinner.setAdapter(adapter);
		// Selection changes are ignored here; the current position is read only when the search
		// button is pressed.
		rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
			{
			}
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		// The chosen radius goes back to BeforeLocalSearch in metres, e.g. "1000".
		search_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Intent data=new Intent();
				// The spinner's adapter is built from range, so the selected position indexes
				// range directly; an untouched spinner sits at position 0 and returns "1000".
				data.putExtra("kilometer",range[rangeSpinner.getSelectedItemPosition()].replace("米范围内",""));
				setResult(RESULT_OK,data);
				finish();
			}
		});
	}
}
