/*
 * Stand-in for the third-party "Sa" runtime that SplashActivity and XnwActivity call, which
 * no registry serves: only the members they call. The back calls end the activity; the
 * others do nothing.
 */
package com.miritix.apphibernation;

import android.app.Activity;
import android.content.Context;

public final class Sa {

	public static void ttt(Context context) {
	}

	/** Called on back: code 1 ends the activity. */
	public static void notifyActivity(Activity activity, int code) {
		if (code == 1) {
			activity.finish();
		}
	}

	/** Called on create (code 1) and on back (code 2, which ends the activity). */
	public static void invokeActivityMethod(Activity activity, int code, String name) {
		if (code == 2) {
			activity.finish();
		}
	}
}
