/*
 * Closes a dialog by cancelling it when its button is pressed; the held activity is never used.
 */
package com.miritix.apphibernation;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {


	final MainActivity activity;
	
	DismissClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();		
	}
	
}
