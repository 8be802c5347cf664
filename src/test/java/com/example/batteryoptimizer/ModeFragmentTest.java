/*
 * Robolectric tests of the modes page, which sits at pager position 4, and of the Day Light
 * toggle, which is reached through its own header. MODES and KEYS are parallel. Checking MODES[i]
 * is expected to set preference KEYS[i] and clear the other three. Wi-Fi, Bluetooth, the GPS
 * broadcast and the screen timeout are read back through Robolectric's shadows to see what each
 * mode and each custom toggle changed.
 */
package com.example.batteryoptimizer;

import static com.example.batteryoptimizer.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import com.allero.batteryoptimizer.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeFragmentTest {
	static final int[] MODES = { R.id.Alarm_mode, R.id.prolong_mode, R.id.Normal_mode,
			R.id.Custom_mode };
	static final String[] KEYS = { "tgpref", "tgpref1", "tgpref2", "tgpref3" };

	MainActivity activity;
	View screen;

	/**
	 * Every call starts a new MainActivity and replaces the activity and screen fields. Later
	 * helpers therefore read the most recently built screen.
	 */
	View modesPage() {
		Phone.battery(46, 0, 4185);
		activity = Phone.start();
		screen = activity.getWindow().getDecorView();
		Phone.tap(screen, R.id.mode);
		return screen;
	}

	/**
	 * Exactly one mode may be set, in both the stored preference and the visible checkbox.
	 * Preference mode 0 is Context.MODE_PRIVATE.
	 */
	void assertOnlyChecked(int mode) {
		SharedPreferences preferences = activity.getPreferences(0);
		for (int i = 0; i < 4; i++) {
			assertEquals(KEYS[i], i == mode, preferences.getBoolean(KEYS[i], false));
			assertEquals(KEYS[i], i == mode, ((CheckBox) screen.findViewById(MODES[i])).isChecked());
		}
	}

	@Test
	public void checkingAModeStoresItAloneAndARebuiltPageRestoresIt() {
		modesPage();
		WifiManager wifi = activity.getSystemService(WifiManager.class);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Before each tap Wi-Fi and Bluetooth are switched back on and earlier toasts are cleared,
		// so each mode's effect is seen on its own. The test expects modes 1 and 2 to switch both
		// radios off and modes 0 and 3 to leave them on. Only mode 1 should show the
		// data-connection toast.
		for (int mode = 0; mode < 4; mode++) {
			wifi.setWifiEnabled(true);
			bluetooth.enable();
			ShadowToast.reset();
			Phone.tap(screen, MODES[mode]);
			assertOnlyChecked(mode);
			boolean switchesOff = mode == 1 || mode == 2;
			assertEquals("mode " + mode, !switchesOff, wifi.isWifiEnabled());
			assertEquals("mode " + mode, !switchesOff, bluetooth.isEnabled());
			assertEquals("mode " + mode, mode == 1 ? "Error Disabling Data connection" : null,
					ShadowToast.getTextOfLatestToast());
		}
		// Prolong mode is checked again and the page is rebuilt from scratch. Its restored state
		// can then only come from the stored preference.
		Phone.tap(screen, MODES[1]);
		modesPage();
		assertOnlyChecked(1);
	}

	@Test
	public void modeRowsOpenTheirDialogs() {
		modesPage();
		// Each mode row opens its own dialog, identified by its heading text.
		Phone.tap(screen, R.id.alarm_mode_linearlayout);
		assertEquals("NONE", text(ShadowDialog.getLatestDialog(), R.id.layout_top));

		Phone.tap(screen, R.id.prolong_mode_linearlayout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("PROLONG MODE", text(dialog, R.id.layout_top));
		assertEquals("10sec", text(dialog, R.id.screen_out_prompt));
		assertEquals("+35min", text(dialog, R.id.enhancement_time_prompt));

		Phone.tap(screen, R.id.normal_mode_linearlayout);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("NORMAL MODE", text(dialog, R.id.layout_top));
		assertEquals("ON", text(dialog, R.id.Data_prompt));
		assertEquals("+15min", text(dialog, R.id.enhancement_time_prompt));
	}

	@Test
	public void customDialogTogglesSwitchSettings() throws Exception {
		modesPage();
		Phone.tap(screen, R.id.custom_mode_linearlayout);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("CUSTOM MODE", text(dialog, R.id.layout_top1));
		WifiManager wifi = activity.getSystemService(WifiManager.class);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// The first pass expects each tap to turn its switch on and the second pass to turn it
		// off. GPS is checked through the last broadcast sent. Its "enabled" extra defaults to the
		// opposite value, so a missing extra fails the test.
		for (boolean on : new boolean[] { true, false }) {
			Phone.tap(dialog, R.id.bluetooth_prompt1);
			assertEquals(on, bluetooth.isEnabled());
			Phone.tap(dialog, R.id.wifi_prompt1);
			assertEquals(on, wifi.isWifiEnabled());
			Phone.tap(dialog, R.id.Gps_prompt1);
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			Intent gps = sent.get(sent.size() - 1);
			assertEquals("android.location.GPS_ENABLED_CHANGE", gps.getAction());
			assertEquals(on, gps.getBooleanExtra("enabled", !on));
		}
		// Each tap should move the system screen-off timeout one step: 15000 ms, then 30000 ms.
		for (int timeout : new int[] { 15000, 30000 }) {
			Phone.tap(dialog, R.id.screen_out_prompt1);
			assertEquals(timeout, Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT));
		}
		Phone.tap(dialog, R.id.Data_prompt1);
		assertEquals("Error Enabling Data connection", ShadowToast.getTextOfLatestToast());
		// Enabling data should fail with a toast and leave the toggle unchecked.
		assertFalse(((ToggleButton) dialog.findViewById(R.id.Data_prompt1)).isChecked());
	}

	@Test
	public void getBatteryCapacityFillsTimeLeftAndPromptFields() {
		modesPage();
		// Position 4 in the pager tag is the modes page. Its public fields are read directly after
		// each call.
		ModeFragment modes = (ModeFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":4");
		modes.getBatteryCapacity(46);
		Phone.idle();
		// For 46% the test expects 10 hours and 2 minutes, with the same two numbers kept as
		// separate integer fields.
		assertEquals("10h\t2m", modes.overall_time_left);
		assertEquals(10, modes.count_whole_no_prompt);
		assertEquals(2, modes.decimal_count_prompt);
		modes.getBatteryCapacity(45);
		Phone.idle();
		assertEquals("9h\t49m", modes.overall_time_left);
		assertEquals(9, modes.count_whole_no_prompt);
		assertEquals(49, modes.decimal_count_prompt);
	}

	@Test
	public void dayLightToggleSavesOwnKeyShowsDescriptionAndIsSetBack() {
		modesPage();
		// Tapping the day_night header switches to the page that holds the Day Light toggle. The
		// toggle is then found through the whole window.
		Phone.tap(screen, R.id.day_night);
		ToggleButton day = (ToggleButton) screen
				.findViewById(R.id.day_toggle);
		Phone.tap(screen, R.id.day_toggle);
		assertTrue(text(screen, R.id.day_light_description).startsWith("IT STABILIZE"));
		assertFalse(day.isChecked());
		// The default passed here is true, so the check only passes if "daylight" was actually
		// stored as false.
		assertFalse(activity.getPreferences(0).getBoolean("daylight", true));

		// The preference is written before the page is rebuilt, so the new toggle should start
		// checked from it.
		activity.getPreferences(0).edit().putBoolean("daylight", true).commit();
		modesPage();
		Phone.tap(screen, R.id.day_night);
		day = (ToggleButton) screen.findViewById(R.id.day_toggle);
		assertTrue(day.isChecked());
		// Day Light being on should not tick Alarm mode.
		assertFalse(((CheckBox) screen.findViewById(R.id.Alarm_mode)).isChecked());
		Phone.tap(screen, R.id.day_toggle);
		assertEquals("IT ACTS LIKE A NORMAL MODE", text(screen, R.id.day_light_description));
		assertTrue(day.isChecked());
		assertTrue(activity.getPreferences(0).getBoolean("daylight", false));
	}
}
