/*
 * Shows a two-entry menu of green-channel categories and starts the list screen for the chosen
 * one. Position 0 opens VipServicePlane and position 1 opens VipServiceTrain. The title bar's
 * command button switches to the VipService screen of this package and closes this one. The back
 * button just finishes the activity.
 */
package cn.com.mirarex.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.SumCountVipService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipServiceType extends BaseUI {
    private TitleBar myTitleBar;
    private HomeBar myHomeBar;
    private String titleName = "绿色通道";
    private ListView listView;
    private List<SumCountVipService> userlists = new ArrayList<SumCountVipService>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipservicetype_list);
        myTitleBar = (TitleBar) findViewById(R.id.vipservicetype_list_titlebar);
        myHomeBar = (HomeBar) findViewById(R.id.vipservicetype_list_homebar);

        myTitleBar.setCommendVisible(false);
        myTitleBar.setTitleName(titleName);
        myTitleBar.setCommandCityText();
        myTitleBar.setCommendVisible(true);
        myTitleBar.setTitleNotice("欢迎访问天翼俱乐部绿色通道服务专区，您可尊享全国机场、火车站电信贵宾厅VIP服务。");
        myTitleBar.titleNotice.init(getWindowManager());

        listView = (ListView) findViewById(R.id.vipservicetype_list_listview);
        // The array order decides which screen each row opens, so it must match the position
        // checks in the click listener below.
        String[] type = new String[]{"机场", "车站"};
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < type.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // SimpleAdapter binds the "ming" key to the row's name TextView, so the key here and
            // in the from-array must match.
            map.put("ming", type[i]);
            list.add(map);
        }
        SimpleAdapter sa = new SimpleAdapter(this, list,
                R.layout.vipservicetype_list_item, new String[]{"ming"},
                new int[]{R.id.vipservicetype_list_item_name});
        listView.setAdapter(sa);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With only two rows, positions 0 and 1 are the only ones possible.
                if (position == 0) {
                    Intent intnt = new Intent();
                    intnt.setClass(VipServiceType.this, VipServicePlane.class);
                    startActivity(intnt);
                } else if (position == 1) {
                    Intent intnt = new Intent();
                    intnt.setClass(VipServiceType.this, VipServiceTrain.class);
                    startActivity(intnt);
                }
            }
        });
        myTitleBar.setCommandOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(VipServiceType.this, VipService.class);
                startActivity(intent);
                // Finishing removes this menu from the back stack, so Back from the VipService
                // screen does not return here.
                finish();
            }
        });
        myTitleBar.setBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
