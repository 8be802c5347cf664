/*
 * Robolectric tests for the pages reached from MainActivity: charging, battery data and the
 * monitoring entries. Each test posts a battery state with Phone.battery before Phone.start, so
 * the state is already in place when the activity is created. Pages are shown by tapping their
 * header and are then read from the whole window. Monitoring entries launch separate activities,
 * which are built by hand from the recorded intent and then checked.
 */
package com.allero.jbatteryoptimizer.battery.tabactivity;

import static com.example.batteryoptimizer.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allero.batteryoptimizer.R;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryGraphActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryPhoneModeActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryPhoneSettingsActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatterySpecialFeaturesActivity;
import com.example.batteryoptimizer.MainActivity;
import com.example.batteryoptimizer.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Returns the whole window rather than the page, so findViewById finds views on whichever page
	 * the tap brought up.
	 */
	View chargingPage(int level, int plugged) {
		Phone.battery(level, plugged, 4000);
		MainActivity activity = Phone.start();
		Phone.tap(activity.getWindow().getDecorView(), R.id.charging);
		return activity.getWindow().getDecorView();
	}

	@Test
	public void chargingPageShowsStatusTimeAndImage() {
		// Plugged value 2 is BatteryManager.BATTERY_PLUGGED_USB. At 45% the test expects
		// "Charging", 120 minutes and the b5 image.
		View page = chargingPage(45, 2);
		assertEquals("Charging", text(page, R.id.battery_status));
		assertEquals("120min", text(page, R.id.charging_time));
		assertEquals(R.drawable.b5, shadowOf(((ImageView) page.findViewById(
				R.id.android_imageview)).getDrawable()).getCreatedFromResId());

		// Plugged value 0 means no power source, which should give "Not Charging" and 0 minutes.
		page = chargingPage(45, 0);
		assertEquals("Not Charging", text(page, R.id.battery_status));
		assertEquals("0min", text(page, R.id.charging_time));

		// Plugged value 1 is BATTERY_PLUGGED_AC. Levels 89 and 90 sit on either side of a step,
		// which is expected to fall from 50 to 25 minutes.
		assertEquals("50min", text(chargingPage(89, 1), R.id.charging_time));
		assertEquals("25min", text(chargingPage(90, 1), R.id.charging_time));
	}

	@Test
	public void powerBroadcastsReachTheReceiver() {
		Phone.battery(45, 0, 4000);
		Phone.start();
		// sendBroadcast only queues delivery. Phone.idle runs the main looper so the receiver has
		// run before chargePlug and the toast are checked.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		Phone.idle();
		assertEquals(2, ChargingFragment.chargePlug);
		assertEquals("chargingFrame+2", ShadowToast.getTextOfLatestToast());
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_POWER_DISCONNECTED));
		Phone.idle();
		assertEquals(0, ChargingFragment.chargePlug);
	}

	@Test
	public void batteryDataPageShowsCapacityTemperatureAndVoltage() {
		// EXTRA_VOLTAGE is in millivolts and EXTRA_TEMPERATURE is in tenths of a degree Celsius.
		// So 4185 is expected as "4.185V" and Phone's fixed 312 as "31.2°C".
		Phone.battery(45, 0, 4185);
		MainActivity activity = Phone.start();
		View screen = activity.getWindow().getDecorView();
		Phone.tap(screen, R.id.data_apps);
		assertEquals("1000.0mah", text(screen, R.id.capacity));
		assertEquals("31.2\u00B0C", text(screen, R.id.temperature));
		assertEquals("4.185V", text(screen, R.id.voltage));
	}

	/**
	 * Robolectric records a started activity instead of launching it. This helper checks the
	 * recorded intent's target class, then builds and resumes that activity with the same intent.
	 * It idles afterwards so the activity's fragment transactions have committed.
	 */
	Activity open(MainActivity activity, int entry, Class<? extends Activity> expected) {
		Phone.tap(activity.getWindow().getDecorView(), entry);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
		Phone.idle();
		return screen;
	}

	@Test
	public void monitoringEntriesOpenWorkingScreens() {
		Phone.battery(45, 0, 4000);
		MainActivity activity = Phone.start();
		// The monitoring entries live on this page, so it must be showing before any entry is
		// tapped.
		Phone.tap(activity.getWindow().getDecorView(), R.id.app_monitoring);

		Activity graph = open(activity, R.id.graph_layout, BatteryGraphActivity.class);
		// android.R.id.content is the frame that setContentView fills. Its child 0 is the vertical
		// layout, whose children follow their addView order: the bar first, then the text.
		ViewGroup bars = (LinearLayout) ((ViewGroup) graph.findViewById(android.R.id.content))
				.getChildAt(0);
		// With level 45 of scale 100 the bar should read 45 out of 100.
		assertEquals(45, ((ProgressBar) bars.getChildAt(0)).getProgress());
		assertEquals("45%", ((TextView) bars.getChildAt(1)).getText().toString());

		Activity modes = open(activity, R.id.phone_modes_layout, BatteryPhoneModeActivity.class);
		Phone.tap(modes.getWindow().getDecorView(), R.id.Alarm_mode);
		// getPreferences is per activity, so the key is read from the modes screen's own
		// preference file.
		assertTrue(modes.getPreferences(0).getBoolean("tgpref", false));

		Activity settings = open(activity, R.id.phone_settings_layout,
				BatteryPhoneSettingsActivity.class);
		assertEquals(Settings.ACTION_SETTINGS,
				shadowOf(settings).getNextStartedActivity().getAction());
		// The settings screen must both have fired ACTION_SETTINGS and be finishing.
		assertTrue(settings.isFinishing());

		Activity features = open(activity, R.id.special_features,
				BatterySpecialFeaturesActivity.class);
		Phone.tap(features.getWindow().getDecorView(), R.id.day_toggle);
		assertTrue(text(features.getWindow().getDecorView(), R.id.day_light_description)
				.startsWith("IT STABILIZE"));
	}
}
