/*
 * Builds the first pager page as a plain list.
 */
package com.example.batteryoptimizer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allero.jbatteryoptimizer.battery.adapter.AppListAdapter;

/**
 * Page 0: the installed applications, listed by label.
 */
public class AppsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// A new adapter is created each time the view is built. It re-reads the installed packages
		// and refreshes ListInstalledApps.installedAppsCount.
		list.setAdapter(new AppListAdapter(getActivity()));
		return list;
	}
}
