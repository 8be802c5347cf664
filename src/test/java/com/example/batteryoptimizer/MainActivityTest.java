/*
 * Robolectric tests of MainActivity's own screen: the battery percentage and level image, the time
 * left, and how headers, icons and the pager stay in step. They also cover the optimize flow with
 * its delayed result dialog and the installed-apps page. The four arrays are parallel by page
 * index. For page j, HEADERS[j] is its header and ICONS[j] its icon view. CURRENT[j] is the
 * drawable expected while page j is selected, and OTHER[j] the one expected otherwise.
 */
package com.example.batteryoptimizer;

import static com.example.batteryoptimizer.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allero.batteryoptimizer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final int[] HEADERS = { R.id.list_of_apps_button, R.id.charging, R.id.data_apps,
			R.id.day_night, R.id.mode, R.id.app_monitoring };
	static final int[] ICONS = { R.id.apps_icon_mainactivity, R.id.charging_icon_mainactivity,
			R.id.data_icon_mainactivity, R.id.daynight1_icon_mainactivity,
			R.id.mode_icon_mainactivity, R.id.monitoring_icon_mainactivity };
	static final int[] CURRENT = { R.drawable.apps, R.drawable.charging1, R.drawable.data1,
			R.drawable.daynignt, R.drawable.mode, R.drawable.monitoring1 };
	static final int[] OTHER = { R.drawable.apps1, R.drawable.charging, R.drawable.data,
			R.drawable.daynignt1, R.drawable.mode1, R.drawable.monitoring };

	/**
	 * Returns the resource id the drawable was inflated from, as recorded by the Robolectric
	 * shadow. This lets tests compare images by id instead of by pixels.
	 */
	static int image(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void startShowsPercentLevelImageAndTimeLeft() {
		Phone.battery(45, 0, 4000);
		MainActivity activity = Phone.start();
		assertEquals("45%", text(activity.getWindow().getDecorView(), R.id.battery_percentage));
		assertEquals(R.drawable.a5, image(activity, R.id.imagesChanged));
		// The hours and minutes are separated by a tab character. At 45% the expected time is 9h
		// 51m.
		assertEquals("9h\t51m", text(activity.getWindow().getDecorView(),
				R.id.time_left_optimize_text));
		assertEquals(R.drawable.apps, image(activity, R.id.apps_icon_mainactivity));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		// A new sticky broadcast replaces the earlier state, so the fresh activity started next
		// sees 90%.
		Phone.battery(90, 0, 4000);
		assertEquals("19h\t42m", text(Phone.start().getWindow().getDecorView(),
				R.id.time_left_optimize_text));
	}

	@Test
	public void levelImagesTakeTensWithNinetyOnA10() {
		// Each pair is {level, expected drawable}. Levels 9 and 89 map to a1 and a9, while both 90
		// and 100 map to a10.
		int[][] cases = { { 9, R.drawable.a1 }, { 89, R.drawable.a9 }, { 90, R.drawable.a10 },
				{ 100, R.drawable.a10 } };
		for (int[] c : cases) {
			Phone.battery(c[0], 0, 4000);
			assertEquals("level " + c[0], c[1], image(Phone.start(), R.id.imagesChanged));
		}
	}

	/**
	 * The selected page's header must be disabled and every other header enabled. Only the
	 * selected page's icon uses the CURRENT drawable.
	 */
	void assertPage(MainActivity activity, int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(page, pager.getCurrentItem());
		for (int j = 0; j < 6; j++) {
			assertEquals("page " + page + " header " + j, j != page,
					activity.findViewById(HEADERS[j]).isEnabled());
			assertEquals("page " + page + " icon " + j, j == page ? CURRENT[j] : OTHER[j],
					image(activity, ICONS[j]));
		}
	}

	@Test
	public void headerTapsAndSwipesShowEachPage() {
		Phone.battery(45, 0, 4000);
		MainActivity activity = Phone.start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		for (int page = 0; page < 6; page++) {
			Phone.tap(activity.getWindow().getDecorView(), HEADERS[page]);
			assertPage(activity, page);
		}
		// Each pass first taps the header three pages away, for example header 3 for page 0 and
		// header 1 for page 4, so the pager starts elsewhere. It then moves the pager directly,
		// checking that headers and icons follow a swipe and not only a tap.
		for (int page = 0; page < 6; page++) {
			Phone.tap(activity.getWindow().getDecorView(), HEADERS[(page + 3) % 6]);
			pager.setCurrentItem(page);
			Phone.idle();
			assertPage(activity, page);
		}
	}

	@Test
	public void optimizeKillsOthersAndDialogAppliesOrCancels() {
		Phone.battery(45, 0, 4000);
		MainActivity activity = Phone.start();
		View screen = activity.getWindow().getDecorView();
		ActivityManager am = activity.getSystemService(ActivityManager.class);
		// The app's own process uses its real package name and pid, so the test can check that it
		// survives the optimize.
		RunningAppProcessInfo own = new RunningAppProcessInfo(activity.getPackageName(),
				Process.myPid(), null);
		RunningAppProcessInfo other = new RunningAppProcessInfo("com.other", 4242, null);
		RunningAppProcessInfo third = new RunningAppProcessInfo("com.third", 4343, null);
		shadowOf(am).setProcesses(Arrays.asList(own, other, third));
		PackageManager pm = activity.getPackageManager();
		// The count is taken before a package is added later, so the dialog is expected to show
		// one more than this.
		int installed = pm.getInstalledApplications(0).size();

		// The kills happen on tap. getBackgroundPackage holds the last package passed to
		// killBackgroundProcesses, which is expected to be "com.third". No dialog exists until 3
		// seconds of looper time have passed.
		Phone.tap(screen, R.id.optimize_battery);
		assertTrue(ShadowProcess.wasKilled(4242));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(ShadowProcess.wasKilled(4343));
		assertEquals("com.third", shadowOf(am).getBackgroundPackage());
		assertEquals(null, ShadowDialog.getLatestDialog());
		// The process list and package set change between the tap and the dialog. The expected
		// counts show that the running (3) and optimized (2) numbers come from the moment of the
		// tap, while the installed count is read when the dialog appears.
		shadowOf(am).setProcesses(Arrays.asList(own));
		shadowOf(pm).addPackage("com.installed.later");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(String.valueOf(installed + 1), text(dialog, R.id.list_installed_apps));
		assertEquals("3", text(dialog, R.id.list_running_apps_count));
		assertEquals("2", text(dialog, R.id.list_optimized_apps_count));
		// The positive button should copy the dialog's enhanced time, 10h 21m against the earlier
		// 9h 51m, onto the main screen.
		assertEquals("10h\t21m", text(dialog, R.id.enhanced_optimize_time));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals("10h\t21m", text(screen, R.id.time_left_optimize_text));

		Phone.tap(screen, R.id.optimize_battery);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A second optimize shows a further 30 minutes on top of the applied 10h 21m. Cancelling
		// leaves the screen at 10h 21m and shows a toast.
		assertEquals("10h\t51m", text(dialog, R.id.enhanced_optimize_time));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertEquals("10h\t21m", text(screen, R.id.time_left_optimize_text));
		assertEquals("Optimization Cancelled", ShadowToast.getTextOfLatestToast());

		Phone.tap(screen, R.id.optimize_battery);
		// The activity finishes before the 3-second delay runs out, so no new dialog may appear.
		// The latest dialog is still the one from the previous round.
		activity.finish();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void appsPageListsInstalledApplicationsByLabel() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.other.app";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// A non-localized label lets loadLabel return "Other App" without any resources for that
		// package.
		info.applicationInfo.nonLocalizedLabel = "Other App";
		Phone.battery(45, 0, 4000);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.installPackage(info);
		MainActivity activity = Phone.start();
		// The support FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
		// id>:<position>", so position 0 is the apps page. The test treats child 0 of that
		// fragment's view as the list.
		ListView list = (ListView) ((ViewGroup) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView())
				.getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh TextView for every row.
			labels.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		assertEquals(activity.getPackageManager().getInstalledApplications(0).size(),
				labels.size());
		assertTrue(labels.toString(), labels.contains("Other App"));
		assertTrue(labels.toString(), labels.contains("Battery Optimizer"));
	}
}
