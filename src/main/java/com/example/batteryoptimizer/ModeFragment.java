/*
 * Shows four mutually exclusive battery modes as check boxes whose states persist in the
 * activity's private preferences, and opens a dialog when a mode row is tapped. onCreateView
 * builds the view, wires the click listeners and restores the saved check states. The listeners
 * then read and write the same shared preference and editor fields. Prolong and normal mode also
 * switch Wi-Fi and Bluetooth off, and the custom-mode dialog switches mobile data, Wi-Fi,
 * Bluetooth, the GPS broadcast and the screen-off timeout as its toggles are tapped.
 * getBatteryCapacity separately takes one battery broadcast and turns the rated capacity, charge
 * percent and voltage into an hours-and-minutes estimate stored in fields.
 */
package com.example.batteryoptimizer;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.allero.batteryoptimizer.R;

import java.lang.reflect.Method;

/**
 * Fragment for the mode screen; all its state lives in package-private fields shared by
 * onCreateView, its anonymous listeners and the battery receiver.
 */
public class ModeFragment extends Fragment {
	/**
	 * The four mode check boxes; checking any one of them through its click handler unchecks the
	 * other three.
	 */
	CheckBox Alarm_mode, prolong_mode, Normal_mode, Custom_mode;
	/**
	 * Saved check states, read from the preference keys of the same names while onCreateView runs.
	 */
	boolean tgpref, tgpref1, tgpref2, tgpref3;
	/**
	 * All four come from getActivity().getPreferences(MODE_PRIVATE), so they point at one
	 * preference store and differ only in the key each handler writes.
	 */
	SharedPreferences preferences, preferences1, preferences2, preferences3;
	/**
	 * Editors are created anew on each click and committed at once; commit writes synchronously,
	 * so each saved state is stored before the handler goes on.
	 */
	SharedPreferences.Editor preferEditor, preferEditor1, preferEditor2,
			preferEditor3;
	private WifiManager wifiManager;
	Context context;
	BluetoothAdapter mBluetoothAdapter;
	LinearLayout alarm_mode_linearlayout, prolong_mode_linearlayout,
			normal_mode_linearlayout, custom_mode_linearlayout;
	/**
	 * Battery voltage in volts from the last battery broadcast; the estimate adds it to
	 * capacity/24.
	 */
	float voltage;
	/**
	 * enduranceTime is capacity/100, the capacity per percent point; endurancebattery is the
	 * charge as a fraction, 50 percent giving 0.5.
	 */
	double endurancebattery, enduranceTime;
	/**
	 * Estimated remaining time as text, set by the battery receiver; it stays null until an
	 * estimate succeeds.
	 */
	public String overall_time_left;
	/**
	 * Index 0 to 5 into the custom dialog's timeout list; it lives on the fragment, so the
	 * position carries over between openings of the dialog.
	 */
	int screenOffTimeout;
	/**
	 * Hours and minutes of the last estimate as numbers, kept alongside the text in
	 * overall_time_left.
	 */
	int count_whole_no_prompt;
	int decimal_count_prompt;

	/**
	 * Inflates battery_mode, binds the views and system services, then, for each mode box,
	 * attaches a click handler before loading and applying its saved state. The handlers use
	 * preferences to preferences3, which are assigned only after the handlers are attached; this
	 * works because a click cannot arrive until onCreateView has returned.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.battery_mode, container,
				false);
		alarm_mode_linearlayout = (LinearLayout) rootView
				.findViewById(R.id.alarm_mode_linearlayout);
		prolong_mode_linearlayout = (LinearLayout) rootView
				.findViewById(R.id.prolong_mode_linearlayout);
		normal_mode_linearlayout = (LinearLayout) rootView
				.findViewById(R.id.normal_mode_linearlayout);
		custom_mode_linearlayout = (LinearLayout) rootView
				.findViewById(R.id.custom_mode_linearlayout);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Kept for building the dialogs later; inside the battery receiver the context parameter
		// of onReceive hides this field.
		context = getActivity();
		Alarm_mode = (CheckBox) rootView.findViewById(R.id.Alarm_mode);
		prolong_mode = (CheckBox) rootView.findViewById(R.id.prolong_mode);
		Normal_mode = (CheckBox) rootView.findViewById(R.id.Normal_mode);
		Custom_mode = (CheckBox) rootView.findViewById(R.id.Custom_mode);
		wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		// Starts from whether Wi-Fi is on; the saved tgpref2 value applied further down replaces
		// this state.
		Normal_mode.setChecked(wifiManager.isWifiEnabled());
		registerReceiver(new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

		Alarm_mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box's new state is written first, so unchecking alarm mode just stores false
				// and leaves the other modes as they are.
				preferEditor = preferences.edit();
				preferEditor.putBoolean("tgpref", Alarm_mode.isChecked());
				preferEditor.commit();
				// Checking alarm mode clears the other three boxes and their keys, so the saved
				// states match the screen.
				if (Alarm_mode.isChecked()) {
					prolong_mode.setChecked(false);
					Normal_mode.setChecked(false);
					Custom_mode.setChecked(false);
					preferEditor1 = preferences1.edit();
					preferEditor2 = preferences2.edit();
					preferEditor3 = preferences3.edit();
					preferEditor1.putBoolean("tgpref1", false);
					preferEditor2.putBoolean("tgpref2", false);
					preferEditor3.putBoolean("tgpref3", false);
					preferEditor1.commit();
					preferEditor2.commit();
					preferEditor3.commit();
				}
			}
		});
		// Read once here; if the key was never written, the box starts unchecked.
		preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
		tgpref = preferences.getBoolean("tgpref", false);
		System.out.println("alarm:" + tgpref);
		System.out.println("prolong:" + tgpref1);
		System.out.println("normal:" + tgpref2);
		System.out.println("custom:" + tgpref3);
		Alarm_mode.setChecked(tgpref);

		prolong_mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Prolong mode's state is stored before any device change, so the saved value
				// follows the box even if switching data fails.
				preferEditor1 = preferences1.edit();
				preferEditor1.putBoolean("tgpref1", prolong_mode.isChecked());
				preferEditor1.commit();

				// Get the ConnectivityManager service
				ConnectivityManager iMgr;
				Method iMthd = null;
				iMgr = (ConnectivityManager) getActivity().getSystemService(
						Context.CONNECTIVITY_SERVICE);

				// Get a Method object that represents the setMobileDataEnabled
				// method
				try {
					// setMobileDataEnabled is looked up on ConnectivityManager by reflection; if
					// the lookup fails, the exception is dropped, iMthd stays null and the invoke
					// below throws, which lands in the toast branch.
					iMthd = ConnectivityManager.class.getDeclaredMethod(
							"setMobileDataEnabled", Boolean.TYPE);
				} catch (Exception e) {
				}
				// Checking prolong mode clears the other modes and turns mobile data off;
				// unchecking turns it back on.
				if (prolong_mode.isChecked()) {
					Alarm_mode.setChecked(false);
					Normal_mode.setChecked(false);
					Custom_mode.setChecked(false);
					preferEditor = preferences.edit();
					preferEditor2 = preferences2.edit();
					preferEditor3 = preferences3.edit();
					preferEditor.putBoolean("tgpref", false);
					preferEditor2.putBoolean("tgpref2", false);
					preferEditor3.putBoolean("tgpref3", false);
					preferEditor.commit();
					preferEditor2.commit();
					preferEditor3.commit();

					try {
						iMthd.invoke(iMgr, false);
					} catch (Exception e) {
						prolong_mode.setChecked(true);
						Toast.makeText(getActivity(),
								"Error Disabling Data connection",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						iMthd.invoke(iMgr, true);
					} catch (Exception e) {
						prolong_mode.setChecked(true);
						Toast.makeText(getActivity(),
								"Error Enabling Data connection",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Runs on every click, checked or not, so Wi-Fi and Bluetooth end up off either
				// way.
				wifiManager.setWifiEnabled(false);
				mBluetoothAdapter.disable();
			}
		});
		preferences1 = getActivity().getPreferences(Context.MODE_PRIVATE);
		tgpref1 = preferences1.getBoolean("tgpref1", false);
		System.out.println("alarm:" + tgpref);
		System.out.println("prolong:" + tgpref1);
		System.out.println("normal:" + tgpref2);
		System.out.println("custom:" + tgpref3);
		prolong_mode.setChecked(tgpref1);

		Normal_mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preferEditor2 = preferences2.edit();
				preferEditor2.putBoolean("tgpref2", Normal_mode.isChecked());
				preferEditor2.commit();
				// Same exclusivity as alarm mode: checking normal mode clears the other three
				// boxes and their keys.
				if (Normal_mode.isChecked()) {
					Alarm_mode.setChecked(false);
					prolong_mode.setChecked(false);
					Custom_mode.setChecked(false);
					preferEditor = preferences.edit();
					preferEditor1 = preferences1.edit();
					preferEditor3 = preferences3.edit();
					preferEditor.putBoolean("tgpref", false);
					preferEditor1.putBoolean("tgpref1", false);
					preferEditor3.putBoolean("tgpref3", false);
					preferEditor.commit();
					preferEditor1.commit();
					preferEditor3.commit();
				}
				// As in prolong mode, Wi-Fi and Bluetooth are switched off whether the box was
				// checked or unchecked; mobile data is left alone.
				wifiManager.setWifiEnabled(false);
				mBluetoothAdapter.disable();
			}
		});
		preferences2 = getActivity().getPreferences(Context.MODE_PRIVATE);
		tgpref2 = preferences2.getBoolean("tgpref2", false);
		System.out.println("alarm:" + tgpref);
		System.out.println("prolong:" + tgpref1);
		System.out.println("normal:" + tgpref2);
		System.out.println("custom:" + tgpref3);
		Normal_mode.setChecked(tgpref2);

		Custom_mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Custom mode only records its state and clears the others; its device switches
				// live in the custom dialog.
				preferEditor3 = preferences3.edit();
				preferEditor3.putBoolean("tgpref3", Custom_mode.isChecked());
				preferEditor3.commit();
				if (Custom_mode.isChecked()) {
					Alarm_mode.setChecked(false);
					prolong_mode.setChecked(false);
					Normal_mode.setChecked(false);
					preferEditor = preferences.edit();
					preferEditor1 = preferences1.edit();
					preferEditor2 = preferences2.edit();
					preferEditor.putBoolean("tgpref", false);
					preferEditor1.putBoolean("tgpref1", false);
					preferEditor2.putBoolean("tgpref2", false);
					preferEditor.commit();
					preferEditor1.commit();
					preferEditor2.commit();
				}
			}
		});
		preferences3 = getActivity().getPreferences(Context.MODE_PRIVATE);
		tgpref3 = preferences3.getBoolean("tgpref3", false);
		System.out.println("alarm:" + tgpref);
		System.out.println("prolong:" + tgpref1);
		System.out.println("normal:" + tgpref2);
		System.out.println("custom:" + tgpref3);
		Custom_mode.setChecked(tgpref3);
		// Tapping a mode row opens an information dialog built from battery_prompt_mode; the alarm
		// row sets only the title, so the other fields show whatever the layout holds.
		alarm_mode_linearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inflate the mode prompt layout.
				LayoutInflater layInflater = LayoutInflater.from(context);
				View promp_view = layInflater.inflate(
						R.layout.battery_prompt_mode, null);
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setView(promp_view);
				final TextView text_center = (TextView) promp_view
						.findViewById(R.id.layout_top);
				final TextView bluetooth_prompt = (TextView) promp_view
						.findViewById(R.id.bluetooth_prompt);
				final TextView Data_prompt = (TextView) promp_view
						.findViewById(R.id.Data_prompt);
				final TextView wifi_prompt = (TextView) promp_view
						.findViewById(R.id.wifi_prompt);
				final TextView Gps_prompt = (TextView) promp_view
						.findViewById(R.id.Gps_prompt);
				final TextView screen_out_prompt = (TextView) promp_view
						.findViewById(R.id.screen_out_prompt);
				final TextView Screen_Brightness_prompt = (TextView) promp_view
						.findViewById(R.id.Screen_Brightness_prompt);
				final TextView enhancement_time_prompt = (TextView) promp_view
						.findViewById(R.id.enhancement_time_prompt);

				text_center.setText("NONE");

				// With cancelable set to false, back and outside touches do not close the dialog;
				// only its buttons do.
				ab.setCancelable(false);

				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				// Update's handler does nothing, so pressing it just closes the dialog, as
				// AlertDialog buttons do by default.
				ab.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog ad = ab.create();
				ad.show();

			}
		});
		prolong_mode_linearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inflate the mode prompt layout.
				LayoutInflater layInflater = LayoutInflater.from(context);
				View promp_view = layInflater.inflate(
						R.layout.battery_prompt_mode, null);
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setView(promp_view);
				final TextView text_center = (TextView) promp_view
						.findViewById(R.id.layout_top);
				final TextView bluetooth_prompt = (TextView) promp_view
						.findViewById(R.id.bluetooth_prompt);
				final TextView Data_prompt = (TextView) promp_view
						.findViewById(R.id.Data_prompt);
				final TextView wifi_prompt = (TextView) promp_view
						.findViewById(R.id.wifi_prompt);
				final TextView Gps_prompt = (TextView) promp_view
						.findViewById(R.id.Gps_prompt);
				final TextView screen_out_prompt = (TextView) promp_view
						.findViewById(R.id.screen_out_prompt);
				final TextView Screen_Brightness_prompt = (TextView) promp_view
						.findViewById(R.id.Screen_Brightness_prompt);
				final TextView enhancement_time_prompt = (TextView) promp_view
						.findViewById(R.id.enhancement_time_prompt);

				// The prolong preset is display text only: radios off, a 10 second timeout,
				// brightness 30 and a projected gain of 35 minutes; nothing on the device changes
				// here.
				text_center.setText("PROLONG MODE");

				ab.setCancelable(false);
				bluetooth_prompt.setText("off");
				Data_prompt.setText("Off");
				wifi_prompt.setText("off");
				screen_out_prompt.setText("10sec");
				Screen_Brightness_prompt.setText("30");
				Gps_prompt.setText("off");
				enhancement_time_prompt.setText("+35min");

				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				ab.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog ad = ab.create();
				ad.show();

			}
		});
		normal_mode_linearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inflate the mode prompt layout.
				LayoutInflater layInflater = LayoutInflater.from(context);
				View promp_view = layInflater.inflate(
						R.layout.battery_prompt_mode, null);
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setView(promp_view);
				final TextView text_center = (TextView) promp_view
						.findViewById(R.id.layout_top);
				final TextView bluetooth_prompt = (TextView) promp_view
						.findViewById(R.id.bluetooth_prompt);
				final TextView Data_prompt = (TextView) promp_view
						.findViewById(R.id.Data_prompt);
				final TextView wifi_prompt = (TextView) promp_view
						.findViewById(R.id.wifi_prompt);
				final TextView Gps_prompt = (TextView) promp_view
						.findViewById(R.id.Gps_prompt);
				final TextView screen_out_prompt = (TextView) promp_view
						.findViewById(R.id.screen_out_prompt);
				final TextView Screen_Brightness_prompt = (TextView) promp_view
						.findViewById(R.id.Screen_Brightness_prompt);
				final TextView enhancement_time_prompt = (TextView) promp_view
						.findViewById(R.id.enhancement_time_prompt);

				// The normal preset differs from prolong in keeping data on, a 30 second timeout,
				// brightness 50 and a 15 minute gain.
				text_center.setText("NORMAL MODE");

				ab.setCancelable(false);
				bluetooth_prompt.setText("off");
				Data_prompt.setText("ON");
				wifi_prompt.setText("off");
				screen_out_prompt.setText("30sec");
				Screen_Brightness_prompt.setText("50");
				Gps_prompt.setText("off");
				enhancement_time_prompt.setText("+15min");

				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				ab.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog ad = ab.create();
				ad.show();

			}
		});
		// The custom row opens battery_prompt_toggle, whose toggles act on the device the moment
		// they are tapped, not when Update is pressed.
		custom_mode_linearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inflate the custom mode prompt layout.
				LayoutInflater layInflater = LayoutInflater.from(context);
				View promp_view = layInflater.inflate(
						R.layout.battery_prompt_toggle, null);
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setView(promp_view);
				final TextView text_center = (TextView) promp_view
						.findViewById(R.id.layout_top1);
				final ToggleButton bluetooth_prompt = (ToggleButton) promp_view
						.findViewById(R.id.bluetooth_prompt1);
				final ToggleButton Data_prompt = (ToggleButton) promp_view
						.findViewById(R.id.Data_prompt1);
				final ToggleButton wifi_prompt = (ToggleButton) promp_view
						.findViewById(R.id.wifi_prompt1);
				final ToggleButton Gps_prompt = (ToggleButton) promp_view
						.findViewById(R.id.Gps_prompt1);
				final Button screen_out_prompt = (Button) promp_view
						.findViewById(R.id.screen_out_prompt1);
				final ToggleButton Screen_Brightness_prompt = (ToggleButton) promp_view
						.findViewById(R.id.Screen_Brightness_prompt1);

				text_center.setText("CUSTOM MODE");
				ab.setCancelable(false);

				// Turns mobile data on or off to match the toggle, through the same reflective
				// setMobileDataEnabled call as prolong mode.
				Data_prompt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Get the ConnectivityManager service
						ConnectivityManager iMgr;
						Method iMthd = null;
						iMgr = (ConnectivityManager) getActivity()
								.getSystemService(Context.CONNECTIVITY_SERVICE);

						// Get a Method object that represents the
						// setMobileDataEnabled method
						try {
							iMthd = ConnectivityManager.class
									.getDeclaredMethod("setMobileDataEnabled",
											Boolean.TYPE);
						} catch (Exception e) {
						}
						// On success a toast confirms the change; on failure the toggle is set
						// back to its state before the tap and an error toast is shown.
						if (Data_prompt.isChecked()) {
							try {
								iMthd.invoke(iMgr, true);
								Toast.makeText(getActivity(),
										"Data connection enabled",
										Toast.LENGTH_SHORT).show();
								iMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
								return;
							} catch (Exception e) {
								Data_prompt.setChecked(false);
								Toast.makeText(getActivity(),
										"Error Enabling Data connection",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								iMthd.invoke(iMgr, false);
								Toast.makeText(getActivity(),
										"Data connection Disabled",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								Data_prompt.setChecked(true);
								Toast.makeText(getActivity(),
										"Error Disabling Data connection",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				screen_out_prompt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("11111111111111");
						System.out.println("123123123123");
						// -1 is kept only if screenOffTimeout were outside 0 to 5, which the
						// modulo below prevents while the field starts in range.
						int time = -1;
						// Maps the index to milliseconds: 0 is 15 s, 3 is 2 min, 5 is 30 min. The
						// value written is the one for the index before the increment, so from a
						// fresh fragment the third tap writes 60000.
						switch (screenOffTimeout) {
						case 0:
							time = 15000;
							break;
						case 1:
							time = 30000;
							break;
						case 2:
							time = 60000;
							break;
						case 3:
							time = 120000;
							break;
						case 4:
							time = 600000;
							break;
						case 5:
							time = 1800000;
							break;
						}
						// Each tap moves on to the next of the six timeouts.
						screenOffTimeout = (screenOffTimeout + 1) % 6;
						// Writes the system-wide screen-off timeout in milliseconds through the
						// hosting activity's content resolver.
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_OFF_TIMEOUT,
								time);
					}
				});
				wifi_prompt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Looks up the Wi-Fi manager again, replacing the shared wifiManager
						// field, then sets Wi-Fi to the toggle's state.
						wifiManager = (WifiManager) getActivity()
								.getSystemService(Context.WIFI_SERVICE);
						registerReceiver(new IntentFilter(
								WifiManager.WIFI_STATE_CHANGED_ACTION));
						if (wifi_prompt.isChecked()) {
							wifiManager.setWifiEnabled(true);
						} else {
							wifiManager.setWifiEnabled(false);
						}
					}
				});
				bluetooth_prompt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Bluetooth follows the toggle: enable when checked, disable when not.
						if (bluetooth_prompt.isChecked()) {
							mBluetoothAdapter.enable();
						} else {
							mBluetoothAdapter.disable();
						}
					}
				});

				Gps_prompt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends a broadcast with the action android.location.GPS_ENABLED_CHANGE
						// and an "enabled" extra matching the toggle; the code does not check for
						// any response.
						Intent intent = new Intent(
								"android.location.GPS_ENABLED_CHANGE");
						if (Gps_prompt.isChecked()) {
							// enable gps
							intent.putExtra("enabled", true);
							sendBroadcast(intent);
						} else {
							// disable gps
							intent.putExtra("enabled", false);
							sendBroadcast(intent);
						}
					}
				});
				ab.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				ab.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog ad = ab.create();
				ad.show();

			}

			// Members of the anonymous custom-row listener, so the nested toggle listeners can
			// call sendBroadcast and getContentResolver unqualified; both forward to the hosting
			// activity.
			private void sendBroadcast(Intent intent) {
				getActivity().sendBroadcast(intent);
			}

			// The activity is looked up at call time, so the resolver belongs to whatever activity
			// the fragment is attached to when the tap happens.
			private ContentResolver getContentResolver() {
				return getActivity().getContentResolver();
			}
		});
		return rootView;
	}

	private void registerReceiver(IntentFilter intentFilter) {
	}

	/**
	 * Registers a one-shot receiver for the sticky ACTION_BATTERY_CHANGED broadcast. When that
	 * broadcast arrives, the receiver estimates the time left from percent1 (the charge percent,
	 * as the 0.01 scaling implies), the broadcast voltage and the rated capacity. The results land
	 * in overall_time_left, count_whole_no_prompt and decimal_count_prompt when the receiver runs,
	 * not when this method returns, so they hold earlier values until then.
	 */
	public void getBatteryCapacity(final int percent1) {
		android.content.BroadcastReceiver batteryLevelReceiver = new android.content.BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Unregistering first makes the receiver handle a single broadcast; because the
				// action is sticky, the current battery state is delivered right after
				// registration.
				context.unregisterReceiver(this);

				int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); // in Celsius*10
				// A reading of 312 becomes 31.2 degrees; the value is only printed.
				float tempTwo = temp / 10.0F;

				System.out.println("float value" + tempTwo);
				// The extra is in millivolts, so 4180 becomes 4.18.
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
				System.out.println("float value" + voltage);
				System.out.println("checking...........");
				Object mPowerProfile = null;
				try {
					System.out.println("checking111111111111111...........");
					// PowerProfile is an internal Android class reached by reflection; if it can't
					// be built, mPowerProfile stays null, the getAveragePower call below throws,
					// and the outer catch skips the whole estimate.
					mPowerProfile = Class
							.forName("com.android.internal.os.PowerProfile")
							.getConstructor(Context.class)
							.newInstance(getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					System.out.println("checking22222222222222...........");
					// The reflective invoke returns an Object that is cast to Double and unboxed;
					// a missing method or a null profile ends in the catch below.
					double batteryCapacity = (Double) Class
							.forName("com.android.internal.os.PowerProfile")
							.getMethod("getAveragePower", String.class)
							.invoke(mPowerProfile, "battery.capacity");
					String batteryCapString = String.valueOf(batteryCapacity);
					System.out.println("aasdfasdFASD" + batteryCapString);
					enduranceTime = batteryCapacity / 100;
					System.out.println("endurance initial:" + enduranceTime);
					System.out.println("endurance percent:" + percent1);
					endurancebattery = percent1 * 0.01;

					// Worked example: capacity 3000, percent1 50 and voltage 4.0 give
					// enduranceTime 30, current_capacity 1500, discharge_chargeTime 125, a divisor
					// of 129 and time_calculation about 11.627 hours.
					double current_capacity = enduranceTime * percent1;
					double discharge_chargeTime = batteryCapacity / 24;
					double discharge_multi_voltage = discharge_chargeTime
							+ voltage;
					// If capacity and voltage are both 0, this is 0/0, giving NaN; "NaN" has no
					// '.', so the substring below throws and the catch ends the estimate.
					double time_calculation = current_capacity
							/ discharge_multi_voltage;
					// The characters before the "." are kept as hours: 11.627 gives "11".
					String whole_no = String.valueOf(time_calculation)
							.substring(0, String.valueOf(time_calculation).indexOf('.'));
					System.out.println(whole_no);
					String decimal_no = String.valueOf(time_calculation);
					String decimal_counting;
					String decimal_take_counting;
					System.out.println("str" + decimal_no);
					// Dropping the hours leaves the string from the ".".
					String str1 = decimal_no.substring(whole_no.length());
					System.out.println("str1" + str1);
					// Double.toString puts a '.' after the integer digits, so this holds for
					// ordinary values. A result in exponent form such as 1.0E7 leaves the digits
					// "0E"; Integer.valueOf then throws, and the outer catch leaves the fields as
					// they were.
					if (str1.startsWith(".")) {
						decimal_counting = str1.substring(1);
						System.out.println(decimal_counting);
						// A single fractional digit, as in 11.5, counts as 50 hundredths.
						decimal_take_counting = (decimal_counting + "0").substring(0,
								2);
						System.out.println(decimal_take_counting);
						// The first two fractional digits are hundredths of an hour, scaled by 60
						// to minutes: 11.627 gives 37.
						int count_decimal = (int) Math.round(Integer
								.valueOf(decimal_take_counting) * 0.6);
						// Both prompt fields are set before the 60 check. The scaled minutes are at
						// most 59, so the first branch is not taken.
						decimal_count_prompt = count_decimal;
						count_whole_no_prompt = Integer.valueOf(whole_no);

						if (count_decimal > 60) {
							System.out.println(count_decimal);
							count_decimal = 2;
							System.out.println("Time:::" + whole_no + "h" + "\t"
									+ count_decimal + "m");
						} else {
							System.out.println(count_decimal);
							// Hours and minutes are joined with a tab: 11 and 37 give "11h\t37m".
							overall_time_left = whole_no + "h" + "\t"
									+ count_decimal + "m";
							System.out.println("Time:::" + whole_no + "h" + "\t"
									+ count_decimal + "m");
						}

					}
					System.out.println("time calculation " + time_calculation);
					System.out.println("endurance battery:" + endurancebattery);
					System.out.println("endurance TIme:::::::::" + enduranceTime);
					System.out.println("endurance voltage:" + voltage);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// The receiver is registered through the activity; onReceive removes it again after the
		// first delivery.
		getActivity().registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}

}
