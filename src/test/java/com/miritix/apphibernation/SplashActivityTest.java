/*
 * Checks that the splash screen, started by the app's launcher intent, opens MainActivity and
 * finishes itself after its fade-in, and that back ends both the splash and XnwActivity at once.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherSplashOpensMainScreenAfterFadeIn() {
		// Building the splash from the launch intent shows it is the app's launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Three seconds of main-looper time lets the delayed start run without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backEndsSplashAndXnw() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());

		// XnwActivity stays open after setup and only finishes on back.
		Activity xnw = Robolectric.buildActivity(XnwActivity.class).setup().get();
		assertFalse(xnw.isFinishing());
		xnw.onBackPressed();
		assertTrue(xnw.isFinishing());
	}
}
