/*
 * Lists green-channel services of type "1" one page at a time and opens a detail screen for a
 * tapped entry. onCreate resets the shared page counter to 1 and starts LoadingClass. LoadingClass
 * fetches the page on a background thread, then appends its entries to userlists on the UI thread.
 * The first successful page builds TelListItemAdapter over userlists, and later pages only notify
 * it. The footer button asks for the next page, and the counter must be raised before each
 * request. A "1" response code records datasize, which lets onScroll hide the footer once every
 * row has been loaded.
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

public class VipServicePlane extends BaseUI implements
        AbsListView.OnScrollListener {
    private TitleBar myTitleBar;
    private HomeBar myHomeBar;
    private String titleName = "绿色通道";
    private ListView listView;
    public TelListItemAdapter adapter;
    /**
     * Backing list for the adapter. Each successful page is appended here, and the adapter holds
     * this same list object. Rows are only added, never replaced.
     */
    private List<VipService> userlists = new ArrayList<VipService>();
    private Button loadMoreButton;
    private View loadMoreView;
    /**
     * pagenum is static, so every instance of this screen shares it. onCreate resets it to 1.
     */
    public static int pagenum = 0;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    /**
     * Set to the row count when the server answers "1". onScroll compares it with the list total,
     * which is the rows plus the footer. While it is still 0, a total of 1 also matches.
     */
    private int datasize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipserviceplane_list);
        myTitleBar = (TitleBar) this.findViewById(R.id.vipserviceplane_list_titlebar);
        myHomeBar = (HomeBar) this.findViewById(R.id.vipserviceplane_list_homebar);

        myTitleBar.setCommendVisible(false);
        myTitleBar.setTitleName(titleName);
        myTitleBar.setTitleNotice("欢迎访问天翼俱乐部绿色通道服务专区，您可尊享全国机场、火车站电信贵宾厅VIP服务。");
        myTitleBar.titleNotice.init(getWindowManager());

        listView = (ListView) this.findViewById(R.id.vipserviceplane_list_listview);
        pagenum = 1;
        // The page number is passed to the task as a string, and doInBackground hands it straight
        // to the API.
        new LoadingClass().execute(pagenum + "");

        // ListView底部View
        loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadmoreButton);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The counter is incremented before the request is sent, so it already holds the
                // requested page when showResult runs; a failed request takes it back.
                pagenum++;
                new LoadingClass().execute(pagenum + "");
            }
        });
        // The footer counts as one extra item in the list's totals, which is why onScroll compares
        // against datasize + 1.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes userlists directly, because no header is added and rows follow
                // the list's order.
                VipService dinfo = userlists.get(position);

                Intent intnt = new Intent();
                intnt.setClass(VipServicePlane.this, VipServiceListInfo.class);

                // The slot order is the contract with VipServiceListInfo, which reads slots 0 to 7
                // and 9 by index. Change both together.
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
        // Example: with rows 3 to 8 on screen, firstVisibleItem is 3 and visibleItemCount is 6, so
        // the last visible index is 8.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        // Trace: the list holds 20 rows and the server answers "1" for the next page, so datasize
        // becomes 20. The list total is 21 with the footer, so this matches. The footer is made
        // INVISIBLE, which keeps its slot in the list, and the toast shows.
        if (totalItemCount == datasize + 1) {
            loadMoreView.setVisibility(View.INVISIBLE);
            Toast.makeText(VipServicePlane.this, "数据全部加载完!", Toast.LENGTH_LONG).show();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 首页数据未加载成功时还没有适配器
        if (adapter == null) return;
        int itemsLastIndex = adapter.getCount() - 1;    // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;             // 加上底部的loadMoreView项
    }
    /**
     * Fetches one page off the UI thread. onPreExecute and onPostExecute run on the UI thread, so
     * the progress dialog and list changes happen there. A task instance can run only once, so
     * each request creates a new one.
     */
    class LoadingClass extends AsyncTask<String, String, GetVipServiceResponse> {


        @Override
        protected GetVipServiceResponse doInBackground(String... params) {
            GetVipServiceResponse result = null;
            // Without a connection no request is made and null is returned, which onPostExecute
            // reports as a network problem.
            if (isNetworkConnected()) {
                Vipapi api = new Vipapi();
                // Type "1" selects this screen's kind of service; params[0] is the page number as
                // text.
                result = api.getVipserviceByType("1", params[0]);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {

            showProgressDialog("正在加载，请稍候...");
        }

        @Override
        protected void onPostExecute(GetVipServiceResponse result) {

            // The dialog is dismissed before any result handling, so it closes on every outcome,
            // including null.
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
                // pagenum is 1 for the first page, and also when a failed first load dropped it to
                // 0 and a later tap raised it back to 1. Example: the first load fails and pagenum
                // goes from 1 to 0; a tap makes it 1 again, so this branch builds the adapter.
                if (pagenum == 1) {
                    for (VipService i : result.getVipservicelist()) {
                        userlists.add(i);
                    }
                    adapter = new TelListItemAdapter(VipServicePlane.this, userlists);
                    listView.clearChoices();
                    listView.setAdapter(adapter);

                } else {

                    for (VipService i : result.getVipservicelist()
                            ) {
                        userlists.add(i);
                    }
                    // items already refers to userlists, so this keeps the same list.
                    // notifyDataSetChanged is what makes the ListView show the appended rows.
                    adapter.items = userlists;
                    adapter.notifyDataSetChanged();
                }
            } else if (result.getCode().equals("1")) {
                // No more entries: every row is loaded, which onScroll then tells.
                datasize = userlists.size();
                showResult("没有可以查看的信息！");
            } else {
                // Any code other than "0" or "1" is reported as a plain failure; onPostExecute has
                // already lowered pagenum.
                showResult("加载失败！");
            }


        }

        private void showResult(String result) {
            Toast toast = Toast.makeText(VipServicePlane.this, result, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Feeds ListView rows from a VipService list; each row id is simply its position.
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
            // A new row is inflated on each call and only the name field is filled. The holder is
            // stored as the row's tag.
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
     * Holds the name TextView of one row.
     */
    static class ViewHolderUser {
        TextView name;
    }
}
