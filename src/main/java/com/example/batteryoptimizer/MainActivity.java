/*
 * Shows the battery level and an estimated time left, switches among six pages, and runs a one-tap
 * "optimize" that ends other processes and offers 30 extra minutes. onCreate reads the sticky
 * battery broadcast once to get the percent and pick a gauge image, then calls getBatteryCapacity.
 * Its one-shot receiver turns capacity, percent and voltage into hours and minutes, which it
 * stores in count_whole_no_prompt and decimal_count_prompt and writes to time_left. onClick spins
 * the percentage label, kills other processes, and three seconds later shows a dialog that adds 30
 * minutes to those two fields; APPLY shows them in time_left and Cancel takes them back. The six
 * tab handlers and PageChangeListener set the same per-page state: the current page's button is
 * disabled and the six icons are swapped.
 */
package com.example.batteryoptimizer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allero.batteryoptimizer.R;
import com.allero.jbatteryoptimizer.battery.ListInstalledApps;
import com.allero.jbatteryoptimizer.battery.adapter.AppListAdapter;
import com.allero.jbatteryoptimizer.battery.tabactivity.ApplicationMonitoringFragment;
import com.allero.jbatteryoptimizer.battery.tabactivity.BatteryDataFragment;
import com.allero.jbatteryoptimizer.battery.tabactivity.ChargingFragment;
import com.allero.jbatteryoptimizer.battery.tabactivity.DayLightFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's API-level warnings are turned off for the whole class, so calls needing a newer platform
 * than the minimum are not flagged here.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * These are the six tab buttons, in pager order 0 to 5. For each page, exactly one of them is
	 * disabled (the one for the current page) and the other five are enabled.
	 */
	private LinearLayout Type_of_apps, Charging, Battery_data, day_night,
			battery_mode, monitoring;
	/**
	 * It holds six fragments from PageAdapter, and page indexes 0 to 5 follow the tab order above.
	 */
	private ViewPager view_pager;
	/**
	 * The battery level as a whole percent, computed once in onCreate from the sticky battery
	 * intent.
	 */
	int percent;

	LinearLayout optimize_Button;
	/**
	 * time_left shows the estimate as hours, a tab and minutes. It is written by
	 * getBatteryCapacity and again by the dialog's APPLY button.
	 */
	TextView time_left, batterypercentage;
	ImageView apps_icon_mainactivity, charging_icon_mainactivity,
			data_icon_mainactivity, daynight1_icon_mainactivity,
			mode_icon_mainactivity, monitoring_icon_mainactivity;
	/**
	 * The activity itself. The delayed runnable in onClick uses it to inflate the dialog layout
	 * and build the AlertDialog, which needs an activity context rather than the application
	 * context.
	 */
	Context context = this;

	/**
	 * Holds the same text that is written to time_left, but it is set only in the non-capped
	 * minute branches of getBatteryCapacity.
	 */
	public String overall_time_left;
	/**
	 * Replaced with a fresh AppListAdapter each time the optimize dialog is built.
	 */
	private AppListAdapter mAdapter;
	/**
	 * Set in getBatteryCapacity to capacity divided by 100, so 3000 gives 30.
	 */
	double enduranceTime;
	/**
	 * The percent as a fraction, so 45 gives 0.45. It is computed but only printed.
	 */
	double endurancebattery;
	/**
	 * Volts from the last battery broadcast. Both receivers write it, and getBatteryCapacity adds
	 * it to the divisor of the estimate.
	 */
	float voltage;
	/**
	 * A new instance is made for each dialog, but the count shown is read from the static field
	 * installedAppsCount.
	 */
	ListInstalledApps list_installed_prompt;
	/**
	 * The minutes part (0 to 59) of the estimate. getBatteryCapacity sets it, each dialog adds 30
	 * with a carry, and Cancel subtracts 30 with a borrow.
	 */
	int decimal_count_prompt;
	/**
	 * The hours part of the estimate. It shares the same writers as the minutes field and goes up
	 * or down by one on a carry or borrow.
	 */
	int count_whole_no_prompt;

	/**
	 * Builds the screen: pager and tabs first, then the battery reading, gauge image and time
	 * estimate, and last the optimize button's click listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.battery_fragment);

		System.out.println("1111111111111111111");

		view_pager = (ViewPager) findViewById(R.id.view_pager);
		System.out.println("2222222222222222222222");
		// The adapter is set before the page listener, so the listener only reacts to later page
		// changes and not to the initial page 0.
		view_pager.setAdapter(new PageAdapter(getSupportFragmentManager()));
		System.out.println("33333333333333333333");
		view_pager.setOnPageChangeListener(new PageChangeListener());
		System.out.println("4444444444444444444");

		Type_of_apps = (LinearLayout) findViewById(R.id.list_of_apps_button);
		Charging = (LinearLayout) findViewById(R.id.charging);
		Battery_data = (LinearLayout) findViewById(R.id.data_apps);
		day_night = (LinearLayout) findViewById(R.id.day_night);
		battery_mode = (LinearLayout) findViewById(R.id.mode);
		monitoring = (LinearLayout) findViewById(R.id.app_monitoring);
		time_left = (TextView) findViewById(R.id.time_left_optimize_text);
		batterypercentage = (TextView) findViewById(R.id.battery_percentage);

		apps_icon_mainactivity = (ImageView) findViewById(R.id.apps_icon_mainactivity);
		charging_icon_mainactivity = (ImageView) findViewById(R.id.charging_icon_mainactivity);
		data_icon_mainactivity = (ImageView) findViewById(R.id.data_icon_mainactivity);
		daynight1_icon_mainactivity = (ImageView) findViewById(R.id.daynight1_icon_mainactivity);
		mode_icon_mainactivity = (ImageView) findViewById(R.id.mode_icon_mainactivity);
		monitoring_icon_mainactivity = (ImageView) findViewById(R.id.monitoring_icon_mainactivity);

		int[] stopColors = { R.drawable.greenbutton, R.drawable.greenbutton };
		float[] positions = new float[] { 0.0f, 1.0f };
		LinearGradient lg = new LinearGradient(0.00f, 0.00f, 0f, 50f,
				stopColors, positions, Shader.TileMode.MIRROR);

		// Passing a null receiver registers nothing. It returns the current sticky
		// ACTION_BATTERY_CHANGED intent, so the level can be read at once.
		Intent batteryStatus = this.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The defaults of 0 for the level and 100 for the scale apply only if an extra is absent.
		// A missing level therefore reads as 0 percent.
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The multiplication comes before the integer division so the fraction is not lost. Level
		// 45 with scale 100 gives 45, and level 90 with scale 200 also gives 45.
		percent = (level * 100) / scale;
		String battery = String.valueOf(percent) + "%";
		batterypercentage.setText(battery);
		// This only registers a receiver. time_left and the two counter fields are filled in when
		// that receiver gets the sticky battery intent, after onCreate returns.
		getBatteryCapacity(percent);
		// Buckets of ten pick images a1 to a10, with 90 to 100 on a10; any value outside 0 to 100
		// falls through to a10.
		if (percent >= 0 && percent < 10) {

			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a1);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 10 && percent < 20) {

			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a2);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 20 && percent < 30) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a3);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 30 && percent < 40) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a4);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 40 && percent < 50) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a5);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 50 && percent < 60) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a6);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 60 && percent < 70) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a7);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 70 && percent < 80) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a8);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 80 && percent < 90) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a9);

			imgView.setImageDrawable(draDrawable);
		} else if (percent >= 90 && percent <= 100) {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a10);

			imgView.setImageDrawable(draDrawable);
		} else {
			Drawable draDrawable = null;
			ImageView imgView = (ImageView) findViewById(R.id.imagesChanged);
			draDrawable = getResources().getDrawable(R.drawable.a10);

			imgView.setImageDrawable(draDrawable);
		}

		optimize_Button = (LinearLayout) findViewById(R.id.optimize_battery);

		int[] radial_gradient = { R.drawable.greenbutton, Color.RED };

		RadialGradient radiant_effect = new RadialGradient(0, 3, 5,
				radial_gradient[0], radial_gradient[1], Shader.TileMode.REPEAT);

		// This is the only view given this activity as its click listener, so onClick below runs
		// only for the optimize button.
		optimize_Button.setOnClickListener(this);

	}

	/**
	 * System.gc only asks the runtime to collect; it does not force a collection at that moment.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Detaches only the given view's own background drawable callback, so the drawable holds no
	 * reference back to the view. Child views are not visited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
	}

	/**
	 * Inflates the main menu resource. Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Adds nothing beyond the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows page 0 and marks the apps tab as current. Moving the pager also fires
	 * onPageSelected(0), which sets the same enabled states and icons, so both places must be
	 * changed together. The (View) parameter matches the signature used for layout onClick
	 * handlers; nothing in this class calls these methods.
	 */
	public void onApps(View v) {
		view_pager.setCurrentItem(0);
		Type_of_apps.setEnabled(false);
		Charging.setEnabled(true);
		Battery_data.setEnabled(true);
		day_night.setEnabled(true);
		battery_mode.setEnabled(true);
		monitoring.setEnabled(true);

		// The current tab gets apps rather than apps1. The other five icons get their not-selected
		// resources: charging, data, daynignt1, mode1 and monitoring.
		Drawable apps_draDrawable = getResources()
				.getDrawable(R.drawable.apps);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging);
		Drawable data_draDrawable = getResources()
				.getDrawable(R.drawable.data);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt1);
		Drawable mode_draDrawable = getResources().getDrawable(
				R.drawable.mode1);
		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);

	}

	/**
	 * Shows page 1 and mirrors onPageSelected(1). Here charging1 marks the current tab, and the
	 * apps icon switches to apps1.
	 */
	public void onCharge(View v) {
		view_pager.setCurrentItem(1);
		Type_of_apps.setEnabled(true);
		Charging.setEnabled(false);
		Battery_data.setEnabled(true);
		day_night.setEnabled(true);
		battery_mode.setEnabled(true);
		monitoring.setEnabled(true);

		Drawable apps_draDrawable = getResources().getDrawable(
				R.drawable.apps1);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging1);
		Drawable data_draDrawable = getResources()
				.getDrawable(R.drawable.data);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt1);
		Drawable mode_draDrawable = getResources().getDrawable(
				R.drawable.mode1);
		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);

	}

	/**
	 * Shows page 2 and mirrors onPageSelected(2). Here data1 marks the current tab.
	 */
	public void onBattery_data(View v) {
		view_pager.setCurrentItem(2);
		Type_of_apps.setEnabled(true);
		Charging.setEnabled(true);
		Battery_data.setEnabled(false);
		day_night.setEnabled(true);
		battery_mode.setEnabled(true);
		monitoring.setEnabled(true);

		Drawable apps_draDrawable = getResources().getDrawable(
				R.drawable.apps1);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging);
		Drawable data_draDrawable = getResources().getDrawable(
				R.drawable.data1);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt1);
		Drawable mode_draDrawable = getResources().getDrawable(
				R.drawable.mode1);
		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);
	}

	/**
	 * Shows page 3 and mirrors onPageSelected(3). Here daynignt replaces daynignt1 for the current
	 * tab.
	 */
	public void onDayNight(View v) {
		view_pager.setCurrentItem(3);
		Type_of_apps.setEnabled(true);
		Charging.setEnabled(true);
		Battery_data.setEnabled(true);
		day_night.setEnabled(false);
		battery_mode.setEnabled(true);
		monitoring.setEnabled(true);

		Drawable apps_draDrawable = getResources().getDrawable(
				R.drawable.apps1);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging);
		Drawable data_draDrawable = getResources()
				.getDrawable(R.drawable.data);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt);
		Drawable mode_draDrawable = getResources().getDrawable(
				R.drawable.mode1);
		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);

	}

	/**
	 * Shows page 4 and mirrors onPageSelected(4). Here mode replaces mode1 for the current tab.
	 */
	public void onMode(View v) {
		view_pager.setCurrentItem(4);
		Type_of_apps.setEnabled(true);
		Charging.setEnabled(true);
		Battery_data.setEnabled(true);
		day_night.setEnabled(true);
		battery_mode.setEnabled(false);
		monitoring.setEnabled(true);
		Drawable apps_draDrawable = getResources().getDrawable(
				R.drawable.apps1);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging);
		Drawable data_draDrawable = getResources()
				.getDrawable(R.drawable.data);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt1);
		Drawable mode_draDrawable = getResources().getDrawable(R.drawable.mode);
		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);

	}

	/**
	 * Shows page 5 and mirrors onPageSelected(5). Here monitoring1 marks the current tab.
	 */
	public void onMonitoring(View v) {
		view_pager.setCurrentItem(5);
		Type_of_apps.setEnabled(true);
		Charging.setEnabled(true);
		Battery_data.setEnabled(true);
		day_night.setEnabled(true);
		battery_mode.setEnabled(true);
		monitoring.setEnabled(false);
		Drawable apps_draDrawable = getResources().getDrawable(
				R.drawable.apps1);
		Drawable charging_draDrawable = getResources().getDrawable(
				R.drawable.charging);
		Drawable data_draDrawable = getResources()
				.getDrawable(R.drawable.data);
		Drawable daynight_draDrawable = getResources().getDrawable(
				R.drawable.daynignt1);
		Drawable mode_draDrawable = getResources().getDrawable(
				R.drawable.mode1);

		Drawable monitor_draDrawable = getResources().getDrawable(
				R.drawable.monitoring1);

		apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
		charging_icon_mainactivity.setImageDrawable(charging_draDrawable);
		data_icon_mainactivity.setImageDrawable(data_draDrawable);
		daynight1_icon_mainactivity.setImageDrawable(daynight_draDrawable);
		mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
		monitoring_icon_mainactivity.setImageDrawable(monitor_draDrawable);

	}

	/**
	 * Optimize: spins the percentage label, kills other processes at once, then after three
	 * seconds shows a dialog with the process counts and the extended time estimate.
	 */
	@Override
	public void onClick(View v) {

		// Stops any spin still running from an earlier tap, so a new tap restarts the rotation
		// from zero.
		findViewById(R.id.battery_percentage).clearAnimation();
		TranslateAnimation translation = new TranslateAnimation(0, 0, 0,
				getDisplayHeight());
		// 2520 degrees is seven full turns around the label's own centre (0.5, 0.5 relative to
		// itself). With a 500 ms offset and a 2500 ms duration, it ends 3000 ms after the tap.
		RotateAnimation rotation = new RotateAnimation(0f, 2520f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		translation.setStartOffset(500);
		translation.setDuration(2000);
		translation.setFillAfter(true);

		rotation.setStartOffset(500);
		rotation.setBackgroundColor(Color.RED);

		rotation.setDuration(2500);
		// Fill-after leaves the label at its final angle. Since 2520 is a multiple of 360, that is
		// the same angle it started at.
		rotation.setFillAfter(true);
		translation.setInterpolator(new BounceInterpolator());
		findViewById(R.id.battery_percentage).startAnimation(rotation);

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runAppList = activityManager
				.getRunningAppProcesses();
		// This count, taken before any kills, is also read by the delayed runnable as the
		// "running" count.
		int listsize = runAppList.size();

		if (runAppList != null) {
			for (int i = 0; i < listsize; i++) {
				// Every listed process except this app's own is targeted, so the activity keeps
				// running to show the dialog.
				if (runAppList.get(i).pid != android.os.Process.myPid()) {
					android.os.Process.killProcess(runAppList.get(i).pid);
					System.out.println("killing all process");

					activityManager.killBackgroundProcesses(runAppList.get(i).processName);
				}
			}
		}

		// The Handler is made on the UI thread, so the runnable runs there. Its 3000 ms delay
		// matches the end of the rotation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user may have left the screen during the delay; a finished activity's
				// window can no longer show a dialog.
				if (isFinishing()) {
					return;
				}

				// It is inflated with no parent because the dialog supplies the container through
				// setView.
				View promp_view = LayoutInflater.from(context).inflate(
						R.layout.battery_optimize_timeleft, null);

				AlertDialog.Builder ab;
				ab = new AlertDialog.Builder(context);

				ab.setView(promp_view);

				// The process list is read again after the kills. listsize, taken before the kills,
				// is shown as the running count, and the difference as the optimized count.
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> runAppList = activityManager
						.getRunningAppProcesses();

				// Despite its name, this is the number of processes still listed after the kills.
				int killedappssize = runAppList.size();
				TextView list_installed_apps = (TextView) promp_view
						.findViewById(R.id.list_installed_apps);
				TextView list_running_apps_count = (TextView) promp_view
						.findViewById(R.id.list_running_apps_count);
				TextView list_optimized_apps_count = (TextView) promp_view
						.findViewById(R.id.list_optimized_apps_count);
				TextView enhanced_optimize_time = (TextView) promp_view
						.findViewById(R.id.enhanced_optimize_time);
				mAdapter = new AppListAdapter(getApplicationContext());

				// For example, 12 listed before and 9 after shows 12 running and 3 optimized.
				list_running_apps_count.setText(String.valueOf(listsize));
				list_optimized_apps_count
						.setText(String.valueOf(listsize - killedappssize));

				list_installed_prompt = new ListInstalledApps();
				// The count shown comes from the static field, not from the instance created just
				// above.
				int list_installed_prompt_count = ListInstalledApps.installedAppsCount;

				// Each dialog adds 30 minutes. From 60 on, the hour count goes up by one and the
				// minutes keep the excess. For example, 2h 45m gives 75, which becomes 3h 15m, while
				// 2h 20m becomes 2h 50m.
				decimal_count_prompt = decimal_count_prompt + 30;

				// Both branches set the same text. The test only decides whether to carry an hour
				// before formatting.
				if (decimal_count_prompt >= 60) {
					count_whole_no_prompt++;
					decimal_count_prompt = decimal_count_prompt - 60;

					enhanced_optimize_time.setText(String
							.valueOf(count_whole_no_prompt)
							+ "h"
							+ "\t"
							+ decimal_count_prompt + "m");

				} else {
					enhanced_optimize_time.setText(String
							.valueOf(count_whole_no_prompt)
							+ "h"
							+ "\t"
							+ decimal_count_prompt + "m");
				}

				list_installed_apps.setText(String
						.valueOf(list_installed_prompt_count));
				// Not cancelable, so only the two buttons close it. Cancel takes back the 30 minutes
				// added above.
				ab.setCancelable(false);
				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
								// Minutes below 30 mean the earlier addition carried an hour, so
								// an hour is borrowed back. For example, 3h 15m returns to 2h 45m,
								// while 2h 50m simply returns to 2h 20m.
								if (decimal_count_prompt < 30) {
									count_whole_no_prompt--;
									decimal_count_prompt = decimal_count_prompt + 30;
								} else {
									decimal_count_prompt = decimal_count_prompt - 30;
								}
								Toast.makeText(getApplicationContext(),
										"Optimization Cancelled",
										Toast.LENGTH_LONG).show();
							}
						});
				ab.setPositiveButton("APPLY",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The fields already include the 30 minutes added when the dialog
								// was built, so APPLY only displays them. Each later optimize adds
								// another 30 on top.
								time_left.setText(String
										.valueOf(count_whole_no_prompt)
										+ "h"
										+ "\t"
										+ decimal_count_prompt + "m");

								Toast.makeText(getApplicationContext(),
										"Optimization Completed",
										Toast.LENGTH_LONG).show();
							}
						});
				AlertDialog ad = ab.create();
				ad.show();

			}
		}, 3000);
	}

	/**
	 * Registers a receiver that removes itself on its first broadcast, so it handles just one
	 * intent: the sticky battery intent delivered on registration. It stores only the voltage; the
	 * temperature is printed.
	 */
	private void getBatteryPercentage() {
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);

				int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
						0);
				// The temperature extra is in tenths of a degree Celsius, so 312 gives 31.2.
				float tempTwo = (float) temp / 10;
				System.out.println("float value" + tempTwo);

				// The voltage extra is in millivolts, so 4185 gives 4.185 volts.
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,
						0) / 1000f;
				System.out.println("float value" + voltage);

			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryLevelReceiver, batteryLevelFilter);

	}

	/**
	 * Works like getBatteryPercentage, then estimates hours left from the platform's configured
	 * battery capacity, percent1 and the voltage. It stores the result in the two counter fields
	 * and in time_left.
	 */
	public void getBatteryCapacity(final int percent1) {

		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);

				int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
						0);
				float tempTwo = (float) temp / 10;
				System.out.println("float value" + tempTwo);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,
						0) / 1000f;
				System.out.println("float value" + voltage);

				Object mPowerProfile = null;
				System.out.println("checking...........");
				// Battery capacity is read through the hidden PowerProfile class
				final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

				try {

					System.out.println("checking111111111111111...........");
					// If this fails, mPowerProfile stays null. The invoke below then throws,
					// because getAveragePower is an instance method, and the second catch skips
					// the whole estimate.
					mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
							.getConstructor(Context.class)
							.newInstance(getApplicationContext());

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					System.out.println("checking22222222222222...........");
					// getAveragePower returns a Double, which is unboxed here. The key
					// "battery.capacity" selects the capacity entry of the power profile.
					double batteryCapacity = (Double) Class
							.forName(POWER_PROFILE_CLASS)
							.getMethod("getAveragePower", String.class)
							.invoke(mPowerProfile, "battery.capacity");
					String batteryCapString = String.valueOf(batteryCapacity);
					System.out.println("aasdfasd" + "FASD"
							+ batteryCapString );

					// Worked example with capacity 3000, percent1 45 and voltage 4: enduranceTime
					// = 30, current_capacity = 1350, the divisor = 3000 / 24 + 4 = 129, and
					// time_calculation = 10.4651..., which is shown as "10h 28m".
					enduranceTime = batteryCapacity / 100;
					System.out.println("endurance initial:" + enduranceTime);
					System.out.println("endurance percent:" + percent1);

					endurancebattery = percent1 * 0.01;

					double discharge_chargeTime = batteryCapacity / 24;
					System.out
							.println("discharge_chageTime:" + discharge_chargeTime);

					double current_capacity = enduranceTime
							* percent1;

					double discharge_multi_voltage = discharge_chargeTime
							+ voltage;

					double time_calculation = current_capacity
							/ discharge_multi_voltage;

					System.out.println("time_calculation:" + time_calculation);
					// whole_no and whole_no_one are the first two and first one characters of the
					// number. For 10.4651 they are "10" and "1"; for 9.3023 they are "9." and "9".
					// whole_no is parsed only in the two-digit branch, where it is all digits.
					String whole_no = String.valueOf(time_calculation).substring(
							0, 2);
					String whole_no_one = String.valueOf(time_calculation)
							.substring(0, 1);

					System.out.println(whole_no);
					String str = String.valueOf(time_calculation);
					System.out.println("str" + str);
					// str1 starts at index 2 and str3 at index 1. For "10.4651" these give ".4651"
					// and "0.4651"; for "9.3023" they give "3023" and ".3023".
					String str1 = str.substring(2);
					System.out.println("str1" + str1);
					String str3 = str.substring(1);
					System.out.println("Taking dot one decimal values::;" + str3);
					// The character at index 2 is "." exactly when the hours have two digits, so
					// that case is checked first. With one digit, the "." is at index 1; for
					// 9.3023 the result is "9h 18m". With three or more digits neither test
					// matches and nothing is written.
					if (str1.startsWith(".")) {
						// The dot is dropped, leaving only the fractional digits.
						str1 = str1.substring(1);
						System.out.println(str1);
						// The first two fractional digits are hundredths of an hour, scaled by 60
						// to minutes: .4651 hours is shown as 28m. A single digit, as in 9.5, counts
						// as 50 hundredths.
						String str2 = (str1 + "0").substring(0, 2);
						System.out.println(str2);
						int convert_decimal_INt;
						// Multiplying by 0.6 converts hundredths of an hour to minutes (60/100),
						// and Math.round's long is cast back to int. For example, 99 gives
						// round(59.4) = 59, and 46 gives round(27.6) = 28.
						convert_decimal_INt = (int) Math.round(Integer.valueOf(str2) * 0.6);
						// These two fields become the starting point for the dialog's 30-minute
						// additions in onClick.
						decimal_count_prompt = convert_decimal_INt;

						count_whole_no_prompt = Integer.valueOf(whole_no);

						// The scaled minutes are at most 59, so this branch is not taken.
						if (convert_decimal_INt > 60) {

							System.out.println(convert_decimal_INt);

							convert_decimal_INt = 2;
							time_left.setText(whole_no + "h" + "\t"
									+ convert_decimal_INt + "m");
							System.out.println("Time:::" + whole_no + "h" + "\t"
									+ convert_decimal_INt + "m");

						} else {

							System.out.println(convert_decimal_INt);

							// The text uses a tab between the hours and the minutes, the same
							// format that the dialog and APPLY use.
							time_left.setText(whole_no + "h" + "\t"
									+ convert_decimal_INt + "m");
							overall_time_left = whole_no + "h" + "\t"
									+ convert_decimal_INt + "m";

							System.out.println("Time:::" + whole_no + "h" + "\t"
									+ convert_decimal_INt + "m");

						}

					} else if (str3.startsWith(".")) {
						// With one hour digit, the dot is at index 1, so the fraction comes from
						// str3 and the hours from whole_no_one.
						str3 = str3.substring(1);
						System.out.println(str3);
						String str4 = (str3 + "0").substring(0, 2);
						System.out.println("taking one decimal:" + str4);
						int convert_decimal_value;
						// For example, "3023" is cut to "30", which gives 18 minutes. A zero
						// estimate prints as "0.0", which gives "00" and so "0h 0m".
						convert_decimal_value = (int) Math.round(Integer.valueOf(str4) * 0.6);
						decimal_count_prompt = convert_decimal_value;

						// Parsing one character is always a single digit here, because this branch
						// requires a dot at index 1.
						count_whole_no_prompt = Integer.valueOf(whole_no_one);

						if (convert_decimal_value > 60) {

							System.out.println("Convert decimal "
									+ convert_decimal_value);

							convert_decimal_value = 2;
							time_left.setText(whole_no_one + "h" + "\t"
									+ convert_decimal_value + "m");
							System.out.println("Time:::" + whole_no_one + "h" + "\t"
									+ convert_decimal_value + "m");

						} else {

							System.out.println(convert_decimal_value);

							time_left.setText(whole_no_one + "h" + "\t"
									+ convert_decimal_value + "m");
							overall_time_left = whole_no_one + "h" + "\t"
									+ convert_decimal_value + "m";

							System.out.println("Time:::" + whole_no_one + "h"
									+ "\t" + convert_decimal_value + "m");

						}
					}

					System.out.println("time calculation " + time_calculation);
					System.out.println("endurance battery:" + endurancebattery);
					System.out.println("endurance TIme:::::::::"
							+ enduranceTime);
					System.out.println("endurance voltage:" + voltage);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		// Because ACTION_BATTERY_CHANGED is sticky, registering delivers the current intent right
		// away, so the estimate does not wait for the level to change.
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryLevelReceiver, batteryLevelFilter);

	}

	/**
	 * Returns the default display's width in pixels. onClick passes it to the TranslateAnimation
	 * as the distance.
	 */
	private float getDisplayHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Creates all six fragments once, in the constructor, and returns the same instance for a
	 * given index on every call. The list order must match the page indexes used by the tab
	 * handlers and the listener.
	 */
	class PageAdapter extends FragmentPagerAdapter {
		/**
		 * The initial capacity of 6 matches the six fragments added in the constructor.
		 */
		private ArrayList<Fragment> _fragment = new ArrayList<Fragment>(6);

		public PageAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);

			_fragment.add(new AppsFragment());
			_fragment.add(new ChargingFragment());
			_fragment.add(new BatteryDataFragment());
			_fragment.add(new DayLightFragment());
			_fragment.add(new ModeFragment());
			_fragment.add(new ApplicationMonitoringFragment());
		}

		@Override
		public Fragment getItem(int position) {
			// The pager only asks for indexes below getCount, so get stays within 0 to 5.
			return _fragment.get(position);
		}

		@Override
		public int getCount() {
			return _fragment.size();
		}

	}

	/**
	 * Runs when a page becomes selected, whether by swipe or by setCurrentItem. It sets the same
	 * enabled states and icons as the matching on* tab handler. Positions are tested with separate
	 * ifs, and at most one of them matches.
	 */
	class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {

			if (position == 0) {
				System.out.println("summaaaaaaaaaaa");
				Type_of_apps.setEnabled(false);
				Charging.setEnabled(true);
				Battery_data.setEnabled(true);
				day_night.setEnabled(true);
				battery_mode.setEnabled(true);
				monitoring.setEnabled(true);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt1);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode1);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);

			}

			if (position == 1) {
				System.out.println("summaaaaaaaaaaa1111111111");
				Type_of_apps.setEnabled(true);
				Charging.setEnabled(false);
				Battery_data.setEnabled(true);
				day_night.setEnabled(true);
				battery_mode.setEnabled(true);
				monitoring.setEnabled(true);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps1);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging1);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt1);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode1);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);

			}

			if (position == 2) {
				Type_of_apps.setEnabled(true);
				Charging.setEnabled(true);
				Battery_data.setEnabled(false);
				day_night.setEnabled(true);
				battery_mode.setEnabled(true);
				monitoring.setEnabled(true);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps1);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data1);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt1);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode1);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);
			}
			if (position == 3) {
				// The pager is already at page 3 when this runs, so this call asks for the page it
				// is on.
				view_pager.setCurrentItem(3);
				Type_of_apps.setEnabled(true);
				Charging.setEnabled(true);
				Battery_data.setEnabled(true);
				day_night.setEnabled(false);
				battery_mode.setEnabled(true);
				monitoring.setEnabled(true);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps1);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode1);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);
			}
			if (position == 4) {
				Type_of_apps.setEnabled(true);
				Charging.setEnabled(true);
				Battery_data.setEnabled(true);
				day_night.setEnabled(true);
				battery_mode.setEnabled(false);
				monitoring.setEnabled(true);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps1);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt1);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);
			}
			if (position == 5) {
				Type_of_apps.setEnabled(true);
				Charging.setEnabled(true);
				Battery_data.setEnabled(true);
				day_night.setEnabled(true);
				battery_mode.setEnabled(true);
				monitoring.setEnabled(false);
				Drawable apps_draDrawable = getResources().getDrawable(
						R.drawable.apps1);
				Drawable charging_draDrawable = getResources().getDrawable(
						R.drawable.charging);
				Drawable data_draDrawable = getResources().getDrawable(
						R.drawable.data);
				Drawable daynight_draDrawable = getResources().getDrawable(
						R.drawable.daynignt1);
				Drawable mode_draDrawable = getResources().getDrawable(
						R.drawable.mode1);
				Drawable monitor_draDrawable = getResources().getDrawable(
						R.drawable.monitoring1);

				apps_icon_mainactivity.setImageDrawable(apps_draDrawable);
				charging_icon_mainactivity
						.setImageDrawable(charging_draDrawable);
				data_icon_mainactivity.setImageDrawable(data_draDrawable);
				daynight1_icon_mainactivity
						.setImageDrawable(daynight_draDrawable);
				mode_icon_mainactivity.setImageDrawable(mode_draDrawable);
				monitoring_icon_mainactivity
						.setImageDrawable(monitor_draDrawable);
			}
		}
	}

}
