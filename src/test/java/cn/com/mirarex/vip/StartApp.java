/*
 * Starts the stub server through TestSupport.server(), then asks the package manager which
 * activity in the app's own package answers a MAIN/LAUNCHER intent, so the manifest decides the
 * screen. It builds that activity with Robolectric using native graphics. It then walks the
 * window's view tree to print the visible texts, and renders the window into a PNG.
 */
package cn.com.mirarex.vip;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: starts the backend stand-in, opens the manifest's launcher screen as the
 * host does, prints the texts it shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws if no launcher activity is declared; if there are several, the first match
		// is used.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// Naming the class makes the intent explicit, as the host's intent would be.
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		// Runs the tasks that setup posted to the main looper before any texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Launcher screen: " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		int w = screen.getResources().getDisplayMetrics().widthPixels;
		int h = screen.getResources().getDisplayMetrics().heightPixels;
		// EXACTLY specs at display size give the decor view the full screen size that the w×h
		// bitmap expects.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		FileOutputStream fos = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	/**
	 * Walks the tree depth-first and skips invisible or gone views together with their children. A
	 * view's text is printed if it has one; otherwise its hint is printed in parentheses, and a
	 * view with neither is not printed.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
			if (s.length() > 0)
				System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
