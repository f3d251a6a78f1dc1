/*
 * Checks the update path against a Python server started from stubs/update_server.py. With no
 * server the start shows no update dialog; with it, the dialog's OK starts UpdateService. The
 * service downloads the file, offers it to the installer and reports the outcome in its
 * notification. Each test that needs the server starts it itself, and stopServer ends it
 * afterwards.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.anzhuodongmiandashi.xt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

/** Against the stand-in update server of stubs/, on the port of the app's update_url. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The running server process; null in tests that never start it.
	 */
	Process server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Device.runTasksAtOnce();
		// The download is written under external storage, so storage has to read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() throws InterruptedException {
		if (server != null) {
			server.destroy();
			// Waiting makes sure the process is gone, so the next test can start a server on the
			// same port.
			server.waitFor();
		}
	}

	void startServer() throws Exception {
		// Errors go to target/update-server.log, while standard output is kept for the ready line
		// read below.
		server = new ProcessBuilder("python3", "stubs/update_server.py")
				.redirectError(new File("target/update-server.log")).start();
		// its first line says that it serves
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}

	@Test
	public void startOffersNewerVersionOnlyWhenServed() throws Exception {
		// First with no server: checkUpdate gets null and no dialog appears.
		Robolectric.buildActivity(MainActivity.class).setup();
		Device.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		startServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.idle();
		// With the server up, the new screen offers the update, and OK starts UpdateService with
		// the download address as down_url.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://localhost:8765/2.apk", service.getStringExtra("down_url"));
	}

	/** Starts the download and returns the text of the notification that ends it. */
	String download(String url) throws InterruptedException {
		// The service is created and started directly, with the app name and the address as
		// extras.
		Robolectric.buildService(UpdateService.class, new Intent()
				.putExtra("app_name", "App Hibernation").putExtra("down_url", url))
				.create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 200 times 50 ms, about ten seconds, idling the main looper each time, until
		// notification 111 carries a text; null means it never did.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			Device.idle();
			CharSequence text = shadowOf(manager).getNotification(111).extras.getCharSequence(Notification.EXTRA_TEXT);
			if (text != null) {
				return text.toString();
			}
		}
		return null;
	}

	@Test
	public void downloadOpensInstallerOrTellsOfFailure() throws Exception {
		startServer();
		assertEquals(app.getString(R.string.update_down_finish), download("http://localhost:8765/2.apk"));
		// The saved file must match the served one byte for byte.
		File apk = new File(Environment.getExternalStorageDirectory(), "temp/apphibernation/update.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/update-server/2.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		// A finished download opens the installer with the package archive type.
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// A missing file ends in the failure text instead.
		assertEquals(app.getString(R.string.update_down_failar), download("http://localhost:8765/missing.apk"));
	}
}
