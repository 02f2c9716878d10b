package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The app catalogue (VipApp), an app's page (VipAppInfo) and their downloads. */
@RunWith(RobolectricTestRunner.class)
public class VipAppTest {

	/** Signs in, goes Main → More → VipApp and waits for the catalogue. */
	private static VipApp catalogue(String mobile) throws Exception {
		// The mobile picks the user, and the tests assert that this decides the catalogue size: 2
		// rows for 13300000002 and 3 for 13300000001.
		Main main = signIn(mobile);
		click(main, R.id.more_btn);
		More more = follow(main, More.class);
		click(more, R.id.button0);
		final VipApp app = follow(more, VipApp.class);
		// The catalogue arrives in the background, so the test waits for the adapter to exist
		// before it counts rows.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list(app).getAdapter() != null;
			}
		});
		return app;
	}

	private static ListView list(VipApp app) {
		return (ListView) app.findViewById(R.id.vip_app_listview);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Downloads are expected in a vip folder on external storage, which the install intent's
	 * /sdcard/vip path matches.
	 */
	private static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), "vip/" + name);
	}

	/** Sends the app's requests to the address until the default selector is set back. */
	private static void sendTo(final InetSocketAddress to) {
		// Captured at call time, so this is whatever selector is in force, normally TestSupport's
		// recorder.
		final ProxySelector recorder = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Asked only so that it can record main-thread requests; its answer is ignored.
				recorder.select(uri);
				// Every URI goes through an HTTP proxy at the given address, whatever its host.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, to));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	/** An address where nothing answers: the network is gone. */
	private static InetSocketAddress nowhere() throws IOException {
		// Port 0 lets the system choose a free port; once the socket is closed, nothing listens on
		// that port, so connections to it are refused.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return new InetSocketAddress("127.0.0.1", s.getLocalPort());
	}

	@Test
	public void catalogueDownloadsAnAppWithProgressAndInstallsIt() throws Exception {
		VipApp app = catalogue("13300000002");
		// city 2 (保定): the city-1-only app is not offered
		assertEquals(2, list(app).getAdapter().getCount());
		final View row = row(list(app), 0);
		assertEquals("翼导航", text(row, R.id.vip_app_list_item_app_name));
		assertEquals("96K", text(row, R.id.vip_app_list_item_app_size));
		// The row's image loads in the background; the test waits until its drawable reports an
		// intrinsic width of 240.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) row.findViewById(R.id.vip_app_list_item_app_image)).getDrawable().getIntrinsicWidth() == 240;
			}
		});
		row.findViewById(R.id.vip_app_list_item_app_down_image).performClick();
		waitForToast("翼导航下载完成");
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.vip_app_down_pb);
		// Max is the file size in bytes (96 × 1024 = 98304), in line with the "96K" label.
		assertEquals(96 * 1024, bar.getMax());
		assertEquals(96 * 1024, bar.getProgress());
		assertEquals("100%", text(row, R.id.vip_app_down_sum));
		assertEquals(96 * 1024, saved("翼导航.apk").length());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/sdcard/vip/翼导航.apk", install.getData().getPath());
	}

	@Test
	public void anInstalledAppIsOpened() throws Exception {
		// Registers a package with a launcher activity, so that it counts as installed when the
		// catalogue checks.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo installed = new PackageInfo();
		installed.packageName = "cn.example.tianyiyuedu";
		pm.installPackage(installed);
		ComponentName reader = new ComponentName("cn.example.tianyiyuedu", "cn.example.tianyiyuedu.Home");
		pm.addActivityIfNotPresent(reader);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(reader, launcher);

		VipApp app = catalogue("13300000001");
		assertEquals(3, list(app).getAdapter().getCount());
		ImageButton button = (ImageButton) row(list(app), 1).findViewById(R.id.vip_app_list_item_app_down_image);
		// Comparing constant states shows that row 1's button carries the open drawable, not the
		// download one.
		assertEquals(app.getResources().getDrawable(R.drawable.vip_app_open).getConstantState(), button.getDrawable().getConstantState());
		button.performClick();
		assertEquals(reader, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void appPageShowsTextAndScreenshotsAndDownloadsWithProgress() throws Exception {
		VipApp app = catalogue("13300000001");
		list(app).performItemClick(row(list(app), 2), 2, 2);
		final VipAppInfo info = follow(app, VipAppInfo.class);
		assertEquals("石家庄公交", TestSupport.text(info, R.id.vip_app_info_name));
		assertEquals("64K", TestSupport.text(info, R.id.vip_app_info_size));
		assertEquals("石家庄市内公交线路、站点和换乘查询。", TestSupport.text(info, R.id.vip_app_info_about));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Checks for a BitmapDrawable first, so the test waits for the loaded screenshot
				// and not for whatever image the view starts with.
				return ((ImageView) info.findViewById(R.id.vip_app_info_image3)).getDrawable() instanceof BitmapDrawable
						&& ((ImageView) info.findViewById(R.id.vip_app_info_image3)).getDrawable().getIntrinsicWidth() == 240;
			}
		});
		click(info, R.id.vip_app_info_downBtn);
		waitForToast("文件下载完成");
		ProgressBar bar = (ProgressBar) info.findViewById(R.id.vip_app_down_pb);
		assertEquals(64 * 1024, bar.getProgress());
		assertEquals("100%", TestSupport.text(info, R.id.vip_app_down_sum));
		// On the app page the file is saved without the .apk suffix that the catalogue download
		// uses.
		assertEquals(64 * 1024, saved("石家庄公交").length());
		assertTrue(info.findViewById(R.id.vip_app_info_size).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCatalogueDownloadThatCannotConnectIsToldOffTheUiThread() throws Exception {
		VipApp app = catalogue("13300000002");
		View row = row(list(app), 0);
		ProxySelector net = ProxySelector.getDefault();
		// Cleared just before the tap, so only requests made from here on are counted.
		mainThreadRequests.clear();
		sendTo(nowhere());
		try {
			row.findViewById(R.id.vip_app_list_item_app_down_image).performClick();
			waitForToast("翼导航下载失败");
		} finally {
			ProxySelector.setDefault(net);
		}
		// "[]" shows that the download never asked for a connection on the main looper's thread.
		assertEquals("[]", mainThreadRequests.toString());
		assertEquals(View.GONE, row.findViewById(R.id.vip_app_down_pb).getVisibility());
		assertEquals(app.getResources().getDrawable(R.drawable.vip_app_download).getConstantState(),
				((ImageButton) row.findViewById(R.id.vip_app_list_item_app_down_image)).getDrawable().getConstantState());
	}

	@Test
	public void anAppPageDownloadWithNoNetworkOrNoLengthIsToldAndCanBeTappedAgain() throws Exception {
		VipApp app = catalogue("13300000001");
		list(app).performItemClick(row(list(app), 0), 0, 0);
		VipAppInfo info = follow(app, VipAppInfo.class);
		// Port 0 picks a free port; a response length of 0 in sendResponseHeaders means a chunked
		// body with no declared length.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write(new byte[1024]);
				ex.close();
			}
		});
		chunked.start();
		ProxySelector net = ProxySelector.getDefault();
		try {
			// Both failures run on the same page in turn, which shows that the button still works
			// after a failed download.
			for (InetSocketAddress to : new InetSocketAddress[] { nowhere(), chunked.getAddress() }) {
				sendTo(to);
				// Reset so that the wait in the second round cannot match the first round's toast.
				ShadowToast.reset();
				click(info, R.id.vip_app_info_downBtn);
				waitForToast("文件下载失败");
				// After a failure the progress bar is gone and the size label is shown again.
				assertEquals(View.GONE, info.findViewById(R.id.vip_app_down_pb).getVisibility());
				assertEquals(View.VISIBLE, info.findViewById(R.id.vip_app_info_size).getVisibility());
			}
		} finally {
			ProxySelector.setDefault(net);
			chunked.stop(0);
		}
	}
}
