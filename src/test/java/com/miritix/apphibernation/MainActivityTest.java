/*
 * Drives MainActivity through Robolectric with four extra apps: Zebra and Apple in use, Mango
 * sleeping and a system app. Tasks run at once, so after each action Device.idle delivers the
 * results, and the lists, grids, status views and enabled settings can be checked directly. The
 * app itself is launchable too and appears as App Hibernation in the in-use list. The helpers find
 * an app by label, tap it on its grid and read back a package's enabled setting.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.anzhuodongmiandashi.xt.R;
import com.miritix.apphibernation.entity.AppInfo;
import com.miritix.apphibernation.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// Set before setup so the load task that resume starts already runs at once.
		Device.runTasksAtOnce();
		Device.install("org.example.zebra", "Zebra", false, false);
		Device.install("org.example.apple", "Apple", false, false);
		Device.install("org.example.mango", "Mango", true, false);
		Device.install("org.example.sys", "System", false, true);
		// setup goes through create, start and resume; the idle that follows delivers the loaded
		// lists.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Device.idle();
	}

	static String labels(List apps) {
		// Each label is followed by a comma, so an empty list gives "" and one app gives "Mango,".
		String labels = "";
		for (int i = 0; i < apps.size(); i++) {
			labels += ((AppInfo) apps.get(i)).getLabel() + ",";
		}
		return labels;
	}

	GridView grid(int tab) {
		// The status view sits directly in the page, so its parent is the page holding the tab's
		// grid.
		View page = (View) (tab == 0 ? activity.sleepingLayout : activity.usingLayout).getParent();
		return (GridView) page.findViewById(R.id.list);
	}

	/** Taps the app with this label on its tab's grid, and returns the dialog it opens. */
	Dialog tap(int tab, String label) {
		List apps = tab == 0 ? activity.sleepingList : activity.usingList;
		int position = 0;
		// Runs past the end and throws if no app has this label.
		while (!((AppInfo) apps.get(position)).getLabel().equals(label)) {
			position++;
		}
		// Position and id are both the index in the list, which the adapter shows in the same
		// sorted order.
		grid(tab).performItemClick(null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	int enabledSetting(String packageName) {
		return activity.getPackageManager().getApplicationEnabledSetting(packageName);
	}

	@Test
	public void loadsSortedListsWithSystemAppsOnlyWhenSet() {
		assertEquals("Mango,", labels(activity.sleepingList));
		assertEquals("App Hibernation,Apple,Zebra,", labels(activity.usingList));
		// The grid shows the same three apps, and a non-empty tab hides its status.
		assertEquals(3, grid(1).getAdapter().getCount());
		assertEquals(View.GONE, activity.usingLayout.getVisibility());

		// With the setting on, pause and resume reload the lists and System is sorted in between
		// Apple and Zebra.
		PrefUtils.putBoolean(activity, "show_sysapp", true);
		controller.pause().resume();
		Device.idle();
		assertEquals("App Hibernation,Apple,System,Zebra,", labels(activity.usingList));
	}

	@Test
	public void tabButtonsAndSwipesSwitchPages() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
		// Tab buttons move the pager and a swipe moves the tab buttons; either way currentTab and
		// the action button's text follow.
		activity.findViewById(R.id.rbtn_tab2).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, activity.currentTab);
		assertEquals("Sleep", activity.actionButton.getText().toString());

		pager.setCurrentItem(0);
		assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rbtn_tab1)).isChecked());
		assertEquals(0, activity.currentTab);
		assertEquals("Wake", activity.actionButton.getText().toString());
	}

	@Test
	public void dialogWakesAndSleepsTheTappedApp() {
		// Mango is the only sleeping app, so its dialog offers Wake; afterwards the sleeping tab
		// is empty and Mango is sorted in between Apple and Zebra.
		Dialog dialog = tap(0, "Mango");
		assertTrue(dialog instanceof OptionsDialog);
		assertEquals("Wake", ((TextView) dialog.findViewById(R.id.wakeorsleep)).getText().toString());
		dialog.findViewById(R.id.wakeorsleep).performClick();
		Device.idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting("org.example.mango"));
		assertEquals("App Hibernation,Apple,Mango,Zebra,", labels(activity.usingList));
		// the emptied tab says so
		assertEquals(View.VISIBLE, activity.sleepingLayout.getVisibility());
		assertEquals("No apps", activity.sleepingLayout.getText().toString());

		// Putting Zebra to sleep fills the sleeping tab again, which hides its status.
		dialog = tap(1, "Zebra");
		assertEquals("Sleep", ((TextView) dialog.findViewById(R.id.wakeorsleep)).getText().toString());
		dialog.findViewById(R.id.wakeorsleep).performClick();
		Device.idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting("org.example.zebra"));
		assertEquals("Zebra,", labels(activity.sleepingList));
		assertEquals(View.GONE, activity.sleepingLayout.getVisibility());
	}

	@Test
	public void startWakesTheAppForGood() {
		// Start wakes Mango and launches its .Main activity; after the lifecycle round trip of
		// leaving and coming back, Mango stays awake.
		tap(0, "Mango").findViewById(R.id.start).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.example.mango.Main", started.getComponent().getClassName());
		controller.pause().stop().restart().start().resume();
		Device.idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting("org.example.mango"));
		assertEquals("", labels(activity.sleepingList));
	}

	@Test
	public void startOnceSleepsTheAppOnReturn() {
		// Start once also wakes Mango first, but coming back disables it again through onResume.
		tap(0, "Mango").findViewById(R.id.startonce).performClick();
		assertEquals("org.example.mango", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting("org.example.mango"));
		controller.pause().stop().restart().start().resume();
		Device.idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting("org.example.mango"));
		assertEquals("Mango,", labels(activity.sleepingList));
	}

	@Test
	public void actionButtonAppliesToEverySelectedApp() {
		// The in-use list is App Hibernation, Apple, Zebra, so Apple is row 1 and Zebra row 2;
		// both ways of selecting enable the action button.
		activity.findViewById(R.id.rbtn_tab2).performClick();
		// Apple by its row's check box, Zebra by a long press
		activity.usingAdapter.getView(1, null, grid(1)).findViewById(R.id.checkBox).performClick();
		grid(1).getOnItemLongClickListener().onItemLongClick(grid(1), null, 2, 2);
		assertTrue(activity.actionButton.isEnabled());
		activity.actionButton.performClick();
		Device.idle();
		// Sleeping both leaves Apple, Mango and Zebra on the sleeping tab.
		assertEquals("Apple,Mango,Zebra,", labels(activity.sleepingList));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting("org.example.apple"));

		activity.findViewById(R.id.rbtn_tab1).performClick();
		// Select all on tab 0 checks all three sleeping apps; the action wakes them, and
		// afterwards the box is cleared and no app stays selected.
		activity.selectAllBox.setChecked(true);
		activity.actionButton.performClick();
		Device.idle();
		assertEquals("", labels(activity.sleepingList));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting("org.example.zebra"));
		assertFalse(activity.selectAllBox.isChecked());
		assertEquals(0, activity.selectedList.size());
		for (Object app : activity.usingList) {
			assertFalse(((AppInfo) app).isSelected());
		}
	}

	@Test
	public void mistakesDoNoHarm() {
		// an action with nothing selected changes nothing
		activity.actionButton.performClick();
		Device.idle();
		assertEquals("Mango,", labels(activity.sleepingList));
		// The status stays hidden because Mango is still listed.
		assertEquals(View.GONE, activity.sleepingLayout.getVisibility());
		// a tap past the list's end opens no dialog
		grid(0).performItemClick(null, 5, 5);
		assertNull(ShadowDialog.getLatestDialog());
		// a long press there selects nothing, and the last unselect disables the button
		assertFalse(grid(1).getOnItemLongClickListener().onItemLongClick(grid(1), null, 9, 9));
		// Index 1 is Apple: the first press selects it, the second unselects it.
		grid(1).getOnItemLongClickListener().onItemLongClick(grid(1), null, 1, 1);
		grid(1).getOnItemLongClickListener().onItemLongClick(grid(1), null, 1, 1);
		assertFalse(activity.actionButton.isEnabled());
	}

	@Test
	public void backAsksBeforeExit() {
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// The security manager turns System.exit into an exception, so the JVM running the tests
		// survives the OK button; checkPermission allows everything else, including removing the
		// manager again in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Device.idle();
			fail("no exit");
		} catch (SecurityException exit) {
			// The message shows exit was asked with status 0, and the screen is also finishing.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}
}
