/*
 * Drives the app headlessly under Robolectric for a fixed span of real time. run stores the feed
 * URL preference, start builds the launcher activity, and runFor repeatedly drains the services
 * and activities the app asked to start and advances the main looper. The field activity always
 * holds the newest activity of this app, so the navigation step, the text dump and the screenshot
 * all act on whichever screen came last. print walks the decor view tree depth first.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app in Robolectric, its host here. It launches the manifest's
 * MAIN/LAUNCHER activity, does the host's part (runs the services and the app's own activities
 * that the app starts, lets the main looper run) for host.seconds, then prints the texts on screen
 * and writes target/screenshot.png. Settings: -Dfeed_url=..., the twitter4j.* properties, and
 * -Dhost.navigate=TITLE to pick a title in the action bar's list as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	/**
	 * Replaced by each start call, so later steps only ever see the newest activity.
	 */
	private Activity activity;
	/**
	 * Counter for service start ids; it is pre-incremented, so the first service gets id 1 and
	 * every start gets a distinct id.
	 */
	private int serviceStarts;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The preference is written before the launcher is built so that its onCreate reads it;
		// commit writes synchronously.
		if (System.getProperty("feed_url") != null) {
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("feed_url", System.getProperty("feed_url")).commit();
		}
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		runFor(app, Long.getLong("host.seconds", 5));
		String title = System.getProperty("host.navigate");
		if (title != null) {
			// The title's position in activity_titles is the navigation index to select; the array
			// is looked up by name at run time, and the activity is assumed to be a
			// SherlockActivity.
			int index = Arrays.asList(app.getResources().getStringArray(
					app.getResources().getIdentifier("activity_titles", "array", app.getPackageName()))).indexOf(title);
			((com.actionbarsherlock.app.SherlockActivity) activity).getSupportActionBar().setSelectedNavigationItem(index);
			// A second run lets the activity started by the selection come up and settle before
			// anything is printed.
			runFor(app, Long.getLong("host.seconds", 5));
		}
		View decor = activity.getWindow().getDecorView();
		System.out.println("--- " + activity.getClass().getSimpleName());
		print(decor);
		if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// The bitmap takes the decor's laid-out size and is drawn under the native graphics mode
		// set on the class.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	private void start(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name, and setup drives the activity
		// through create, start and resume and makes it visible.
		activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private void runFor(Application app, long seconds) throws Exception {
		// Loops on wall-clock time; each pass drains queued starts, advances the main looper by
		// 100 ms, then sleeps 100 ms so background threads such as the feed download can post
		// back. With the default of 5 seconds that is about 50 passes.
		for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end;) {
			Intent intent;
			// Services are created and started in the order the app asked for them, each with the
			// next start id.
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Service.class), intent).create().startCommand(0, ++serviceStarts);
			}
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				ComponentName component = intent.getComponent();
				// Only activities of this app are built; an implicit intent, such as a browser
				// view, has no component and is printed instead.
				if (component != null && component.getPackageName().equals(app.getPackageName())) start(intent);
				else System.out.println("Intent for another app: " + intent);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static void print(View view) {
		// A view that is not visible hides its whole subtree, so the recursion stops here.
		if (view.getVisibility() != View.VISIBLE) return;
		// Only non-empty texts that have some part on screen are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
