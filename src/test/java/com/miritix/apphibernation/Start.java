/*
 * Runs the app as the launcher would under Robolectric, for a person to look at rather than to
 * assert anything. It installs four apps, two of them sleeping, follows the splash into
 * MainActivity, prints both tabs' lists with their package names and draws the main window into a
 * PNG file.
 */
package com.miritix.apphibernation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miritix.apphibernation.entity.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's start (not a test: mvn -B -q test -Dtest=Start): launches it as the launcher
 * does on the stand-in device, lets the splash run on into the main screen, prints what
 * each tab lists and saves a picture of the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Tasks run at once so that the idle after setup already shows the loaded lists.
		Device.runTasksAtOnce();
		Device.install("org.example.camera", "Camera", false, false);
		Device.install("org.example.mail", "Mail", false, false);
		Device.install("org.example.game", "Game", true, false);
		Device.install("org.example.news", "News", true, false);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash's delayed start fires within three seconds of looper time, and its recorded
		// intent then builds MainActivity.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Device.idle();
		print(main.getString(com.anzhuodongmiandashi.xt.R.string.tab_sleeping), main.sleepingList);
		print(main.getString(com.anzhuodongmiandashi.xt.R.string.tab_using), main.usingList);

		// The decor view has its size from setup's layout pass, and the native graphics mode is
		// what makes draw produce real pixels.
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, as it does under Maven; PNG is lossless, so the
		// quality 100 has no effect.
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture of the main screen: target/main-screen.png");
	}

	private static void print(String tab, List apps) {
		// Prints the tab's title with its count, then one indented line of label and package name
		// per app.
		System.out.println(tab + " (" + apps.size() + "):");
		for (int i = 0; i < apps.size(); i++) {
			AppInfo app = (AppInfo) apps.get(i);
			System.out.println("  " + app.getLabel() + "  " + app.getPackageName());
		}
	}
}
