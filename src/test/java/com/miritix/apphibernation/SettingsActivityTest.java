/*
 * Opens SettingsActivity the way the user does, through MainActivity's settings menu item. It
 * checks that the system-app switch is saved and honoured by the main lists, and that back and
 * home first close the open text before leaving the screen.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.anzhuodongmiandashi.xt.R;
import com.miritix.apphibernation.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	ActivityController<MainActivity> main;
	SettingsActivity settings;

	@Before
	public void setUp() {
		Device.runTasksAtOnce();
		// Only a system app is added, so the in-use list holds App Hibernation alone until the
		// switch is on.
		Device.install("org.example.sys", "System", false, true);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Device.idle();
		// The menu click records the settings intent on MainActivity, and building
		// SettingsActivity from that intent starts it as the click would.
		shadowOf(main.get()).clickMenuItem(R.id.settings);
		settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	@Test
	public void menuOpensSettingsWhoseSwitchTheListsHonour() {
		assertEquals("Settings", settings.getTitle().toString());
		// Tapping the row, not the box, toggles the check box and writes show_sysapp.
		settings.findViewById(R.id.show_sysapp_layout).performClick();
		assertTrue(((CheckBox) settings.findViewById(R.id.showsysapp)).isChecked());
		assertTrue(PrefUtils.getBoolean(settings, "show_sysapp"));

		// Resuming the main screen reloads it, and System sorts after App Hibernation, at index 1.
		main.pause().resume();
		Device.idle();
		assertEquals("System", ((com.miritix.apphibernation.entity.AppInfo)
				main.get().usingList.get(1)).getLabel());
	}

	@Test
	public void backAndHomeCloseTheTextFirst() {
		View scroll = settings.findViewById(R.id.aboutscroll);
		// The about and help rows share one text view inside the scroll view and only change its
		// text.
		settings.findViewById(R.id.about_layout).performClick();
		assertEquals(View.VISIBLE, scroll.getVisibility());
		assertEquals(settings.getString(R.string.aboutme_msg),
				((TextView) settings.findViewById(R.id.abouttext)).getText().toString());
		// Back while the text is open hides it and keeps the screen open.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, scroll.getVisibility());
		assertFalse(settings.isFinishing());

		settings.findViewById(R.id.helper_layout).performClick();
		assertEquals(settings.getString(R.string.help_msg),
				((TextView) settings.findViewById(R.id.abouttext)).getText().toString());
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertEquals(View.GONE, scroll.getVisibility());
		assertFalse(settings.isFinishing());
		// With the text already closed, home finishes the screen.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}
}
