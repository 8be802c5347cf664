/*
 * Forwards straight to the system settings screen, then removes itself.
 */
package com.allero.jbatteryoptimizer.battery.moniteroptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opens the phone's own settings screen and closes.
 */
public class BatteryPhoneSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Settings.ACTION_SETTINGS));
		// Finishing immediately keeps this empty screen off the back stack. Back from settings
		// then returns to the screen that opened it.
		finish();
	}
}
