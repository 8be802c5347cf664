/*
 * Keeps an on/off toggle that turns mobile data and Wi-Fi off when switched on and back on when
 * switched off, storing the toggle state in the activity's preferences under "daylight".
 * onCreateView sets the click listener before it loads daylight_preference. This order holds
 * because a click can only arrive once the view is shown. Mobile data is switched through a
 * ConnectivityManager method looked up by reflection.
 */
package com.allero.jbatteryoptimizer.battery.tabactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.allero.batteryoptimizer.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class DayLightFragment extends Fragment {
	ToggleButton onff;
	SharedPreferences daylight_preference;
	private void registerReceiver(IntentFilter intentFilter) {

	}
	
	private void getSystemService(String connectivityService) {

	}
	protected void sendBroadcast(Intent intent2) {

	}
	TextView toggle_description;
	WifiManager wifiManager;
	ConnectivityManager connectivityManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.day_light_fragment,
				container, false);
		onff = (ToggleButton) rootView.findViewById(R.id.day_toggle);
		toggle_description = (TextView) rootView
				.findViewById(R.id.day_light_description);

		onff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state is first saved before any switching is tried; the write after the
				// branches overwrites it.
				SharedPreferences.Editor editor = daylight_preference.edit();
				editor.putBoolean("daylight", onff.isChecked());
				editor.commit();

				ConnectivityManager dataManager;
				dataManager = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				registerReceiver(new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
				wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
				// setMobileDataEnabled is a hidden API, reached through reflection
				Method dataMtd = null;
				try {
					// A lookup failure is swallowed and leaves dataMtd null; invoking it then
					// throws NullPointerException, which the RuntimeException and Exception
					// handlers below treat as a failed switch.
					dataMtd = ConnectivityManager.class.getDeclaredMethod(
							"setMobileDataEnabled", Boolean.TYPE);
				} catch (Exception Ex) {
					// Do nothing
				}
				if (onff.isChecked()) {
					Toast.makeText(getActivity(),
							"Day Light Feature Enabled", Toast.LENGTH_SHORT)
							.show();
					String description = "IT STABILIZE ALL THE BACKGROUD PROCESS AND INCREASE YOUR BATTERY LIFE"
							+ "\n" + "ENHANCMENT TIME";
					toggle_description.setText(description);
 
					// On failure the toggle is set back, and the state saved at the end of
					// onClick follows it.
					try {
						dataMtd.invoke(dataManager, false);
						// Wi-Fi is only switched after the data call returns, so when that call
						// throws, Wi-Fi stays as it was.
						wifiManager.setWifiEnabled(false);
 
					}
					catch (RuntimeException e) {
						onff.setChecked(false);
					} catch (IllegalAccessException e) 
					{
						// An IllegalAccessException is only logged, so the toggle stays on and on
						// is what gets saved.
						e.printStackTrace();
					}catch (InvocationTargetException e) {
						onff.setChecked(false);
						Toast.makeText(getActivity(), "NEED SUPER USER PERMISSION", Toast.LENGTH_SHORT).show();
					}

				} else {
					try {

						String description = "IT ACTS LIKE A NORMAL MODE";
						toggle_description.setText(description);
						
						dataMtd.invoke(dataManager, true);
						wifiManager.setWifiEnabled(true);

					} catch (Exception ex) {
						onff.setChecked(true);

					}
				}
				editor.putBoolean("daylight", onff.isChecked()).commit();
			}
		});
		daylight_preference = getActivity().getPreferences(Context.MODE_MULTI_PROCESS);
		boolean tgpref = daylight_preference.getBoolean("daylight", false);
		// setChecked does not run the OnClickListener, so restoring the saved state changes no
		// network settings and leaves the description text as laid out.
		onff.setChecked(tgpref);
		return rootView;
	}

}
