/*
 * Waits for the splash animation to end, then posts a DelayedStartRunnable on the activity's
 * handler with a 500 ms delay.
 */
package com.miritix.apphibernation;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	
	
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.postDelayed(new DelayedStartRunnable(this), 500);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
