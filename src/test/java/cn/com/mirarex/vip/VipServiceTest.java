/*
 * Robolectric tests that drive the lounge-service screens as a user would. They cover four paths:
 * from the main grid through provinces, cities and services to one lounge's details; a search by
 * city name; the by-type airport and station lists with their paging; and the missing-network
 * case. Each step taps a view, then `follow` picks up the screen that tap started, so every
 * assertion reads the next screen. List contents are checked through `rows`, which waits until the
 * expected number of rows has loaded before reading them.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 绿色通道: lounge services by province and city, by city name and by type. */
@RunWith(RobolectricTestRunner.class)
public class VipServiceTest {

	/**
	 * Runs `server()` from TestSupport before every test.
	 */
	@Before
	public void setUp() throws Exception {
		server();
	}

	@Test
	public void mainTileOpensProvincesCitiesServicesAndOneServicesDetails() throws Exception {
		Main main = signIn("13300000001");
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// `performItemClick` is given a real row view, so the adapter builds the view for position
		// 12 and passes it with position and id both 12.
		grid.performItemClick(grid.getAdapter().getView(12, null, grid), 12, 12);
		VipService provinces = follow(main, VipService.class);
		ListView list = (ListView) provinces.findViewById(R.id.vipservice_list_listview);
		// `rows` waits for six rows, so the assertion checks both the provinces and their order.
		assertEquals(Arrays.asList("北京市", "河北省", "上海市", "广东省", "四川省", "西藏自治区"), rows(list, 6));

		// Position 1 is 河北省 in the list just checked, so its three cities are expected next; the
		// clicked view may be null here.
		list.performItemClick(null, 1, 1);
		VipServiceCity cities = follow(provinces, VipServiceCity.class);
		list = (ListView) cities.findViewById(R.id.vipservice_city_list_listview);
		assertEquals(Arrays.asList("石家庄", "保定", "秦皇岛"), rows(list, 3));

		// Position 2 is 秦皇岛, which has a single lounge.
		list.performItemClick(null, 2, 2);
		VipServiceList services = follow(cities, VipServiceList.class);
		list = (ListView) services.findViewById(R.id.vipservice_content_list_listview);
		assertEquals(Arrays.asList("秦皇岛北戴河机场贵宾厅"), rows(list, 1));

		list.performItemClick(null, 0, 0);
		VipServiceListInfo info = follow(services, VipServiceListInfo.class);
		assertEquals("秦皇岛北戴河机场贵宾厅", text(info, R.id.vipservice_content_list_info_name));
		assertEquals("服务项目:休息区、茶点饮品、报刊杂志、协助值机及行李托运", text(info, R.id.vipservice_content_list_info_contents));
		assertEquals("会员类型:金卡、钻石卡会员", text(info, R.id.vipservice_content_list_info_sobject));
		assertEquals("详细地址:秦皇岛北戴河机场航站楼二层候机区", text(info, R.id.vipservice_content_list_info_address));
		assertEquals("服务经理:杨经理", text(info, R.id.vipservice_content_list_info_contactman));
		assertEquals("联系电话:0335-60000105", text(info, R.id.vipservice_content_list_info_tel));
		// The complaints number is the one field expected without a label prefix.
		assertEquals("10000", text(info, R.id.vipservice_content_list_info_complaintstel));
		assertEquals("使用次数:钻石卡每年8次，金卡每年4次", text(info, R.id.vipservice_content_list_info_about));

		// a province without lounge cities
		ShadowToast.reset();
		((ListView) provinces.findViewById(R.id.vipservice_list_listview)).performItemClick(null, 5, 5);
		// Position 5 is 西藏自治区. The city screen still starts, and only afterwards does the toast
		// say there is nothing to show.
		follow(provinces, VipServiceCity.class);
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void searchByCityNameListsMatchingCitiesAndTheirServices() throws Exception {
		VipService provinces = open(VipService.class, null);
		click(provinces, R.id.vipservice_list_searchbutton);
		// An empty search box only shows a toast, and no screen is started.
		assertEquals("没有输入城市名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(provinces).getNextStartedActivity());

		search(provinces, "北京");
		VipServiceByCityName found = follow(provinces, VipServiceByCityName.class);
		ListView list = (ListView) found.findViewById(R.id.vipservice_content_list_listview);
		assertEquals(Arrays.asList("北京"), rows(list, 1));
		list.performItemClick(null, 0, 0);
		VipServiceList services = follow(found, VipServiceList.class);
		assertEquals(Arrays.asList("北京首都国际机场T2贵宾厅", "北京首都国际机场T3贵宾厅", "北京大兴国际机场贵宾厅",
				"北京站贵宾厅", "北京西站贵宾厅", "北京南站贵宾厅"),
				rows((ListView) services.findViewById(R.id.vipservice_content_list_listview), 6));

		// The second search is made from the same provinces screen. A city without lounges still
		// opens the by-name screen, which then shows the toast.
		search(provinces, "纽约");
		follow(provinces, VipServiceByCityName.class);
		waitForToast("没有可以查看的信息！");
	}

	@Test
	public void byTypeListsAirportAndStationLoungesPageByPage() throws Exception {
		VipService provinces = open(VipService.class, null);
		assertEquals("类别", text(provinces, R.id.title_command));
		// The title command reads 类别 here. It starts the type screen and finishes the provinces
		// screen.
		click(provinces, R.id.title_command);
		assertTrue(provinces.isFinishing());
		VipServiceType types = follow(provinces, VipServiceType.class);
		ListView list = (ListView) types.findViewById(R.id.vipservicetype_list_listview);
		assertEquals(Arrays.asList("机场", "车站"), rows(list, 2));

		// Position 0 is 机场.
		list.performItemClick(null, 0, 0);
		VipServicePlane planes = follow(types, VipServicePlane.class);
		ListView planeList = (ListView) planes.findViewById(R.id.vipserviceplane_list_listview);
		// The first page holds ten rows.
		assertEquals("北京首都国际机场T2贵宾厅", rows(planeList, 10).get(0));
		// One more tap loads a second page of three rows, giving 13 in all.
		click(planes, R.id.loadmoreButton);
		List<String> all = rows(planeList, 13);
		assertEquals("广州白云国际机场T2贵宾厅", all.get(9));
		assertEquals("深圳宝安国际机场贵宾厅", all.get(10));
		ShadowToast.reset();
		// A third tap finds no more rows, shows the toast and leaves the count at 13.
		click(planes, R.id.loadmoreButton);
		waitForToast("没有可以查看的信息！");
		assertEquals(13, rows(planeList, 13).size());
		// Position 12, the last row, is 成都双流国际机场T2贵宾厅.
		planeList.performItemClick(null, 12, 12);
		VipServiceListInfo info = follow(planes, VipServiceListInfo.class);
		assertEquals("成都双流国际机场T2贵宾厅", text(info, R.id.vipservice_content_list_info_name));

		// Position 1 of the type list is 车站.
		list.performItemClick(null, 1, 1);
		VipServiceTrain trains = follow(types, VipServiceTrain.class);
		ListView trainList = (ListView) trains.findViewById(R.id.vipservicetrain_list_listview);
		assertEquals("成都东站贵宾厅", rows(trainList, 10).get(7));
		trainList.performItemClick(null, 4, 4);
		info = follow(trains, VipServiceListInfo.class);
		assertEquals("保定东站贵宾厅", text(info, R.id.vipservice_content_list_info_name));
		assertEquals("联系电话:0312-60000118", text(info, R.id.vipservice_content_list_info_tel));

		// The title command on the type screen reads 城市 and leads back to the provinces, finishing
		// the type screen.
		assertEquals("城市", text(types, R.id.title_command));
		click(types, R.id.title_command);
		assertTrue(types.isFinishing());
		follow(types, VipService.class);
	}

	@Test
	public void aPageThatFailedComesOnTheNextTapAndTheEndIsTold() throws Exception {
		// Opens the screen directly, with `null` as the second argument to `open`.
		VipServicePlane planes = open(VipServicePlane.class, null);
		failedPageComesOnTheNextTap((ListView) planes.findViewById(R.id.vipserviceplane_list_listview), 13);

		VipServiceTrain trains = open(VipServiceTrain.class, null);
		ListView trainList = (ListView) trains.findViewById(R.id.vipservicetrain_list_listview);
		// The counts passed are the total rows each list ends with: 13 airports and 11 stations.
		failedPageComesOnTheNextTap(trainList, 11);
		// Index 10 is the last of the 11 station rows.
		assertEquals("深圳北站贵宾厅", rows(trainList, 11).get(10));
		click(trains, R.id.loadmoreButton);
		waitForToast("没有可以查看的信息！");
		// the next scroll finds every row loaded and takes the button away
		trainList.setSelection(0);
		// The scroll comes after the end toast; only then is the "all loaded" toast expected.
		waitForToast("数据全部加载完!");
		// A footer count of 0 means the load-more button is gone from the list.
		assertEquals(0, trainList.getFooterViewsCount());
	}

	@Test
	public void withoutNetworkTheListsSayCheckTheNetwork() throws Exception {
		// The network is turned off before the screen opens, so the very first load meets it.
		network(false);
		open(VipService.class, null);
		waitForToast("请检查网络连接！");
	}

	/**
	 * Types the name into the search box and taps the button, the same path a user takes.
	 */
	private static void search(VipService screen, String name) {
		((TextView) screen.findViewById(R.id.vipservice_list_searchedit)).setText(name);
		click(screen, R.id.vipservice_list_searchbutton);
	}

	/** Waits until the list holds that many data rows, and returns their texts. */
	private static List<String> rows(final ListView list, final int count) throws Exception {
		// Waiting first keeps `row(list, i)` from reading rows that have not loaded yet.
		waitRows(list, count);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			ViewGroup row = (ViewGroup) row(list, i);
			// Each row's first child is expected to be the TextView with the row's name.
			texts.add(((TextView) row.getChildAt(0)).getText().toString());
		}
		return texts;
	}
}
