/*
 * Runnable that starts JSNativeActivity from the splash screen, then finishes the splash so Back
 * does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.welneria.helpers.JSNativeActivity;
import com.welneria.mahjongsecrets.SplashScreenActivity;

public class LaunchMainRunnable implements Runnable {
	final SplashScreenActivity splash;
	public LaunchMainRunnable(SplashScreenActivity splash) {
		this.splash = splash;
	}

	@Override
	public void run()
	{
		final Intent intent = new Intent(splash, JSNativeActivity.class);

		splash.startActivity(intent);
		splash.finish();
	}
}
