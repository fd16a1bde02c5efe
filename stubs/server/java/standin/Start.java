// Start: the host's part for running the app here. Robolectric stands in for the Android device: this class builds the
// launcher activity from the manifest with the stand-in server up, lets the main looper run, follows each activity that
// the app starts, prints each screen's visible texts and writes a screenshot of each to target/.
// Run: mvn -q test -Dtest=Start   (not a test: the test suite does not pick it up)
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		install();
		StandInServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.priritra.androidadvertsystem");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		for (int screen = 1; activity != null && screen <= 5; screen++) {
			final Activity current = activity;
			idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null, 3000);
			show(activity, screen);
			activity = next(activity);
		}
	}

	/**
	 * What the device's installer does: an app that targets an SDK before run-time permissions (23) holds every
	 * permission that its manifest asks for.
	 */
	public static void install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (app.getApplicationInfo().targetSdkVersion < 23) {
			shadowOf(app).grantPermissions(app.getPackageManager()
					.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		}
	}

	/**
	 * Runs the main looper (network replies arrive on it), its clock keeping pace with real time, until the condition
	 * holds or the time is up.
	 */
	public static boolean idleUntil(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Robolectric's main looper runs posted messages only when the host idles it, whereas
			// a device's main thread runs them on its own. Each pass therefore moves the looper
			// clock 20 ms forward, then sleeps 20 ms of real time, so that replies from the
			// server's threads have time to arrive.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Builds and starts the activity that the given one started last, or null if it started none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Under Robolectric, startActivity only records the intent and launches nothing, unlike a
		// device, which would create and show the new activity. This method takes that recorded
		// intent and builds the activity itself.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the visible TextViews (buttons and edits included) of a view tree, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
		System.out.print(texts(root));
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		String file = "target/screen" + screen + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("(screenshot " + file + ")");
	}
}
