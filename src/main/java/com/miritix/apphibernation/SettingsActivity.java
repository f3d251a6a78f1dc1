/*
 * Settings screen: a checkbox row for showing system apps, stored in preferences under
 * show_sysapp, and two rows that show an about or help text in a shared scroll view. Back key and
 * home button first hide that scroll view if it is showing and finish the activity only when it is
 * already hidden.
 */
package com.miritix.apphibernation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.anzhuodongmiandashi.xt.R;
import com.miritix.apphibernation.util.PrefUtils;

public class SettingsActivity extends BaseActivity {
	private CheckBox showSysAppBox;
	private boolean showSysApp = false;
	private ScrollView aboutScroll;
	private TextView aboutText;

	public SettingsActivity() {
		super(R.string.settings);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_sysapp_layout:
			// The preference gets the inverse of the current check state before the box is
			// flipped, so both end up holding the new value.
			PrefUtils.putBoolean(getApplicationContext(), "show_sysapp", !showSysAppBox
					.isChecked());
			showSysAppBox.setChecked(!showSysAppBox.isChecked());
			break;
		case R.id.about_layout:
			aboutScroll.setVisibility(View.VISIBLE);
			((TextView) aboutScroll.findViewById(R.id.abouttext))
					.setText(R.string.aboutme_msg);
			break;
		case R.id.helper_layout:
			aboutScroll.setVisibility(View.VISIBLE);
			((TextView) aboutScroll.findViewById(R.id.abouttext))
					.setText(R.string.help_msg);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		hideMenu();
		// The stored value is read once here; onClick does not update this field.
		showSysApp = PrefUtils.getBoolean(this, "show_sysapp");

		showSysAppBox = (CheckBox) findViewById(R.id.showsysapp);
		showSysAppBox.setChecked(showSysApp);
		aboutScroll = (ScrollView) findViewById(R.id.aboutscroll);
		aboutText = (TextView) findViewById(R.id.abouttext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts; held-key repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (aboutScroll.getVisibility() == View.VISIBLE) {
				aboutScroll.setVisibility(View.GONE);
			} else {
				finish();
			}
			// Returning false after handling back means the event is reported as not consumed.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (aboutScroll.getVisibility() == View.VISIBLE) {
				aboutScroll.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		}
		// Every menu item is reported as handled, including ids other than home.
		return true;
	}

}
