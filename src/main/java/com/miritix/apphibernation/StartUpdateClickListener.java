/*
 * Starts UpdateService with the app name and download URL when the update dialog's confirm button
 * is pressed.
 */
package com.miritix.apphibernation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.anzhuodongmiandashi.xt.R;

final class StartUpdateClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final String downUrl;
	final MainActivity activity;
	
	StartUpdateClickListener(MainActivity activity, Context context, String downUrl) {
		super();
		this.activity = activity;
		this.context = context;
		this.downUrl = downUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// 开始下载
		Intent updateService = new Intent(context,
				UpdateService.class);
		// A null or empty URL leaves the service unstarted.
		if (downUrl == null || downUrl.equals("")) {
			return;
		}
		updateService
				.putExtra(
						"app_name",
						context.getResources().getString(
								R.string.app_name));
		updateService.putExtra("down_url", downUrl);
		context.startService(updateService);
	}
}
