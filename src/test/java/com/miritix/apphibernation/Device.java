/*
 * Prepares the Robolectric device for the tests and Start: install puts another launchable app on
 * the package manager, optionally disabled or marked as system, runTasksAtOnce makes AsyncTasks
 * run on the calling thread, and idle delivers what they post to the main thread.
 */
package com.miritix.apphibernation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The stand-in device of the start and the tests: other apps on Robolectric's package
 * manager, and the app's tasks run as soon as they are started.
 */
final class Device {

	static void install(String packageName, String label, boolean sleeping, boolean system) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.versionName = "1.0";
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM is what loadApps filters on while system apps are hidden.
		packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(pm).installPackage(packageInfo);
		// A launcher activity named after the package plus .Main, with a MAIN and LAUNCHER filter,
		// is what makes the app appear in loadApps' query.
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		shadowOf(pm).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(launcher, filter);
		// Disabling after install marks the app as sleeping, the same setting the app itself
		// switches.
		if (sleeping) {
			pm.setApplicationEnabledSetting(packageName,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		}
	}

	/** Runs the app's AsyncTasks at once, their results on the next idle(). */
	static void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs every message waiting on the main looper, including the tasks' results.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
