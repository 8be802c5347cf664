/*
 * Hosts ModeFragment full screen in the activity's content frame, so the modes page can be opened
 * outside the main pager.
 */
package com.allero.jbatteryoptimizer.battery.moniteroptions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.batteryoptimizer.ModeFragment;

/**
 * The battery modes page as a screen of its own.
 */
public class BatteryPhoneModeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager restores ModeFragment itself. Adding another one
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ModeFragment()).commit();
		}
	}
}
