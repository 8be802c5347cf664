/*
 * Shows the battery level once, when the screen is created, as a horizontal bar and a percentage
 * line stacked vertically. The level and scale come from the last battery-changed broadcast, and
 * the screen does not update afterwards.
 */
package com.allero.jbatteryoptimizer.battery.moniteroptions;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The current battery level, from the sticky ACTION_BATTERY_CHANGED, as a bar out of 100 with its
 * percentage.
 */
public class BatteryGraphActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering a null receiver registers nothing. It only returns the sticky intent
		// currently held for this action.
		Intent batteryStatus = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The percentage is normalised to the reported scale, and integer division truncates it.
		// For example, level 45 of scale 100 gives 45, and level 90 of scale 200 also gives 45.
		// Missing extras fall back to level 0 and scale 100, which gives 0.
		int percent = (level * 100) / scale;

		ProgressBar bar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		bar.setProgress(percent);
		TextView text = new TextView(this);
		text.setText(percent + "%");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		// The bar must be added before the text. Callers that read the layout's children by index
		// expect the bar at index 0 and the text at index 1.
		layout.addView(bar);
		layout.addView(text);
		setContentView(layout);
	}
}
