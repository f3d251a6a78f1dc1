/*
 * Reloads the app lists: on the UI thread it shows both list layouts and empties both lists, then
 * MainActivity.loadApps runs on a worker thread, and afterwards the empty views and lists are
 * refreshed on the UI thread.
 */
package com.miritix.apphibernation;

import android.os.AsyncTask;
import android.view.View;

final class LoadAppsTask extends AsyncTask {

	final MainActivity activity;
		
	LoadAppsTask(MainActivity a) {
		super();
		this.activity = a;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		activity.loadApps();
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.updateEmptyViews();
		activity.refreshLists();
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.sleepingLayout.setVisibility(View.VISIBLE);
		activity.usingLayout.setVisibility(View.VISIBLE);
		// The lists are emptied before loadApps runs, so a reload does not add to entries from the
		// previous load.
		activity.usingList.clear();
		activity.sleepingList.clear();
		super.onPreExecute();
	}
}
