/*
 * Passes a checkbox's new state to MainActivity.setAllChecked.
 */
package com.miritix.apphibernation;

import android.widget.CompoundButton;

final class ShowSysAppListener implements CompoundButton.OnCheckedChangeListener {


	final MainActivity activity;
	
	ShowSysAppListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setAllChecked(isChecked);
	}

}
