/*
 * Runs one wake or sleep batch off the UI thread: each AppInfo in its list goes to
 * MainActivity.enableApp or disableApp. Before the work, both list layouts are made visible;
 * afterwards the activity's empty views are updated, the select-all box is cleared and the lists
 * refreshed, all on the UI thread.
 */
package com.miritix.apphibernation;

import android.os.AsyncTask;
import android.view.View;

import com.miritix.apphibernation.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

final class ApplyEntitiesTask extends AsyncTask {


	private int mode = 0;
	/**
	 * The entries are copied into this task's own list, so changes to the caller's list after
	 * construction do not alter the batch.
	 */
	List entities = new ArrayList();
	final MainActivity activity;
	
	public ApplyEntitiesTask(MainActivity a, int mode, List entities) {
		super();
		this.activity = a;
		this.mode = mode;
		this.entities.addAll(entities);
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// Mode 0 wakes; any other value takes the sleep path.
		if (mode == 0) {// wake
			for (int i = 0; i < entities.size(); i++) {
				activity.enableApp((AppInfo) entities.get(i));
			}
		} else { // sleep
			for (int i = 0; i < entities.size(); i++) {
				activity.disableApp((AppInfo) entities.get(i));
			}
		}

		// The result is always true and onPostExecute does not read it.
		return true;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		activity.updateEmptyViews();
		activity.selectAllBox.setChecked(false);
		activity.refreshLists();
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.sleepingLayout.setVisibility(View.VISIBLE);
		activity.usingLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

}
