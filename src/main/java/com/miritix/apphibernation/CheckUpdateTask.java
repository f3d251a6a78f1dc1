/*
 * Asks MainActivity.checkUpdate for update data on a worker thread and, back on the UI thread,
 * shows the update dialog only when a newer version exists.
 */
package com.miritix.apphibernation;

import android.os.AsyncTask;

import com.miritix.apphibernation.entity.UpdateEntity;

final class CheckUpdateTask extends AsyncTask {

	final MainActivity activity;
	
	CheckUpdateTask(MainActivity a) {
		super();
		this.activity= a;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return activity.checkUpdate();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		UpdateEntity updateEntity = (UpdateEntity) result;
		// A null result, as when no update data was returned, shows nothing; otherwise the server
		// version must be strictly greater than the running versionCode, so an equal version shows
		// nothing.
		if (updateEntity != null
				&& activity.versionCode < updateEntity.getVersion()) {
			activity.showUpdateDialog(activity, updateEntity.getUrl());
		}
		super.onPostExecute(updateEntity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
