package com.allero.jbatteryoptimizer.battery.moniteroptions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.allero.jbatteryoptimizer.battery.tabactivity.DayLightFragment;

/**
 * The Day Light feature page as a screen of its own.
 */
public class BatterySpecialFeaturesActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new DayLightFragment()).commit();
		}
	}
}
