/*
 * Gives the tests one way to set the phone's battery state, start MainActivity, click views and
 * read texts. Every action ends by draining the main looper, so posted work has run before a test
 * asserts. Scale is fixed at 100, so the level passed in is the percentage the screens see.
 * Temperature is fixed at 312 tenths of a degree and health at good.
 */
package com.example.batteryoptimizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's part in the tests: the posted battery state and the launch. */
public final class Phone {

	public static void battery(int level, int plugged, int voltage) {
		// A sticky broadcast replaces the previous one for the same action. The latest call is
		// what later registerReceiver(null, ...) calls return.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED)
						.putExtra(BatteryManager.EXTRA_LEVEL, level)
						.putExtra(BatteryManager.EXTRA_SCALE, 100)
						.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
						.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
						.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
						.putExtra(BatteryManager.EXTRA_HEALTH,
								BatteryManager.BATTERY_HEALTH_GOOD));
	}

	public static MainActivity start() {
		// setup() drives the activity through create, start and resume and makes it visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		// Runs the tasks already due on the main looper. Delayed tasks need the clock to be
		// advanced, as the optimize test does with idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tap(View root, int id) {
		// findViewById searches the whole tree under root, so the first view anywhere with that id
		// is clicked.
		root.findViewById(id).performClick();
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}
}
