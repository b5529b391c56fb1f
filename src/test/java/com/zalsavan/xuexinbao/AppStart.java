/*
 * A Robolectric test that resolves the app's launcher activity and follows the screens it starts.
 * It launches each screen, waits 2.5 s of looper time, prints the screen's texts and then takes
 * the next started intent. It repeats this for two runs with at most five screens each.
 */
package com.zalsavan.xuexinbao;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app's start (README): the stand-in backend, then the manifest's launcher as Android starts
 * it, and each screen it reaches with the texts it shows. Launched twice: a first run, then a
 * later one.
 */
public class AppStart extends JobTestBase {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent is limited to this package, so resolveActivity finds this app's
		// entry screen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		for (int run = 1; run <= 2; run++) {
			System.out.println("== run " + run);
			Intent intent = new Intent(main).setClassName(context,
					context.getPackageManager().resolveActivity(main, 0).activityInfo.name);
			// The loop ends when no further screen was started, or after five screens.
			for (int screen = 0; intent != null && screen < 5; screen++) {
				@SuppressWarnings("unchecked")
				Activity activity = launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
				// Advancing the looper clock lets posted work that falls due within 2.5 s run
				// before the texts are read.
				waitFor(2500);
				System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity));
				// getNextStartedActivity consumes the intent, so each started screen is followed
				// once.
				intent = shadowOf(activity.getApplication()).getNextStartedActivity();
			}
		}
	}
}
