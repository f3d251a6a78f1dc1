/*
 * Ends the app from a dialog button: finishes MainActivity, then System.exit(0) ends the whole
 * process.
 */
package com.miritix.apphibernation;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ExitClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(0);
	}

}
