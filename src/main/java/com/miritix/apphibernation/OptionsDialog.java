/*
 * Dialog of actions for the app picked in ItemClickListener, with its three buttons handled by
 * MainActivity's own click listener.
 */
package com.miritix.apphibernation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.anzhuodongmiandashi.xt.R;

final class OptionsDialog extends AlertDialog {

	final MainActivity activity;
	public OptionsDialog(MainActivity a, Context context) {
		super(context);
		activity = a;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		// The activity gets every click and tells the three buttons apart by their view ids.
		findViewById(R.id.wakeorsleep).setOnClickListener(activity);
		findViewById(R.id.start).setOnClickListener(activity);
		findViewById(R.id.startonce).setOnClickListener(activity);
	}

	@Override
	public final void show() {
		// shown first, so that onCreate has set the content even where the dialog was not created before
		super.show();
		// Tab 0 shows the wake label and tab 1 the sleep label.
		if (activity.currentTab == 0) {
			((TextView) findViewById(R.id.wakeorsleep))
					.setText(R.string.action_wake);
		} else {
			((TextView) findViewById(R.id.wakeorsleep))
					.setText(R.string.action_sleep);
		}
	}
}
