/*
 * Exercises the bottom tab screen and the home dashboard under Robolectric against the backend
 * held by JobTestBase: tab switching, the prompts for users without credit or details, the banners
 * and their page, the grid shortcuts, location updates, leaving with back, and the update dialog.
 * The static helpers set state before a screen is launched. login seeds a backend user and saves
 * its id and credit level in prefs, offer rewrites the version record that the home screen's
 * update check reads, and exits reports whether an action ended in System.exit. The @Before method
 * offers a version that needs no update, closes every screen the AppManager still holds and clears
 * ToastUtils' cached toast, so each test starts with none of these left over.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.activity.share.XXBInviteShareActivity;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.imagscroll.FixedSpeedScroller;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

/** The tabs, the home dashboard with its banners, the banner page, the update check on start. */
public class HomeTest extends JobTestBase {

	/** A logged-in user, a credit user when credit. */
	static String login(String tel, boolean credit) {
		Context context = RuntimeEnvironment.getApplication();
		// addUser answers with the new user's map; only its userid is kept, and it is the id saved
		// in prefs below.
		String id = (String) backend.addUser(tel, "abc123", "dev").get("userid");
		if (credit)
			backend.audit(tel, true);
		PrefsUtils.saveUserId(context, id);
		// The credit level is stored as the string "1" or "0"; the tabs test later writes "1"
		// itself to see the red dot go away.
		PrefsUtils.saveCreditLevel(context, credit ? "1" : "0");
		return id;
	}

	/** Runs the action; true when it leaves the app through System.exit, which is stopped here. */
	static boolean exits(Runnable action) {
		// The previous manager is kept so that finally can put it back whatever the action throws.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit throws, and the exit code never
		// reaches the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	/** The backend offers this version, forced for versions below forcebelow. */
	@SuppressWarnings("unchecked")
	static void offer(String version, String forcebelow) {
		// The seed map is changed in place, so the offer lasts until the next @Before sets it back
		// to 1.0 with 0.9 as the forced bound.
		Map<String, Object> v = (Map<String, Object>) backend.seed().get("version");
		v.put("version", version);
		v.put("forcebelow", forcebelow);
	}

	/** Up to date, no screens left from earlier tests. */
	@Before
	public void fresh() throws Exception {
		offer("1.0", "0.9");
		// Without this, screens left from an earlier test could answer started() or show dialogs
		// here.
		AppManager.getInstance().finishAllActivities();
		// the app keeps one Toast, made with an earlier test's context
		Field toast = ToastUtils.class.getDeclaredField("toast");
		// The field is static, so null is passed as the target and the next toast is built with
		// this test's context.
		toast.setAccessible(true);
		toast.set(null, null);
	}

	@Test
	public void tabsSwitchAndANewUserIsInvitedToAttest() {
		login("13800000001", false);
		// isRegis true with a non-credit user makes the red dot show and the attestation prompt
		// open.
		XXBMainBottomActivity tabs = launch(XXBMainBottomActivity.class, new Intent().putExtra("isRegis", true));
		assertEquals(View.VISIBLE, tabs.redDot.getVisibility());
		// The first tab's label is drawn in 0xff00c0a7 as the selected tab.
		assertEquals(0xff00c0a7, ((TextView) tabs.findViewById(R.id.tab_xuexinbao_tv)).getCurrentTextColor());
		assertTrue(dialogTexts().contains("您还没有认证身份哦"));
		press("确定");
		assertEquals(XXBAttestationActivity.class.getName(), started(tabs));
		// bar and tags are paired by index: clicking tab_bill_rl must select the tab tagged
		// "Bill", and so on.
		int[] bar = { R.id.tab_bill_rl, R.id.tab_personal_rl, R.id.tab_xuexinbao_rl };
		String[] tags = { "Bill", "Personal", "LearnTrustJewel" };
		for (int i = 0; i < bar.length; i++) {
			click(tabs.findViewById(bar[i]));
			assertEquals(tags[i], tabs.tabHost.getCurrentTabTag());
		}
		// With credit level "1" a new launch hides the dot and shows no dialog, for which
		// dialogTexts returns "".
		PrefsUtils.saveCreditLevel(tabs, "1");
		assertEquals(View.GONE, launch(XXBMainBottomActivity.class).redDot.getVisibility());
		assertEquals("", dialogTexts());
	}

	@Test
	public void homeAsksForDetailsShowsBannersAndOpensTheBannerPage() throws Exception {
		String id = login("13800000002", false);
		XXBMainActivity home = launch(XXBMainActivity.class);
		assertTrue(dialogTexts().contains("您还没有完善资料"));
		press("确定");
		assertEquals(XXBAttestationActivity.class.getName(), started(home));

		ViewGroup scroll = (ViewGroup) home.findViewById(R.id.myvp);
		// The view with id vb and the pager each hold two children, one for each seeded banner.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.vb)).getChildCount());
		assertEquals(2, scroll.getChildCount());
		// the two banners turn pages through the app's own 700 ms scroller
		Field pagerScroller = ViewPager.class.getDeclaredField("mScroller");
		pagerScroller.setAccessible(true);
		assertTrue(pagerScroller.get(scroll) instanceof FixedSpeedScroller);
		// the banner picture comes from the stand-in backend (120x80) in place of the 64x64 placeholder
		ImageView banner = (ImageView) scroll.getChildAt(0);
		// The picture arrives asynchronously: up to 200 rounds of 20 ms (about 4 s), settling the
		// main looper each round, until the bitmap is 120 wide.
		for (int i = 0; i < 200 && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() != 120; i++) {
			Thread.sleep(20);
			settle();
		}
		assertEquals(120, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time count as a tap on the current banner, which opens
		// its page.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		Activity page = next(home);
		// The page loads the banner's link with the logged-in user's id appended as userid.
		assertEquals("http://www.app.example/activity/1?userid=" + id, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(texts(page).contains("新人红包"));
		assertTrue(page.findViewById(R.id.returnapp).isShown());
		click(page.findViewById(R.id.app_baocun));
		assertEquals("您还没有安装微信", toast());
	}

	@Test
	public void gridOpensItsScreensAndLocationArrives() {
		login("13800000003", true);
		XXBMainBottomActivity tabs = launch(XXBMainBottomActivity.class);
		// The tabs are launched first so that the home screen's repay button has a tab host to
		// switch to Bill.
		XXBMainActivity home = launch(XXBMainActivity.class);
		assertEquals("", dialogTexts());
		// grid and screens are paired by index; each click must start the class at the same
		// position.
		int[] grid = { R.id.zhuye_shanghu, R.id.zhuye_fenqi, R.id.zhuye_tixian, R.id.zhuye_hongbao, R.id.fenxiang, R.id.zhuye_jishi,
				R.id.zhuye_tel, R.id.zhuye_help, R.id.saoyisao_iamge };
		Class<?>[] screens = { XXBMerchantActivity.class, XXBStagingActivity.class, XXBCashActivity.class, XXBGiftActivity.class,
				XXBInviteShareActivity.class, XXBNoteBookActivity.class, XXBComTelActivity.class, XXBHelpActivity.class, XXBQRCodeActivity.class };
		for (int i = 0; i < grid.length; i++) {
			click(home.findViewById(grid[i]));
			assertEquals(screens[i].getName(), started(home));
		}
		click(home.findViewById(R.id.zhuye_huankuan));
		assertEquals("Bill", tabs.tabHost.getCurrentTabTag());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		// The fix reaches XXBMainActivity's static latitude and longitude only after the looper
		// settles; the expected values lie near the simulated fix, not on it.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
		assertEquals(30.28, XXBMainActivity.latitude, 0.01);
		assertEquals(120.16, XXBMainActivity.longitude, 0.01);
	}

	@Test
	public void locationKeepsArrivingAfterLeavingAndComingBack() {
		login("13826000001", true);
		ActivityController<XXBMainActivity> home = Robolectric.buildActivity(XXBMainActivity.class).setup();
		settle();
		// A full leave-and-return cycle; the fix must still arrive, so the location listener has
		// to be in place again after resume.
		home.pause().stop().restart().start().resume();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf((LocationManager) home.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
		assertEquals(31.23, XXBMainActivity.latitude, 0.02);
		assertEquals(121.47, XXBMainActivity.longitude, 0.02);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aLoneBannerOpensItsPageUnlessItHasNoLink() throws Exception {
		login("13826000002", true);
		List<Object> banners = (List<Object>) backend.seed().get("banners");
		// A copy of the shared seed list, put back in finally so later tests see both banners
		// again.
		List<Object> all = new ArrayList<Object>(banners);
		try {
			banners.remove(1);
			XXBMainActivity home = launch(XXBMainActivity.class);
			// With one banner left, a tap on the pager starts the scratch card screen.
			tap(home.findViewById(R.id.myvp));
			assertEquals(XXBScratchCardActivity.class.getName(), started(home));
			Map<String, Object> unlinked = new LinkedHashMap<String, Object>((Map<String, Object>) all.get(0));
			// The link is the text "null", not a Java null, and such a banner opens nothing when
			// tapped.
			unlinked.put("url", "null");
			banners.set(0, unlinked);
			// Clears the queued intents so that started(home) below sees only what the second
			// launch did.
			shadowOf(home.getApplication()).clearNextStartedActivities();
			home = launch(XXBMainActivity.class);
			tap(home.findViewById(R.id.myvp));
			assertNull(started(home));
		} finally {
			banners.clear();
			banners.addAll(all);
		}
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
		login("13800000004", true);
		XXBMainActivity home = launch(XXBMainActivity.class);
		// Keys other than back return false and are left to the system.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts and notes the time.
		assertFalse(exits(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertEquals("再按一次退出程序", toast());
		// Waits past the two-second window so the next press counts as a first press again; the
		// third press, within two seconds of the second, exits and finishes the screen.
		Thread.sleep(2100); // the screen reads the wall clock
		assertFalse(exits(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(exits(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(home.isFinishing());
	}

	@Test
	public void optionalUpdateCanWaitOrDownloadAndInstall() throws Exception {
		login("13800000005", true);
		offer("2.0", "0.9");
		XXBMainActivity home = launch(XXBMainActivity.class);
		assertTrue(dialogTexts().contains("软件版本更新"));
		assertTrue(dialogTexts().contains("修复了一些问题"));
		// The button that defers the update closes the optional dialog without exiting.
		assertFalse(exits(() -> press("以后再说")));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The new launch shows the dialog again; home still names the first screen, but both share
		// the same application and its queue of started intents.
		launch(XXBMainActivity.class);
		press("下载");
		Intent install = null;
		// The download runs off the main thread: up to 500 rounds of 20 ms (about 10 s), idling
		// the main looper, until the install intent is queued.
		for (int i = 0; i < 500 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(home.getApplication()).getNextStartedActivity();
		}
		File apk = new File(Environment.getExternalStorageDirectory() + "/updatedemo/xuexinbao.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		// The whole 5000-byte file is written to the updatedemo folder of external storage before
		// the install intent points at it.
		assertEquals(5000, apk.length());
	}

	@Test
	public void forcedUpdateKeepsItsDialogAndLaterLeavesTheApp() {
		login("13800000006", true);
		offer("2.0", "1.5");
		launch(XXBMainActivity.class);
		assertTrue(dialogTexts().contains("修复了一些问题"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Back key down and up on a forced dialog leave it open.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		// Deferring a forced update calls System.exit, which exits turns into true.
		assertTrue(exits(() -> press("以后再说")));
	}
}
