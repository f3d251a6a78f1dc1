/*
 * Keeps an AppInfo's selected flag in step with its row checkbox: AppListAdapter makes one per
 * bound row, and each check change writes the new state straight into that AppInfo.
 */
package com.miritix.apphibernation;

import android.widget.CompoundButton;

import com.miritix.apphibernation.entity.AppInfo;

final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {

	
	final AppInfo app;
	final AppListAdapter adapter;
	
	AppCheckListener(AppListAdapter a, AppInfo appInfo) {
		super();
		this.adapter = a;
		this.app = appInfo;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		app.setSelected(isChecked);
	}
		
}
