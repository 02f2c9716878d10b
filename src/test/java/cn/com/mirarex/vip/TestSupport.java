package cn.com.mirarex.vip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the backend stand-in once per JVM and drives screens the way a user would. */
public class TestSupport {

	public static StubServer server;

	/** The addresses that the main thread asked for: each plain-HTTP request asks the proxy selector. */
	public static final List<String> mainThreadRequests = new CopyOnWriteArrayList<String>();

	/** The stand-in, which the app's requests reach (a test class run in another sandbox has its own). */
	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start();
			final ProxySelector proxies = ProxySelector.getDefault();
			ProxySelector.setDefault(new ProxySelector() {
				public List<Proxy> select(URI uri) {
					if (Thread.currentThread() == Looper.getMainLooper().getThread())
						mainThreadRequests.add(uri.toString());
					return proxies.select(uri);
				}

				public void connectFailed(URI uri, SocketAddress sa, IOException e) {
					proxies.connectFailed(uri, sa, e);
				}
			});
		}
		return server.use();
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	public static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Takes the device's network away or gives it back, as the screens' isNetworkConnected sees it. */
	public static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		return c.setup().get();
	}

	/** Builds the screen that this one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", next != null);
		assertTrue("started " + next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
		return open(expected, next);
	}

	/** The list's rows, its footers not counted (0 before it has an adapter). */
	public static int rows(ListView l) {
		ListAdapter ad = l.getAdapter();
		return ad == null ? 0 : ad.getCount() - l.getFooterViewsCount();
	}

	public static void waitRows(final ListView l, final int n) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(l) == n;
			}
		});
	}

	/** The row as the list's adapter makes it. */
	public static View row(ListView l, int pos) {
		return l.getAdapter().getView(pos, null, l);
	}

	/** Page 2 does not come for want of network; the next tap of "load more" brings it. */
	public static void failedPageComesOnTheNextTap(ListView l, int all) throws Exception {
		waitRows(l, 10);
		ShadowToast.reset();
		network(false);
		View footer = row(l, l.getAdapter().getCount() - 1);
		assertTrue(footer.findViewById(R.id.loadmoreButton).performClick());
		waitForToast("请检查网络连接！");
		network(true);
		assertTrue(footer.findViewById(R.id.loadmoreButton).performClick());
		waitRows(l, all);
	}

	public static String rowText(ListView l, int pos, int id) {
		return ((TextView) row(l, pos).findViewById(id)).getText().toString();
	}

	public static void clickRow(ListView l, int pos) {
		l.performItemClick(row(l, pos), pos, pos);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	/** Logs in through the Login screen with the code the stand-in sent, and returns Main. */
	public static Main signIn(String mobile) throws Exception {
		server();
		final Login login = open(Login.class, null);
		((TextView) login.findViewById(R.id.user_edit)).setText(mobile);
		click(login, R.id.get_psd_btn);
		waitForToast("发送成功，请稍后查收短信！");
		((TextView) login.findViewById(R.id.psd_edit)).setText(server.core.codeFor(mobile));
		click(login, R.id.login_btn);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return follow(login, Main.class);
	}
}
