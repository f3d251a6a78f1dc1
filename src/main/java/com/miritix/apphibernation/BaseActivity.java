/*
 * Gives every screen built on it a fixed title and the shared options menu: the subclass
 * constructor passes a string resource id that onCreate sets as the title, the menu's settings
 * item opens SettingsActivity, and hideMenu lets a screen drop the menu for an up button.
 */
package com.miritix.apphibernation;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.anzhuodongmiandashi.xt.R;

/**
 * A screen whose action bar shows the title it is built with, and offers the options menu
 */
public class BaseActivity extends SherlockActivity {
	private final int titleId;
	private boolean menuHidden = false;

	public BaseActivity(int titleId) {
		super();
		this.titleId = titleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleId);
	}

	/**
	 * Leaves the options menu out and gives the screen a home button instead.
	 */
	protected final void hideMenu() {
		menuHidden = true;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The flag is read each time the menu is built, so hideMenu takes effect the next time
		// onCreateOptionsMenu runs; true is returned either way, which leaves a hidden menu empty.
		if (!menuHidden) {
			getSupportMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
