/*
 * Drives the login screen against the shared test backend: a failed auto-login from the launch
 * screen, the local input checks and links, and the error answers from the server. The login
 * helper overwrites both fields and taps submit, so one activity serves several attempts in a row.
 * androidId is also imported by the account tests to bind their users to this device.
 */
package com.zalsavan.xuexinbao.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBLaunchActivity;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBRetrievePwd1Activity;
import com.zalsavan.xuexinbao.activity.registered.XXBRegistered1Activity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class LoginTest extends JobTestBase {

	/** Gives this device an ANDROID_ID (Robolectric has none) and returns it. */
	public static String androidId() {
		// The same literal is returned so callers can pass it to backend.addUser as the user's
		// bound device; a user bound to another id, as in errorAnswers, gets the identity-check
		// dialog instead of a login.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		return "a1b2c3d4e5f60718";
	}

	private static void login(Activity login, String tel, String pwd) {
		type(login, R.id.new_id_logid_phone_number, tel);
		type(login, R.id.new_id_logid_pwd, pwd);
		click(login.findViewById(R.id.new_id_login_submit));
	}

	@Test
	public void failedAutoLoginOpensLoginWhereTheRightPasswordOpensTheTabs() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		backend.addUser("13800138001", "abc123", androidId());
		context.getSharedPreferences("firstPref", 0).edit().putBoolean("isFirstIn", true).commit();
		PrefsUtils.savePhoneNumber(context, "13800138001");
		// The saved password wrong1 differs from the backend's abc123, so the launch screen's
		// login with the saved credentials fails and hands over to the login screen.
		PrefsUtils.savePwd(context, "wrong1");
		PrefsUtils.saveLoginState(context, true);
		Activity launch = launch(XXBLaunchActivity.class);
		// Gives the launch screen 2000 ms before the toast and the next activity are checked.
		waitFor(2000);
		assertEquals("登录失败", toast());
		Activity login = next(launch);
		assertEquals(XXBLoginActivity.class, login.getClass());
		login(login, "13800138001", "abc123");
		assertEquals(XXBMainBottomActivity.class.getName(), started(login));
		assertEquals(backend.user("13800138001").get("userid"), PrefsUtils.getUserId(context));
		assertEquals("abc123", PrefsUtils.getPwd(context));
		// a returning user's login also sends the device fingerprint
		assertTrue(((String) backend.user("13800138001").get("tongdun")).length() > 0);
	}

	@Test
	public void inputRulesAndLinks() {
		Activity login = launch(XXBLoginActivity.class);
		// Rows are phone, password and expected toast, ordered like the checks: the ten-digit
		// number starting with 2 passes the empty check and fails the format check, and abc12 is
		// one short of six characters.
		String[][] cases = { { "", "abc123", "请输入手机号码" }, { "2380013800", "abc123", "手机号码格式不正确" },
				{ "13800138000", "", "请输入密码" }, { "13800138000", "abc12", "密码最少为6位字符" } };
		for (String[] c : cases) {
			login(login, c[0], c[1]);
			assertEquals(c[2], toast());
		}
		click(login.findViewById(R.id.new_id_bar_bt_submit));
		assertEquals(XXBRegistered1Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		click(login.findViewById(R.id.new_id_login_forget_pwd));
		assertEquals(XXBRetrievePwd1Activity.class.getName(), started(login));
	}

	@Test
	public void errorAnswers() throws Exception {
		String tel = "13800138003", id = androidId();
		Activity login = launch(XXBLoginActivity.class);
		login(login, tel, "abc123");
		assertTrue(dialogTexts().contains("该手机号码还没有注册，是否立即注册？"));
		press("确定");
		assertEquals(tel, shadowOf(login).getNextStartedActivity().getStringExtra("phoneNumber"));

		// From here the number is registered but bound to another device, so a wrong password is
		// rejected first and the right one asks for identity confirmation.
		backend.addUser(tel, "abc123", "another-device");
		login(login, tel, "abc124");
		assertTrue(dialogTexts().contains("用户名或者密码错误!"));
		login(login, tel, "abc123");
		assertTrue(dialogTexts().contains("为了账户安全,需要确认是本人操作"));
		press("确定");
		assertEquals(XXBRetrievePwd1Activity.class.getName(), started(login));
		assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("isFind", false));

		backend.user(tel).put("mobileid", id);
		// Binding to this device removes the confirmation step; with frozen set the login shows
		// the frozen dialog, and with banned also set the blacklist dialog wins, whose contact
		// button dials the seed's service number.
		backend.user(tel).put("frozen", "1");
		login(login, tel, "abc123");
		assertTrue(dialogTexts().contains("账户已冻结"));
		backend.user(tel).put("banned", "1");
		PrefsUtils.saveUserName(login, "张三");
		PrefsUtils.savePhoneNumber(login, tel);
		login(login, tel, "abc123");
		assertTrue(dialogTexts().contains("您的账户已被列入黑名单"));
		press("现在联系");
		assertEquals("tel:" + backend.seed().get("servicetel"), shadowOf(login).getNextStartedActivity().getDataString());
	}
}
