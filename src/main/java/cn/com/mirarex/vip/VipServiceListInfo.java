/*
 * Shows the details of one green-channel service entry. onCreate sets up the title bar and looks
 * up the detail text views. It then fills them from the string array passed in the launching
 * Intent under "ids". The list screens that start this one set the index order of that array. The
 * back button only finishes the activity.
 */
package cn.com.mirarex.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;

public class VipServiceListInfo extends BaseUI {
    private TitleBar myTitleBar;
    private HomeBar myHomeBar;
    private String titleName = "绿色通道";


    private TextView VipServiceID;
    private TextView VipServiceName;
    private TextView VipServiceContents;
    private TextView VipServiceSobject;
    private TextView VipServiceAddress;
    private TextView VipServiceContactMan;
    private TextView VipServiceTel;
    private TextView VipServiceComplaintsTel;
    private TextView VipServiceAbout;


    /**
     * Holds the array taken from the Intent and is read by fixed index. The "ids" extra must be
     * present and the array needs at least ten entries, since index 9 is read; otherwise onCreate
     * fails on the first access.
     */
    private String[] date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipservice_content_list_info);
        myTitleBar = (TitleBar) this.findViewById(R.id.vipservice_content_list_info_titlebar);
        myHomeBar = (HomeBar) this.findViewById(R.id.vipservice_content_list_info_homebar);

        myTitleBar.setCommandImage(R.drawable.vip_1_sc);
        myTitleBar.setCommendVisible(false);
        myTitleBar.setTitleName(titleName);
        myTitleBar.setTitleNotice("查看服务详情");
        myTitleBar.titleNotice.init(getWindowManager());


        VipServiceID = (TextView) this.findViewById(R.id.vipservice_content_list_info_id);
        VipServiceName = (TextView) this.findViewById(R.id.vipservice_content_list_info_name);
        VipServiceContents = (TextView) this.findViewById(R.id.vipservice_content_list_info_contents);
        VipServiceSobject = (TextView) this.findViewById(R.id.vipservice_content_list_info_sobject);
        VipServiceAddress = (TextView) this.findViewById(R.id.vipservice_content_list_info_address);
        VipServiceContactMan = (TextView) this.findViewById(R.id.vipservice_content_list_info_contactman);
        VipServiceTel = (TextView) this.findViewById(R.id.vipservice_content_list_info_tel);
        VipServiceComplaintsTel = (TextView) this.findViewById(R.id.vipservice_content_list_info_complaintstel);
        VipServiceAbout = (TextView) this.findViewById(R.id.vipservice_content_list_info_about);

        this.date = getIntent().getStringArrayExtra("ids");

        // The ID is set but hidden with GONE, so it takes no space. The other fields get a label
        // prefix, except the complaints number, which is shown as it arrives.
        VipServiceID.setText(this.date[0]);
        VipServiceID.setVisibility(View.GONE);
        VipServiceName.setText(this.date[1]);
        VipServiceContents.setText("服务项目:" + this.date[2]);
        VipServiceSobject.setText("会员类型:" + this.date[3]);
        VipServiceAddress.setText("详细地址:" + this.date[4]);
        VipServiceContactMan.setText("服务经理:" + this.date[5]);
        VipServiceTel.setText("联系电话:" + this.date[6]);
        VipServiceComplaintsTel.setText(this.date[7]);
        // Index 9 carries the text the list screens fill from getCardAbout.
        VipServiceAbout.setText("使用次数:" + this.date[9]);



        // Back closes only this detail screen and returns to the list that launched it.
        myTitleBar.setBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
