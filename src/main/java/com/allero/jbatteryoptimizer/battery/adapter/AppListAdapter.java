package com.allero.jbatteryoptimizer.battery.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allero.jbatteryoptimizer.battery.ListInstalledApps;

import java.util.List;

/**
 * One row per application that the package manager lists as installed, showing its label. The
 * list is read when the adapter is created, and its size is stored in ListInstalledApps.installedAppsCount.
 */
public class AppListAdapter extends BaseAdapter {
	private Context context;
	private PackageManager packageManager;
	private List<ApplicationInfo> apps;

	public AppListAdapter(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
		apps = packageManager.getInstalledApplications(0);
		ListInstalledApps.installedAppsCount = apps.size();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(context)
				: (TextView) convertView;
		row.setPadding(16, 16, 16, 16);
		row.setText(apps.get(position).loadLabel(packageManager));
		return row;
	}
}
