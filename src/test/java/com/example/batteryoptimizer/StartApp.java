/*
 * Runs the app as a phone would launch it, without assertions. Properties set with -D override
 * each default battery value, and the state is posted as a sticky broadcast before launch. The
 * launcher activity is then resolved from the manifest and built with Robolectric. Its decor view
 * is drawn into a bitmap under native graphics mode and written as a PNG.
 */
package com.example.batteryoptimizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allero.batteryoptimizer.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the phone's part and no more. It posts the sticky battery state from -D
 * properties (level, scale, voltage, temperature, plugged, health), launches the launcher
 * activity, prints the main screen's texts and saves target/screen.png. The plain test run skips
 * it; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Integer.getInteger reads the named system property and falls back to the default when it
		// is missing or not an integer. For example, -Dlevel=30 posts level 30, and no flag posts
		// 80.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 80))
				.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4000))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 300))
				.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
				.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health",
						BatteryManager.BATTERY_HEALTH_GOOD)));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails with a ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Posted work must finish before the texts are read, or they could still hold their layout
		// values.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Battery: "
				+ ((TextView) activity.findViewById(R.id.battery_percentage)).getText());
		System.out.println("Time left: "
				+ ((TextView) activity.findViewById(R.id.time_left_optimize_text)).getText());

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size from the layout pass done during setup.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory. FileOutputStream throws if the target
		// directory does not exist, and try-with-resources closes the stream even when compress
		// fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
