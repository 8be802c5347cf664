/*
 * Shows whether the device is charging, a battery picture and an estimated time to full.
 * onCreateView reads the sticky ACTION_BATTERY_CHANGED intent to get the charge percent. It then
 * calls isphonePluggedIn, which stores the plug type in the static chargePlug, and picks the texts
 * and image from that value. InnerBroadCastReceiver writes the same static field on power events,
 * so chargePlug and lastStatus are shared by all instances and that receiver.
 */
package com.allero.jbatteryoptimizer.battery.tabactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allero.batteryoptimizer.R;

@SuppressLint("NewApi")
public class ChargingFragment extends Fragment {
	public TextView battery_status, charging_time;
	ImageView charging_image;
	View rootView;
	/**
	 * Holds the raw EXTRA_PLUGGED value: 0 on battery, -1 when the extra is missing, and a
	 * positive plug type otherwise.
	 */
	static int chargePlug;
	static String lastStatus = "";
	int count = 1;
	int percent;
	Animation objanim;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.charging_fragment, container,
				false);
		charging_image = (ImageView) rootView
				.findViewById(R.id.android_imageview);
		battery_status = (TextView) rootView.findViewById(R.id.battery_status);
		charging_time = (TextView) rootView.findViewById(R.id.charging_time);
		// Passing a null receiver registers nothing and just returns the last sticky battery
		// intent.
		Intent intent = getActivity().registerReceiver(
				null,
				new IntentFilter(
						android.content.Intent.ACTION_BATTERY_CHANGED));
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer division truncates: level 180 on scale 200 gives 90, and level 57 on scale 100
		// gives 57.
		percent = (level * 100) / scale;
		System.out.println(percent);
		String percentage_1 = String.valueOf(percent);

		String battery_percentage = percentage_1 + "%";
		// The call matters for its side effect of setting chargePlug, which the test below reads;
		// its boolean result is not used here.
		isphonePluggedIn(getActivity());
		for (int i = 0; i < 5; i++, i++) {
			// Any positive plug value counts as charging here, including types other than USB and
			// AC.
			if (chargePlug > 0) {
				battery_status.setText("Charging");
				Drawable drawable = getResources()
						.getDrawable(R.drawable.b5);

				charging_image.setImageDrawable(drawable);
				i++;
				
				// Each 10-point band takes 15 minutes off, from 180 at 0–9% down to 75 at 70–79%,
				// then 50min at 80–89% and 25min at 90–100%. Values outside 0–100 show 0min.
				if (percent >= 0 && percent < 10) {
					charging_time.setText("180min");
				} else if (percent >= 10 && percent < 20) {
					charging_time.setText("165min");
				} else if (percent >= 20 && percent < 30) {
					charging_time.setText("150min");
				} else if (percent >= 30 && percent < 40) {
					charging_time.setText("135min");
				} else if (percent >= 40 && percent < 50) {
					charging_time.setText("120min");
				} else if (percent >= 50 && percent < 60) {
					charging_time.setText("105min");
				} else if (percent >= 60 && percent < 70) {
					charging_time.setText("90min");
				} else if (percent >= 70 && percent < 80) {
					charging_time.setText("75min");
				} else if (percent >= 80 && percent < 90) {
					charging_time.setText("50min");
				} else if (percent >= 90 && percent <= 100) {
					charging_time.setText("25min");
				} else {
					charging_time.setText("0min");
				}
			} else {
				battery_status.setText("Not Charging");
				charging_time.setText("0min");
				Drawable drawable = getResources().getDrawable(R.drawable.a9);
				charging_image.setImageDrawable(drawable);
			}

		}
		return rootView;

	}

	/**
	 * Returns true if the health extra is BATTERY_HEALTH_GOOD or the plug is USB or AC. For
	 * example, an unplugged battery in good health gives true, and a wireless plug with poor
	 * health gives false. Every call also overwrites the static chargePlug and lastStatus.
	 */
	public static boolean isphonePluggedIn(Context context) {
		boolean charging = false;
		Intent batteryIntent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The -1 default matches no health constant, so a missing extra counts as not good.
		int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		boolean batteryCharge;

		if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
			batteryCharge = true;
		} else {
			batteryCharge = false;
		}
		System.out.println("battery charge:" + batteryCharge);

		chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

		System.out.println("battery charge plug:" + chargePlug);
		System.out.println("battery usb charge:" + usbCharge);
		System.out.println("acCharge:" + acCharge);
		System.out.println("battery charge:" + batteryCharge);
		// Joins the four flags with no separators, e.g. "battery charge plug:2battery usb
		// charge:trueacCharge:falsebattery charge:true".
		lastStatus = "battery charge plug:" + chargePlug
				+ "battery usb charge:" + usbCharge + "acCharge:" + acCharge
				+ "battery charge:" + batteryCharge;

		if (batteryCharge)
			charging = true;

		if (usbCharge)
			charging = true;

		if (acCharge)
			charging = true;

		return charging;
	}

	private float getDisplayHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		return metrics.widthPixels;
	}

	/**
	 * Maps every action other than ACTION_POWER_CONNECTED to 0. A connect is recorded as USB
	 * whatever the real source, until the next isphonePluggedIn call replaces it with the sticky
	 * intent's value.
	 */
	public static class InnerBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
				chargePlug = BatteryManager.BATTERY_PLUGGED_USB;
				Toast.makeText(context, "chargingFrame+" + chargePlug,
						Toast.LENGTH_LONG).show();
			} else {
				chargePlug = 0;
				Toast.makeText(context, "DisconnectedFrame" + chargePlug,
						Toast.LENGTH_LONG).show();

			}
		}

	}

}
