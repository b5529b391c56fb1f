/*
 * Covers the two-step password screens and logout against the test backend. verified runs step one
 * by requesting a code and entering the one the backend issued; the intent passed in picks the
 * mode, null for plain recovery and isFind for re-binding a new device, while isInfo opens step
 * two directly as a password change. submit fills the old, new and confirm fields of step two and
 * taps its button.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import static com.zalsavan.xuexinbao.activity.login.LoginTest.androidId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.activity.registered.XXBRegistered1Activity;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** Password recovery, device re-bind, password change and logout. */
public class AccountTest extends JobTestBase {

	private static Activity verified(Intent intent, String tel) {
		Activity step1 = launch(XXBRetrievePwd1Activity.class, intent);
		type(step1, R.id.new_id_find_pwd_phone, tel);
		click(step1.findViewById(R.id.new_id_find_pwd_getcode));
		// The code is read from the backend only after the get-code tap, which is what asks the
		// backend to issue it.
		type(step1, R.id.new_id_find_pwd_code, backend.smsCode(tel));
		click(step1.findViewById(R.id.new_id_find_pwd_submit));
		return step1;
	}

	private static void submit(Activity step2, String old, String pwd, String again) {
		type(step2, R.id.new_id_set_pwd_old, old);
		type(step2, R.id.new_id_set_pwd_new, pwd);
		type(step2, R.id.new_id_set_pwd_once, again);
		click(step2.findViewById(R.id.new_id_set_pwd_submit));
	}

	@Test
	public void aForgottenPasswordIsResetBySmsCode() throws Exception {
		backend.addUser("13700137001", "abc123", androidId());
		Activity step1 = verified(null, "13700137001");
		assertEquals("短信验证码成功", toast());
		Activity step2 = next(step1);
		assertEquals(XXBRetrievePwd2Activity.class, step2.getClass());
		// The old-password field is left blank, and the recovery flow accepts it that way.
		submit(step2, "", "xyz789", "xyz789");
		assertEquals("修改成功!", toast());
		assertEquals(XXBLoginActivity.class.getName(), started(step2));
		// The backend keeps the MD5 of the new password, not the plain text.
		assertEquals(Md5Utils.md5("xyz789"), backend.user("13700137001").get("password"));
	}

	@Test
	public void aNewDeviceIsBoundAfterTheSmsCode() {
		String id = androidId();
		backend.addUser("13700137002", "abc123", "old-device");
		// With isFind the same code check skips step two: the backend's mobileid becomes this
		// device's ANDROID_ID, the user id is saved and the tabs open directly.
		Activity step1 = verified(new Intent().putExtra("isFind", true), "13700137002");
		assertEquals("身份验证通过", toast());
		assertEquals(XXBMainBottomActivity.class.getName(), started(step1));
		assertEquals(id, backend.user("13700137002").get("mobileid"));
		assertEquals(backend.user("13700137002").get("userid"), PrefsUtils.getUserId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void phoneAndCodeChecks() {
		Activity step1 = launch(XXBRetrievePwd1Activity.class);
		// 1234 has a valid length, but no code was requested for 13700137003, so it is rejected;
		// the rows keep the screen's check order of empty, format, missing code, short code, wrong
		// code.
		String[][] cases = { { "", "", "手机号码不能为空!" }, { "1370013700", "", "手机号码格式不正确!" }, { "13700137003", "", "请输入短信验证码!" },
				{ "13700137003", "123", "短信验证码最少为4位" }, { "13700137003", "1234", "短信验证码不正确!" } };
		for (String[] c : cases) {
			type(step1, R.id.new_id_find_pwd_phone, c[0]);
			type(step1, R.id.new_id_find_pwd_code, c[1]);
			click(step1.findViewById(R.id.new_id_find_pwd_submit));
			assertEquals(c[2], toast());
		}
		// The phone field still holds the last row's unregistered number, so requesting a code
		// offers registration instead.
		click(step1.findViewById(R.id.new_id_find_pwd_getcode));
		assertTrue(dialogTexts().contains("该账号还没有注册,是否立即注册?"));
		press("确定");
		assertEquals(XXBRegistered1Activity.class.getName(), started(step1));
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() {
		Context context = RuntimeEnvironment.getApplication();
		backend.addUser("13700137004", "abc123", androidId());
		PrefsUtils.savePwd(context, "abc123");
		Activity step2 = launch(XXBRetrievePwd2Activity.class,
				new Intent().putExtra("isInfo", true).putExtra("phoneNumber", "13700137004"));
		// Rows are old, new, confirm and expected toast; each row breaks only the rule it targets,
		// and abc124 reaches the old-password check after all local checks pass.
		String[][] cases = { { "", "xyz789", "xyz789", "请输入旧密码!" }, { "abc123", "", "xyz789", "新密码不能为空!" },
				{ "abc123", "xyz78", "xyz78", "密码最少为6为数!" }, { "abc123", "xyz789", "", "确认密码不能为空!" },
				{ "abc123", "xyz789", "xyz78", "确认密码最少为6为数!" }, { "abc123", "xyz789", "xyz788", "确认密码和新密码不相同!" },
				{ "abc124", "xyz789", "xyz789", "旧登录密码错误" } };
		for (String[] c : cases) {
			submit(step2, c[0], c[1], c[2]);
			assertEquals(c[3], toast());
		}
		submit(step2, "abc123", "xyz789", "xyz789");
		assertEquals("修改成功!", toast());
		// A successful change clears the saved password and finishes the screen.
		assertNull(PrefsUtils.getPwd(context));
		assertTrue(step2.isFinishing());
	}

	@Test
	public void logoutClearsTheSavedUserAndOpensLogin() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtils.saveUserId(context, "10001");
		PrefsUtils.savePwd(context, "abc123");
		PrefsUtils.savePhoneNumber(context, "13600136001");
		Activity more = launch(XXBInfoMoreActivity.class);
		click(more.findViewById(R.id.new_info_more_bt_out));
		assertTrue(dialogTexts().contains("您确定要退出当前账号吗?"));
		press("确定");
		assertNull(PrefsUtils.getUserId(context));
		assertNull(PrefsUtils.getPwd(context));
		// Logout removes the user id and password but keeps the phone number.
		assertEquals("13600136001", PrefsUtils.getPhoneNumber(context));
		assertEquals(XXBLoginActivity.class.getName(), started(more));
	}
}
