package com.allero.jbatteryoptimizer.battery;

/**
 * Holds the count of installed applications. AppListAdapter sets it each time it reads the
 * package manager's list.
 */
public class ListInstalledApps {
	public static int installedAppsCount;
}
