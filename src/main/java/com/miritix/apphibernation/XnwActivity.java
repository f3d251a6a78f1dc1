/*
 * Passes creation and back-press events to Sa.invokeActivityMethod with codes 1 and 2, and does
 * not call the default back handling.
 */
package com.miritix.apphibernation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class XnwActivity extends Activity {

	@Override
	public void onBackPressed() {
		Sa.invokeActivityMethod(this, 2, "s");
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Sa.invokeActivityMethod(this, 1, "s");
	}
}
