/*
 * Opens the options dialog for a tapped row in one of two tabs. It records the tapped position,
 * package name and app name on MainActivity, then sets currentTab, which OptionsDialog.show reads
 * to label its wake or sleep button.
 */
package com.miritix.apphibernation;

import android.view.View;
import android.widget.AdapterView;

import com.miritix.apphibernation.entity.AppInfo;

final class ItemClickListener implements AdapterView.OnItemClickListener {


	int tabIndex = -1;
	final MainActivity activity;
	
	public ItemClickListener(MainActivity a, int tabIndex) {
		super();
		this.activity = a;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// selectedIndex is set even when the position turns out to be out of range below.
		activity.selectedIndex = position;

		// Tab 0 reads sleepingList and tab 1 usingList; a position past the list's end, or any
		// other tab index, opens no dialog.
		if (tabIndex == 0 && activity.sleepingList.size() > position) {
			activity.selectedPackage = ((AppInfo) activity.sleepingList.get(position))
					.getPackageName();
			activity.selectedClassName = ((AppInfo) activity.sleepingList.get(position))
					.getAppName();
			activity.currentTab = 0;
			activity.showDialog(0);
		} else if (tabIndex == 1 && activity.usingList.size() > position) {
			activity.selectedPackage = ((AppInfo) activity.usingList.get(position))
					.getPackageName();
			activity.selectedClassName = ((AppInfo) activity.usingList.get(position))
					.getAppName();
			activity.currentTab = 1;
			activity.showDialog(0);
		}
	}
}
