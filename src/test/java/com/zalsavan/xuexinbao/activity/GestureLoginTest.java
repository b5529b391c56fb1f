/*
 * Exercises phone entry, SMS code check, gesture creation and gesture unlock against the in-memory
 * backend. enterPhone starts entry as after logout, and enterSmsCode passes the code check and
 * returns the create screen. draw turns cell numbers into touch events on the LockPatternView, so
 * both create and unlock can be driven as a finger would. The device id stored with a user decides
 * whether a known phone goes straight to unlock or must set a new gesture first.
 */
package com.zalsavan.xuexinbao.activity;

import static com.zalsavan.xuexinbao.activity.login.LoginTest.androidId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.shoushi.LockPatternView;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class GestureLoginTest extends JobTestBase {
	/** The gesture 0-1-2-5-8 (row*3+column); the unlock screen sends it as the login password. */
	private static final int[] GESTURE = { 0, 1, 2, 5, 8 };

	/** Draws the cells (row*3+column) on the pattern view with the finger, then lifts it. */
	private static void draw(Activity activity, int id, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(id);
		// Cells are a third of the shorter side and the grid is centred, so each touch lands
		// mid-cell. On a 300x300 view, cell 5 has size 100, column 5%3=2 giving x=250, and row
		// 5/3=1 giving y=150.
		float size = Math.min(view.getWidth(), view.getHeight()) / 3f, x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			x = (view.getWidth() - size * 3) / 2 + size * (cells[i] % 3 + 0.5f);
			y = (view.getHeight() - size * 3) / 2 + size * (cells[i] / 3 + 0.5f);
			// The first cell is a DOWN and the rest are MOVE events; the UP at the last point ends
			// the pattern, and settle then runs what the lift started.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the phone entry as logout and the unlock screen's other-account button open it. */
	private static Activity enterPhone(String tel) {
		Activity entry = launch(XXBImportTelActivity.class, new Intent().putExtra("eixt_user", true));
		type(entry, R.id.teltext, tel);
		click(entry.findViewById(R.id.NextButton));
		return entry;
	}

	/** Enters the SMS code the backend sent, agrees and returns the create screen. */
	private static Activity enterSmsCode(Activity auth, String tel) throws Exception {
		// The code typed is the one the backend stored for this phone. Confirming btn_pwd_submit
		// in the latest dialog is the agreement step, after which auth must finish.
		type(auth, R.id.getyanzhengma, backend.smsCode(tel));
		click(auth.findViewById(R.id.NextButton));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pwd_submit));
		assertTrue(auth.isFinishing());
		return next(auth);
	}

	private static void drawTwiceAndConfirm(Activity create) {
		for (int i = 0; i < 2; i++) {
			draw(create, R.id.gesturepwd_create_lockview, GESTURE);
			click(create.findViewById(R.id.gesturepwd_create_right));
		}
	}

	@Test
	public void phoneEntryRoutesByWhatTheServerKnowsOfThePhone() {
		String id = androidId();
		Activity entry = enterPhone("");
		assertEquals("手机号码不能为空", toast());
		// Ten digits are refused before any request is made.
		entry = enterPhone("1350013500");
		assertEquals("请输入正确的手机号码", toast());

		// A banned user registered on another device gets a dialog and starts no screen.
		backend.addUser("13500135002", "abc123", "other-device");
		backend.user("13500135002").put("banned", "1");
		entry = enterPhone("13500135002");
		assertTrue(dialogTexts().contains("您的账号已被封号,请尽快联系客服"));
		assertNull(started(entry));

		// A user registered with this device's id goes straight to unlock.
		backend.addUser("13500135003", "abc123", id);
		entry = enterPhone("13500135003");
		assertEquals(XXBUnlockGesturePasswordActivity.class.getName(), started(entry));
	}

	@Test
	public void aPhoneCheckThatCannotReachTheServerIsSentOnceMoreThenStops() {
		offline(() -> enterPhone("13500135009"));
		assertEquals("网络不可用，请检查网络连接", toast());
		// HttpUtils.PENDING must be back at 0 and no loading dialog may remain once the network
		// toast appears.
		assertEquals(0, HttpUtils.PENDING.get());
		assertEquals("", dialogTexts());
	}

	@Test
	public void aNewPhoneGetsItsCodeAndItsGestureBecomesThePassword() throws Exception {
		String id = androidId();
		Activity auth = next(enterPhone("13500135004"));
		assertEquals("13500135004", PrefsUtils.getPhoneNumber(RuntimeEnvironment.getApplication()));
		click(auth.findViewById(R.id.NextButton));
		assertEquals("请先获取验证码", toast());
		click(auth.findViewById(R.id.getPromiss));
		// Sending the code disables its button and shows the number it went to.
		assertFalse(auth.findViewById(R.id.getPromiss).isEnabled());
		assertEquals("验证码已发送至：13500135004", text(auth, R.id.tvNumber));
		String code = backend.smsCode("13500135004");
		// The wrong-code case uses 000000, or 111111 when the real code is 000000, so it never
		// matches.
		String[][] cases = { { "", "验证码不能为空" }, { "12345", "请输入6位验证码" }, { code.equals("000000") ? "111111" : "000000", "验证码错误" } };
		for (String[] c : cases) {
			type(auth, R.id.getyanzhengma, c[0]);
			click(auth.findViewById(R.id.NextButton));
			assertEquals(c[1], toast());
		}
		Activity create = enterSmsCode(auth, "13500135004");
		int view = R.id.gesturepwd_create_lockview, message = R.id.gesturepwd_create_text;
		// Three cells are too few. The second drawing must repeat the first, so 6-7-8-5-2 is
		// refused.
		draw(create, view, 0, 1, 2);
		assertEquals("至少连接5个点，请重新绘制", text(create, message));
		draw(create, view, GESTURE);
		assertEquals("图案已记录，点击继续", text(create, message));
		click(create.findViewById(R.id.gesturepwd_create_right));
		draw(create, view, 6, 7, 8, 5, 2);
		assertEquals("与第一次绘制的不一致，请重新绘制", text(create, message));
		draw(create, view, GESTURE);
		assertEquals("新的手势密码，点击确认保存", text(create, message));
		click(create.findViewById(R.id.gesturepwd_create_right));
		assertEquals("手势密码设置成功", toast());
		// On success the backend user's mobileid becomes this device's id.
		assertEquals(id, backend.user("13500135004").get("mobileid"));
		Activity unlock = next(create);
		// Unlock refuses four cells with a toast. The stored gesture logs in and saves the user's
		// userid.
		draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5);
		assertEquals("至少连接5个点，请重新绘制", toast());
		draw(unlock, R.id.gesturepwd_unlock_lockview, GESTURE);
		assertEquals(XXBMainBottomActivity.class.getName(), started(unlock));
		assertEquals(backend.user("13500135004").get("userid"), PrefsUtils.getUserId(unlock));
	}

	@Test
	public void anotherDeviceSetsANewGestureAfterTheSmsCheckThenLogsIn() throws Exception {
		String id = androidId();
		// A user bound to other-device gets the reset prompt. After the SMS check the create
		// screen carries the reset title, and the new gesture binds mobileid to this device.
		backend.addUser("13500135005", "abc123", "other-device");
		Activity entry = enterPhone("13500135005");
		assertTrue(dialogTexts().contains("为了您的账户安全，请重新设置密码"));
		press("确定");
		Activity auth = next(entry);
		click(auth.findViewById(R.id.getPromiss));
		Activity create = enterSmsCode(auth, "13500135005");
		assertEquals("重设手势密码", text(create, R.id.app_center));
		drawTwiceAndConfirm(create);
		assertEquals(id, backend.user("13500135005").get("mobileid"));
		Activity unlock = next(create);
		draw(unlock, R.id.gesturepwd_unlock_lockview, GESTURE);
		assertEquals(XXBMainBottomActivity.class.getName(), started(unlock));
	}

	@Test
	public void aChangedGestureIsSentAndTheFifthTryStillCounts() throws Exception {
		PrefsUtils.savePhoneNumber(RuntimeEnvironment.getApplication(), "13500135006");
		// With change::password::succeed set, the gesture is sent for the saved phone. That fails
		// while the phone is unregistered and leaves the screen open. Once the user exists, a tap
		// on the confirm button alone resends, succeeds and finishes without starting another
		// screen.
		Activity create = launch(XXBCreateGesturePasswordActivity.class, new Intent().putExtra("change::password::succeed", true));
		drawTwiceAndConfirm(create);
		assertEquals("该手机号码还没有注册", toast());
		assertFalse(create.isFinishing());
		backend.addUser("13500135006", "abc123", androidId());
		click(create.findViewById(R.id.gesturepwd_create_right));
		assertEquals("手势密码设置成功", toast());
		assertTrue(create.isFinishing());
		assertNull(started(create));
		Activity unlock = launch(XXBUnlockGesturePasswordActivity.class);
		// Four wrong tries count down from 4 to 1, and the fifth try, with the right gesture,
		// still logs in.
		for (int left = 4; left >= 1; left--) {
			draw(unlock, R.id.gesturepwd_unlock_lockview, 6, 7, 8, 5, 2);
			assertEquals("仔细想想,您还能再解锁" + left + "次", text(unlock, R.id.gesturepwd_unlock_text));
		}
		draw(unlock, R.id.gesturepwd_unlock_lockview, GESTURE);
		assertEquals(XXBMainBottomActivity.class.getName(), started(unlock));
	}

	@Test
	public void fiveWrongGesturesLockTheScreenThenAnotherAccountCanBeUsed() throws Exception {
		// No backend user exists for this phone, so even GESTURE fails five times. The sixth try
		// is then refused with the invalid-password text.
		PrefsUtils.savePhoneNumber(RuntimeEnvironment.getApplication(), "13500135007");
		Activity unlock = launch(XXBUnlockGesturePasswordActivity.class);
		for (int i = 0; i < 5; i++) {
			draw(unlock, R.id.gesturepwd_unlock_lockview, GESTURE);
		}
		assertEquals("密码错误已达5次", toast());
		draw(unlock, R.id.gesturepwd_unlock_lockview, GESTURE);
		assertEquals("你输入的密码超过5次,密码已无效，请重置密码", text(unlock, R.id.gesturepwd_unlock_text));
		// Forget opens XXBAuthCodeActivity; the other-account button clears the saved phone and
		// opens phone entry.
		click(unlock.findViewById(R.id.gesturepwd_unlock_forget));
		assertEquals(XXBAuthCodeActivity.class.getName(), started(unlock));
		click(unlock.findViewById(R.id.gesturepwd_login_other));
		assertNull(PrefsUtils.getPhoneNumber(unlock));
		assertEquals(XXBImportTelActivity.class.getName(), started(unlock));
	}
}
