/*
 * Drives the More screen and the pages it reaches, and checks what each one shows or starts. The
 * help, about and join-us links all open XXBHelpActivity with a different address and title. The
 * agreement page loads a bundled asset when loading fails. The update check compares the app's
 * version with what the test backend offers, and the push switch is mirrored in preferences and in
 * PushManager. Each test starts from HomeTest's setup and logs in its own phone number, so backend
 * users never collide.
 */
package com.zalsavan.xuexinbao.activity;

import static com.zalsavan.xuexinbao.activity.HomeTest.login;
import static com.zalsavan.xuexinbao.activity.HomeTest.offer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.myinfo.XXBInfoMoreActivity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** More's pages, update check and push switch; the campus phones. */
public class PagesTest extends JobTestBase {

	@Before
	public void fresh() throws Exception {
		// Reuses HomeTest's instance setup, so these tests start from the same prepared state that
		// HomeTest's own tests start from.
		new HomeTest().fresh();
	}

	static String url(Activity page) {
		// Robolectric's WebView shadow records the last address passed to it, so a test can see
		// which page a link opened without any network.
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void moreOpensHelpAboutJoinUsAndTheAgreement() throws Exception {
		login("13800000021", true);
		Activity more = launch(XXBInfoMoreActivity.class);
		// The three arrays run in parallel: index i pairs a link with the path its page loads and
		// a title the page shows. For example, i=1 taps the about link and expects the address to
		// end in about?version=1.0.
		int[] links = { R.id.new_info_more_tv_help, R.id.new_info_more_tv_about, R.id.new_info_more_tv_join };
		String[] pages = { "showhelp", "about?version=1.0", "joinus" };
		String[] titles = { "帮助", "关于我们", "加入我们" };
		for (int i = 0; i < links.length; i++) {
			click(more.findViewById(links[i]));
			Activity page = next(more);
			// All three links lead to the same activity, which differs only in the address it
			// loads.
			assertEquals(XXBHelpActivity.class, page.getClass());
			assertEquals("http://www.loanapp.example/show/show/" + pages[i], url(page));
			assertTrue(texts(page).contains(titles[i]));
		}
		click(more.findViewById(R.id.new_info_more_tv_xy));
		Activity agreement = next(more);
		assertEquals("http://www.campusloan.example/show/show/useragreement", url(agreement));
		WebView web = (WebView) agreement.findViewById(R.id.webView);
		// Reports a load failure with code -2 (WebViewClient.ERROR_HOST_LOOKUP) for the current
		// address. After this, the page's last loaded address must point into the app's assets.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url(agreement));
		// Stripping the asset prefix leaves a relative path for AssetManager.open, which throws if
		// the fallback file is absent, so the real check is that no exception is raised.
		assertNotNull(agreement.getAssets().open(url(agreement).substring("file:///android_asset/".length())));
		// A link to the back path is intercepted (true is returned) and closes the agreement page
		// instead of navigating.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.loanapp.example/back"));
		assertTrue(agreement.isFinishing());

		Activity about = launch(XXBAboutActivity.class);
		// The About screen's own agreement link starts XXBProtocolActivity, not the web page used
		// from More.
		click(about.findViewById(R.id.tv_xieyi));
		assertEquals(XXBProtocolActivity.class.getName(), started(about));
	}

	@Test
	public void moreChecksForUpdates() {
		login("13800000022", true);
		Activity more = launch(XXBInfoMoreActivity.class);
		assertTrue(texts(more).contains("当前版本:v1.0"));
		click(more.findViewById(R.id.new_info_more_tv_update));
		assertEquals("您已经是最新版本了,无需更新!", toast());
		// With no newer version offered, the check only shows a toast and opens no dialog.
		assertEquals("", dialogTexts());
		// Once HomeTest.offer makes the backend advertise version 2.0, the same tap shows a dialog
		// carrying the release notes.
		offer("2.0", "0.9");
		click(more.findViewById(R.id.new_info_more_tv_update));
		assertTrue(dialogTexts().contains("修复了一些问题"));
	}

	@Test
	public void pushSettingIsKeptAndStartsOrStopsPush() {
		login("13800000023", true);
		Activity more = launch(XXBInfoMoreActivity.class);
		assertTrue(PushManager.isPushEnabled(more));
		// Push starts enabled, and each tap flips both the saved preference and the push service.
		// The loop values are therefore the expected states after the first and second tap.
		for (boolean on : new boolean[] { false, true }) {
			click(more.findViewById(R.id.new_info_more_tb_switch));
			assertEquals(on, PrefsUtils.isPushEnabled(more));
			assertEquals(on, PushManager.isPushEnabled(more));
		}
		// The launch screen reads the saved preference at start-up and starts or stops push to
		// match, with the More screen not involved.
		for (boolean on : new boolean[] { false, true }) {
			PrefsUtils.savePushEnabled(more, on);
			launch(XXBLaunchActivity.class);
			assertEquals(on, PushManager.isPushEnabled(more));
		}
	}

	@Test
	public void campusPhonesListAndDialOnlyForCreditUsers() {
		login("13800000024", true);
		Activity phones = launch(XXBComTelActivity.class);
		ListView list = (ListView) phones.findViewById(R.id.teluser);
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(texts(phones).contains("校医院 | 057100000002"));
		// Row 1 is the hospital entry. Tapping its tel_rl area fires ACTION_DIAL, which only fills
		// in the dialer and needs no call permission.
		click(list.getChildAt(1).findViewById(R.id.tel_rl));
		Intent dial = shadowOf(phones.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057100000002", dial.getDataString());

		// A second user, logged in with false and then marked frozen in the backend, gets an empty
		// list and the prompt to apply for credit.
		login("13800000025", false);
		backend.user("13800000025").put("frozen", "1");
		phones = launch(XXBComTelActivity.class);
		assertEquals(0, ((ListView) phones.findViewById(R.id.teluser)).getAdapter().getCount());
		assertTrue(texts(phones).contains("抱歉，您还不是信用用户 | 申请认证"));
	}

	@Test
	public void billPayPageClosesItsLoadingWhenNoPayAddressComes() {
		login("13800002701", true);
		// Opens the help activity with bill-payment extras instead of an address. With no pay
		// address coming back, the page must show a load-failure toast and dismiss its progress
		// dialog.
		XXBHelpActivity page = launch(XXBHelpActivity.class, new Intent().putExtra("huanKuanMoney", "10").putExtra("loandetailid", "0")
				.putExtra("payday", "2030-01-10").putExtra("type", "1"));
		assertEquals("数据加载失败", toast());
		assertFalse(page.progressDialog.isShowing());
	}
}
