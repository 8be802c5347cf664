/*
 * Shows four tappable rows and opens a different screen for each tap. onCreateView inflates the
 * layout, looks up the four LinearLayouts by id and gives each a click listener that starts one
 * activity through an explicit Intent. The view fields are only set once onCreateView has run.
 */
package com.allero.jbatteryoptimizer.battery.tabactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allero.batteryoptimizer.R;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryGraphActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryPhoneModeActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatteryPhoneSettingsActivity;
import com.allero.jbatteryoptimizer.battery.moniteroptions.BatterySpecialFeaturesActivity;

@SuppressLint("NewApi")
public class ApplicationMonitoringFragment extends Fragment {
	LinearLayout graph_layout;
	LinearLayout phone_modes_layout;
	LinearLayout phone_settings_layout;
	LinearLayout special_features;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing the container still lets the layout root take its layout
		// parameters.
		View rootView = inflater.inflate(
				R.layout.application_monitoring_fragment, container, false);

		graph_layout = (LinearLayout) rootView
				.findViewById(R.id.graph_layout);
		phone_modes_layout = (LinearLayout) rootView
				.findViewById(R.id.phone_modes_layout);
		phone_settings_layout = (LinearLayout) rootView
				.findViewById(R.id.phone_settings_layout);
		special_features = (LinearLayout) rootView
				.findViewById(R.id.special_features);

		// Each lookup above must find its id in application_monitoring_fragment, or calling
		// setOnClickListener on the null field throws.
		graph_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getActivity() is evaluated when the row is tapped, not when the listener is
				// built, so the launch context is the host activity at click time.
				Intent intent = new Intent(getActivity(),
						BatteryGraphActivity.class);
				startActivity(intent);
			}
		});
		
		phone_modes_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BatteryPhoneModeActivity.class);
				startActivity(intent);
			}
		});
		
		phone_settings_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BatteryPhoneSettingsActivity.class);
				startActivity(intent);
			}
		});
		
		special_features.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BatterySpecialFeaturesActivity.class);
				startActivity(intent);
			}
		});
		
		return rootView;
	}
}
