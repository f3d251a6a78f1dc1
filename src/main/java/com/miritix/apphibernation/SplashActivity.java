/*
 * First screen: fades the splash layout in with the alpha animation, and when it ends
 * SplashAnimationListener waits 500 ms and opens MainActivity. Context attachment and the back key
 * are passed to Sa.
 */
package com.miritix.apphibernation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.anzhuodongmiandashi.xt.R;

public class SplashActivity extends Activity {

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);

		Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
		view.startAnimation(alpha);
		// The listener is set after startAnimation, which works because the end callback only
		// fires once the animation has run.
		alpha.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		Sa.ttt(newBase);
	}

	@Override
	public void onBackPressed() {
		// The default back handling is not called here.
		Sa.notifyActivity(this, 1);
	}
}
