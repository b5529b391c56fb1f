/*
 * A JUnit base class on Robolectric. Before the class it starts a Backend and publishes its url()
 * as the backend.url system property, and it clears that property afterwards. Tests drive screens
 * through helpers. launch and next build activities. click, press and type act on views. settle
 * and waitFor run the main looper until HttpUtils.PENDING is back to 0. texts, dialogTexts and
 * toast read back what is shown.
 */
package com.zalsavan.xuexinbao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;

import backend.Backend;

/**
 * Runs the app's real screens against the stand-in backend: launch a screen, let the backend
 * answer, follow the screens it starts, read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = Backend.start(0);
		System.setProperty("backend.url", backend.url());
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
		System.clearProperty("backend.url");
	}

	@Before
	public void forgetEarlierRequests() {
		// The pending-request count that settle waits on is reset before each test.
		HttpUtils.PENDING.set(0);
	}

	/** Creates, starts and resumes the screen, then lets its requests come back. */
	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, and settle then
		// lets its requests finish.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return launch(type, null);
	}

	/** Launches the screen that was started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity next(Activity from) throws ClassNotFoundException {
		// This consumes the started intent, unlike started(), which only peeks at it.
		Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The class name of the screen that was started last, or null. */
	protected static String started(Activity from) {
		Intent intent = shadowOf(from.getApplication()).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Runs the main looper until the backend has answered and nothing is left to run. */
	protected static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// There are at most 1000 rounds. Each one either runs queued looper work or, when the
		// looper is idle but requests are still pending, sleeps 10 ms, so the sleeping is bounded
		// at about 10 s.
		for (int i = 0; i < 1000 && !(looper.isIdle() && HttpUtils.PENDING.get() == 0); i++) {
			if (looper.isIdle()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, without clearing the interrupt.
					return;
				}
			} else {
				looper.idle();
			}
		}
	}

	/** Lets the clock move on, running what falls due, then settles. */
	protected static void waitFor(long millis) {
		// idleFor moves the looper clock forward by the given time and runs delayed messages that
		// fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Clicks the view and lets the backend answer. */
	/** Runs the step while the backend cannot be reached. */
	protected static void offline(Runnable step) {
		System.setProperty("backend.url", "http://127.0.0.1:1");
		try {
			step.run();
		} finally {
			// The real URL is restored in finally, even when the step throws.
			System.setProperty("backend.url", backend.url());
		}
	}

	protected static void click(View view) {
		view.performClick();
		settle();
	}

	/**
	 * setText fires the view's TextWatchers, such as SpaceEditText's grouping, just as typing
	 * would.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The latest toast's text (the app's toasts carry a view of their own), or null. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from R.id.toast_textview inside the toast's view.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_textview)).getText().toString();
	}

	/** Taps the last view showing exactly this text in the latest dialog: a button, sheet item or list row. */
	protected static void press(String text) {
		settle();
		View v = last(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull(text + " not in " + dialogTexts(), v);
		// A list row goes through performItemClick, so the ListView's OnItemClickListener,
		// including the ListDialogBuilder wrapper, handles it.
		if (v.getParent() instanceof ListView) {
			((ListView) v.getParent()).performItemClick(v, ((ListView) v.getParent()).getPositionForView(v), 0);
		} else {
			v.performClick();
		}
		settle();
	}

	private static View last(View v, String text) {
		// The search is depth-first, and a later match replaces an earlier one. If both a title
		// and a button read the same text, the one later in tree order is returned.
		View hit = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View child = last(((ViewGroup) v).getChildAt(i), text);
			hit = child != null ? child : hit;
		}
		return hit;
	}

	/** Every text that the screen shows. */
	protected static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** Every text that the latest dialog shows ("" when none is showing). */
	protected static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder out = new StringBuilder();
		// A dialog that has been dismissed contributes nothing.
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	protected static void collect(View view, StringBuilder out) {
		// GONE and INVISIBLE views are skipped along with their whole subtree, so hidden dialog
		// buttons are not listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Each non-empty text is followed by " | ", so the output always ends with that
			// separator when anything matched.
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
