/*
 * Walks the two registration screens against the test backend. step2 enters a phone on the first
 * screen, taps get-code and returns the second screen; register fills code, password and repeat,
 * sets the agreement box directly and taps register, so the same screen can be retried with each
 * bad row.
 */
package com.zalsavan.xuexinbao.activity.registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.XXBProtocolActivity;
import com.zalsavan.xuexinbao.activity.login.XXBLoginActivity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class RegisterTest extends JobTestBase {

	private static Activity step2(String tel) throws Exception {
		Activity step1 = launch(XXBRegistered1Activity.class);
		type(step1, R.id.new_id_et_phone_number, tel);
		click(step1.findViewById(R.id.new_id_bt_get_code));
		return next(step1);
	}

	private static void register(Activity step2, String code, String pwd, String again, boolean agree) {
		type(step2, R.id.new_id_et_message_code, code);
		type(step2, R.id.new_id_et_pwd, pwd);
		type(step2, R.id.new_id_et_once_pwd, again);
		((CheckBox) step2.findViewById(R.id.new_id_ck_agreement)).setChecked(agree);
		click(step2.findViewById(R.id.new_id_bt_register));
	}

	@Test
	public void aNewPhoneGetsACodeAndRegisters() throws Exception {
		Activity step2 = step2("13900139001");
		assertEquals(XXBRegistered2Activity.class, step2.getClass());
		assertTrue(texts(step2).contains("13900139001"));
		// The code is the one the backend issued for this phone on the get-code tap.
		register(step2, backend.smsCode("13900139001"), "abc123", "abc123", true);
		assertEquals(XXBMainBottomActivity.class.getName(), started(step2));
		// Registration logs in at once: the tabs open with isRegis true, the user id is saved and
		// the login flag is set.
		assertTrue(shadowOf(step2).getNextStartedActivity().getBooleanExtra("isRegis", false));
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(backend.user("13900139001").get("userid"), PrefsUtils.getUserId(context));
		assertTrue(PrefsUtils.isLogin(context));
	}

	@Test
	public void phoneChecks() throws Exception {
		Activity step1 = launch(XXBRegistered1Activity.class);
		click(step1.findViewById(R.id.new_id_bt_get_code));
		assertEquals("手机号码不能为空!", toast());
		type(step1, R.id.new_id_et_phone_number, "1390013900");
		click(step1.findViewById(R.id.new_id_bt_get_code));
		assertEquals("手机号码格式不正确", toast());
		// An existing number turns get-code into a dialog leading to login; once banned is set it
		// shows the ban dialog instead.
		backend.addUser("13900139002", "abc123", "x");
		type(step1, R.id.new_id_et_phone_number, "13900139002");
		click(step1.findViewById(R.id.new_id_bt_get_code));
		assertTrue(dialogTexts().contains("您已注册,请直接登录!"));
		press("确定");
		assertEquals(XXBLoginActivity.class.getName(), started(step1));
		backend.user("13900139002").put("banned", "1");
		click(step1.findViewById(R.id.new_id_bt_get_code));
		assertTrue(dialogTexts().contains("您的账号已被封号,请尽快联系客服"));
		// After the ban dialog the get-code button stays enabled, so another attempt remains
		// possible.
		assertTrue(step1.findViewById(R.id.new_id_bt_get_code).isEnabled());
	}

	@Test
	public void codePasswordAndAgreementRules() throws Exception {
		Activity step2 = step2("13900139003");
		String code = backend.smsCode("13900139003");
		// Rows are code, password, repeat and expected toast in the screen's check order; 1234 has
		// a valid length but is not the issued code, and abc12 is one short of six.
		String[][] cases = { { "", "abc123", "abc123", "请输入短信验证码" }, { "123", "abc123", "abc123", "短信验证码最少为4位哦" },
				{ "1234", "abc123", "abc123", "短信验证码不正确" }, { code, "", "abc123", "请输入登录密码" },
				{ code, "abc12", "abc12", "登录密码必须为6-16位的字符" }, { code, "abc123", "", "请输入重复密码" },
				{ code, "abc123", "abc12", "重复密码必须为6-16位的字符" }, { code, "abc123", "abc124", "重复密码与登录密码不一致" } };
		for (String[] c : cases) {
			register(step2, c[0], c[1], c[2], true);
			assertEquals(c[3], toast());
		}
		// The agreement is checked after all field rules, and the invalid invite code NOSUCH is
		// reported once everything else is valid.
		register(step2, code, "abc123", "abc123", false);
		assertEquals("您还没有同意并阅读《学信宝用户协议》", toast());
		click(step2.findViewById(R.id.new_id_img_add));
		type(step2, R.id.new_id_et_red_code, "NOSUCH");
		register(step2, code, "abc123", "abc123", true);
		assertEquals("邀请码无效", toast());
		click(step2.findViewById(R.id.new_id_tv_agreement));
		assertEquals(XXBProtocolActivity.class.getName(), started(step2));
	}
}
