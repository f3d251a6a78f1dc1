/*
 * Run after the splash delay: opens MainActivity from the splash screen and finishes the splash so
 * it is left out of the back stack.
 */
package com.miritix.apphibernation;

import android.content.Intent;

final class DelayedStartRunnable implements Runnable {


	final SplashAnimationListener listener;
	
	DelayedStartRunnable(SplashAnimationListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent delayedIntent = new Intent(listener.activity, MainActivity.class);
		listener.activity.startActivity(delayedIntent);
		listener.activity.finish();
	}
	
}
