/*
 * Checks where the launch screen leads. On a first launch, with nothing saved, it opens the guide,
 * whose only visible page button leads to login. On a later launch, with the first-launch flag set
 * and a phone number and password saved for a user registered under this device's android_id, the
 * app logs in by itself and opens the tabs within two seconds.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class LaunchTest extends JobTestBase {

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
		Activity guide = next(launch(XXBLaunchActivity.class));
		assertEquals(XXBGuidesActivity.class, guide.getClass());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// Moves to the fourth page; the loop then clicks only the page whose button is visible,
		// whichever child index it sits at.
		pager.setCurrentItem(3);
		settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.guide_pager_item_button);
			if (button.getVisibility() == View.VISIBLE) {
				click(button);
			}
		}
		assertEquals(XXBLoginActivity.class.getName(), started(guide));
	}

	@Test
	public void laterLaunchWithSavedPasswordLogsInAndOpensTheTabs() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The user is registered under the same android_id that the app reads from this device.
		backend.addUser("13800138000", "abc123", Settings.Secure.getString(context.getContentResolver(), "android_id"));
		// Storing true under isFirstIn in firstPref makes the launch skip the guide.
		context.getSharedPreferences("firstPref", 0).edit().putBoolean("isFirstIn", true).commit();
		PrefsUtils.savePhoneNumber(context, "13800138000");
		PrefsUtils.savePwd(context, "abc123");
		Activity launch = launch(XXBLaunchActivity.class);
		waitFor(2000);
		assertEquals(XXBMainBottomActivity.class.getName(), started(launch));
	}
}
