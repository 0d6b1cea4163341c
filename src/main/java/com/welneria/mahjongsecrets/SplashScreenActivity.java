/*
 * Shows the splash layout, then after one second hands off to LaunchMainRunnable, which opens the
 * main activity.
 */
package com.welneria.mahjongsecrets;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import unnamed.LaunchMainRunnable;

public class SplashScreenActivity  extends Activity {

	private final int SPLASH_DISPLAY_LENGTH = 1000; //1 seconds
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		// The Handler is bound to the calling thread's looper, so the runnable runs on the main
		// thread.
		new Handler().postDelayed(new LaunchMainRunnable(this), SPLASH_DISPLAY_LENGTH);
	}
}
