/*
 * Lists green-channel services of type "2" page by page and opens the shared detail screen for a
 * tapped entry. onCreate sets the shared page counter to 1 and starts the first LoadingClass run.
 * The footer button raises the counter and starts the next run. The first successful page creates
 * TelListItemAdapter over userlists, and later pages append to that list and notify the adapter.
 * When the server answers "1", datasize is recorded, and onScroll removes the footer once the list
 * total shows every row is in.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.GetVipServiceResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.VipService;

import java.util.ArrayList;
import java.util.List;

public class VipServiceTrain extends BaseUI implements AbsListView.OnScrollListener {
    private TitleBar myTitleBar;
    private HomeBar myHomeBar;
    private String titleName = "绿色通道";
    private ListView listView;
    public TelListItemAdapter adapter;
    /**
     * The only list of loaded entries. Pages are appended in arrival order, and the adapter shares
     * this object.
     */
    private List<VipService> userlists = new ArrayList<VipService>();
    private Button loadMoreButton;
    private View loadMoreView;
    /**
     * pagenum is static, so all instances of this screen share it. onCreate resets it to 1.
     */
    public static int pagenum = 0;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    /**
     * Row count recorded on a "1" response. onScroll matches it against the list total minus the
     * footer. Before any "1" response it is 0, so a total of 1 matches.
     */
    private int datasize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipservicetrain_list);
        myTitleBar = (TitleBar) this.findViewById(R.id.vipservicetrain_list_titlebar);
        myHomeBar = (HomeBar) this.findViewById(R.id.vipservicetrain_list_homebar);

        myTitleBar.setCommendVisible(false);
        myTitleBar.setTitleName(titleName);
        myTitleBar.setTitleNotice("欢迎访问天翼俱乐部绿色通道服务专区，您可尊享全国机场、火车站电信贵宾厅VIP服务。");
        myTitleBar.titleNotice.init(getWindowManager());

        listView = (ListView) this.findViewById(R.id.vipservicetrain_list_listview);
        pagenum = 1;
        // The task gets the page as text, for example "1" for the first page.
        new LoadingClass().execute(pagenum + "");
        // ListView底部View
        loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // pagenum is raised before the task starts, so showResult sees the page that was
                // just requested; a failed request lowers it again.
                pagenum++;
                new LoadingClass().execute(pagenum + "");
            }
        });
        // Adding the footer makes every list total one more than the number of rows.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions line up with userlists because the list has no header.
                VipService dinfo = userlists.get(position);

                Intent intnt = new Intent();
                intnt.setClass(VipServiceTrain.this, VipServiceListInfo.class);

                // VipServiceListInfo reads these slots by index (0 to 7 and 9), so the order here
                // must stay in step with it.
                String[] date = new String[10];
                date[0] = dinfo.getID();
                date[1] = dinfo.getName();
                date[2] = dinfo.getContents();
                date[3] = dinfo.getSobject();
                date[4] = dinfo.getAddress();
                date[5] = dinfo.getContactMan();
                date[6] = dinfo.getTel();
                date[7] = dinfo.getComplaintsTel();
                date[8] = dinfo.getAbout();
                date[9] = dinfo.getCardAbout();
                intnt.putExtra("ids", date);
                startActivity(intnt);
            }
        });

        myTitleBar.setBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Example: firstVisibleItem 4 with 5 items visible gives a last visible index of 8.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        // Trace: 30 rows are loaded and the next request returns "1", so datasize is 30 and the
        // total of 31 matches. removeFooterView takes the footer out, so the total drops to 30 and
        // this check stops matching on later scrolls.
        if (totalItemCount == datasize + 1) {
            listView.removeFooterView(loadMoreView);
            Toast.makeText(VipServiceTrain.this, "数据全部加载完!", Toast.LENGTH_LONG).show();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 首页数据未加载成功时还没有适配器
        if (adapter == null) return;
        int itemsLastIndex = adapter.getCount() - 1;    // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;             // 加上底部的loadMoreView项
    }

    /**
     * Loads one page: doInBackground runs off the UI thread, and the pre and post steps run on it.
     * Each request uses a new instance because an AsyncTask runs only once.
     */
    class LoadingClass extends AsyncTask<String, String, GetVipServiceResponse> {


        @Override
        protected GetVipServiceResponse doInBackground(String... params) {
            GetVipServiceResponse result = null;
            // With no connection the task skips the request and returns null.
            if (isNetworkConnected()) {
                Vipapi api = new Vipapi();
                // Type "2" picks this screen's kind of service, and params[0] is the page text.
                result = api.getVipserviceByType("2", params[0]);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {

            showProgressDialog("正在加载，请稍候...");
        }

        @Override
        protected void onPostExecute(GetVipServiceResponse result) {

            // Closing the dialog first means it goes away whatever the result is.
            dismissProgressDialog();
            // A page that did not come is asked for again on the next tap.
            if (result == null || !result.getCode().equals("0")) pagenum--;
            if (result == null) {
                showResult("请检查网络连接！");
            } else {

                showResult(result);
            }
        }

        private void showResult(GetVipServiceResponse result) {
            if (result.getCode().equals("0")) {
                // This branch runs for the first page and after a failed first load. Example: the
                // failure drops pagenum to 0, the next tap raises it to 1, and the adapter is
                // built here instead of in the else branch.
                if (pagenum == 1) {
                    for (VipService i : result.getVipservicelist()) {
                        userlists.add(i);
                    }
                    adapter = new TelListItemAdapter(VipServiceTrain.this, userlists);
                    listView.clearChoices();
                    listView.setAdapter(adapter);

                } else {

                    for (VipService i : result.getVipservicelist()
                            ) {
                        userlists.add(i);
                    }
                    // Reassigning items keeps the same list, and notifyDataSetChanged redraws the
                    // rows that were just appended.
                    adapter.items = userlists;
                    adapter.notifyDataSetChanged();
                }
            } else if (result.getCode().equals("1")) {
                // No more entries: every row is loaded, which onScroll then tells.
                datasize = userlists.size();
                showResult("没有可以查看的信息！");
            } else {
                // Codes other than "0" and "1" are shown as a load failure; pagenum has already
                // been lowered.
                showResult("加载失败！");
            }
        }

        private void showResult(String result) {
            Toast toast = Toast.makeText(VipServiceTrain.this, result, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Adapter over a VipService list that uses positions as item ids.
     */
    class TelListItemAdapter extends BaseAdapter {
        public List<VipService> items;
        private LayoutInflater mInflater;

        public TelListItemAdapter(Context context, List<VipService> depts) {

            items = depts;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and sets only its name; the holder goes into the row's
            // tag.
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.vipservice_content_list_item, null);

            ViewHolderUser holder = new ViewHolderUser();
            holder.name = (TextView) layout.findViewById(R.id.vipservice_content_list_item_id);

            layout.setTag(holder);

            VipService contact = items.get(position);
            holder.name.setText(contact.getName());
            return layout;
        }

    }

    /**
     * Holds a row's name TextView.
     */
    static class ViewHolderUser {
        TextView name;
    }
}
