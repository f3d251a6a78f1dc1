/*
 * Toggles selection on a long press and keeps MainActivity's selectedList and action button in
 * step with it.
 */
package com.miritix.apphibernation;

import android.view.View;
import android.widget.AdapterView;

import com.miritix.apphibernation.entity.AppInfo;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	int tabIndex = -1;
	final MainActivity activity;

	public ItemLongClickListener(MainActivity a, int tabIndex) {
		this.activity = a;
		this.tabIndex = tabIndex;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppInfo appInfo = null;
		// Tab 0 uses sleepingList and tab 1 usingList; an out-of-range position or unknown tab
		// returns false, leaving the press unhandled.
		if (tabIndex == 0) {// sleeping
			if (activity.sleepingList.size() > position) {
				appInfo = (AppInfo) activity.sleepingList.get(position);
				appInfo.setSelected(!appInfo.isSelected());
				activity.sleepingAdapter.notifyDataSetChanged();
			} else {
				return false;
			}
		} else if (tabIndex == 1) {// using
			if (activity.usingList.size() > position) {
				appInfo = (AppInfo) activity.usingList.get(position);
				appInfo.setSelected(!appInfo.isSelected());
				activity.usingAdapter.notifyDataSetChanged();
			} else {
				return false;
			}
		} else {
			return false;
		}
		// The contains checks keep selectedList free of duplicates.
		if (appInfo.isSelected()) {
			if (!activity.selectedList.contains(appInfo)) {
				activity.selectedList.add(appInfo);
			}
		} else {
			if (activity.selectedList.contains(appInfo)) {
				activity.selectedList.remove(appInfo);
			}
		}

		// The action button is enabled and clickable only while at least one app is selected.
		if (activity.selectedList.size() > 0) {
			activity.actionButton.setEnabled(true);
			activity.actionButton.setClickable(true);
		} else {
			activity.actionButton.setEnabled(false);
			activity.actionButton.setClickable(false);
		}
		return true;
	}

}
