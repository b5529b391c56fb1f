/*
 * Drives the info-completion wizard, whose five pages sit in one ViewPager, checking each page's
 * field rules through the toasts they raise and the page the pager moves to. page finds the pager
 * child that holds a given view, set writes into a field, and expect clicks a button and compares
 * the latest toast; login, photo and pick come from AttestationTest. Each step's choices land in
 * the backend's user map, which the first test reads back after the pay password is set and the
 * tabs open. The other tests feed saved info into the first page through onDataLoaded and count
 * the broadcast receivers the pages register as the screen stops, starts and is destroyed.
 */
package com.zalsavan.xuexinbao.activity;

import static com.zalsavan.xuexinbao.activity.attestation.AttestationTest.login;
import static com.zalsavan.xuexinbao.activity.attestation.AttestationTest.photo;
import static com.zalsavan.xuexinbao.activity.attestation.AttestationTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.Md5Utils;

public class InfoImprTest extends JobTestBase {

	/** The wizard's page that holds a view with this id. */
	static View page(XXBInfoImprMainActivity wizard, int id) {
		// Searches only the pages the ViewPager holds as children at that moment; returns null
		// when none contains the id.
		ViewGroup pager = (ViewGroup) wizard.findViewById(R.id.personal_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(id) != null)
				return pager.getChildAt(i);
		return null;
	}

	static void set(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	static void expect(View page, int button, String message) {
		click(page.findViewById(button));
		assertEquals(message, toast());
	}

	/** Step 2: each empty field in turn, then fills it with the second entry of its picker. */
	static void school(View page) {
		// empty and fill are paired by index: each click of button1 must toast the next missing
		// field, which is then filled so that the following click moves on to the next message.
		String[] empty = { "学校不能为空", "院系不能为空", "宿舍不能为空", "年份不能为空", "学号不能为空", "学历不能为空" };
		int[] fill = { R.id.relativeLayout1, R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4, R.id.xuehao, R.id.relativeLayout5 };
		for (int i = 0; i < empty.length; i++) {
			expect(page, R.id.button1, empty[i]);
			// The student number is a text field typed directly; the other fields open a picker,
			// where pick(1) chooses its second entry.
			if (fill[i] == R.id.xuehao) {
				set(page, R.id.xuehao, "2019002");
			} else {
				click(page.findViewById(fill[i]));
				pick(1);
			}
		}
	}

	@Test
	public void wizardChecksEachStepAndMovesOnUntilThePayPasswordOpensTheTabs() throws Exception {
		// Another user already owns the id number 330106199901011299, so entering it below gives
		// the already-registered message.
		backend.addUser("13900000113", "abc123", "y").put("identitynumber", "330106199901011299");
		Map<String, Object> u = login("13900000111", "0");
		XXBInfoImprMainActivity w = launch(XXBInfoImprMainActivity.class);
		ViewPager pager = (ViewPager) w.findViewById(R.id.personal_viewpager);
		View p = page(w, R.id.card_id);
		expect(p, R.id.button1, "名字不能为空");
		set(p, R.id.name, "李四");
		expect(p, R.id.button1, "性别不能为空");
		click(p.findViewById(R.id.relativeLayout1));
		pick(0);
		expect(p, R.id.button1, "请输入您的身份证号");
		set(p, R.id.card_id, "3301061999010112");
		expect(p, R.id.button1, "请输入正确的身份身份证");
		set(p, R.id.card_id, "330106199901011299");
		expect(p, R.id.button1, "身份证已注册");
		assertEquals(0, pager.getCurrentItem());
		set(p, R.id.card_id, "330106199901011234");
		click(p.findViewById(R.id.button1));
		assertEquals(1, pager.getCurrentItem());

		p = page(w, R.id.xuehao);
		// The department field refuses to open before a school is chosen.
		expect(p, R.id.relativeLayout2, "先选择学校");
		school(p);
		@SuppressWarnings("unchecked")
		List<Object> schools = (List<Object>) backend.seed().get("schools");
		// The school is removed between filling and submitting, so the submit request fails and
		// the page stays at 1; putting it back at the same index restores the seed.
		Object gone = schools.remove(1); // the school chosen has left the backend's list meanwhile
		expect(p, R.id.button1, "请求数据失败");
		schools.add(1, gone);
		assertEquals(1, pager.getCurrentItem());
		click(p.findViewById(R.id.button1));
		assertEquals(2, pager.getCurrentItem());
		// The submitted choices are read back from the backend's user map as one space-joined
		// string.
		assertEquals("2 22 202 2 2019002", u.get("schoolid") + " " + u.get("majorid") + " " + u.get("addressid") + " " + u.get("educationid") + " " + u.get("studentid"));

		p = page(w, R.id.phonenumber);
		expect(p, R.id.submit, "关系不能为空");
		click(p.findViewById(R.id.relativeLayout4));
		pick(0);
		expect(p, R.id.submit, "联系人姓名不能为空");
		set(p, R.id.name, "李父");
		expect(p, R.id.submit, "电话号码不能为空");
		set(p, R.id.phonenumber, "13900000111");
		// A contact number equal to the user's own login number is refused.
		expect(p, R.id.submit, "联系人电话不能是自己的");
		set(p, R.id.phonenumber, "13900000112");
		click(p.findViewById(R.id.submit));
		assertEquals(3, pager.getCurrentItem());

		// The photo page is found through its submit button, vvvvbutton, and needs both uploads
		// before it moves on.
		p = page(w, R.id.vvvvbutton);
		expect(p, R.id.vvvvbutton, "请上传照片");
		photo(w, p.findViewById(R.id.getPersonalPic));
		assertEquals("个人照片上传成功", toast());
		expect(p, R.id.vvvvbutton, "请上传证件照片");
		photo(w, p.findViewById(R.id.getzhengjianPic));
		assertEquals("证件上传成功", toast());
		click(p.findViewById(R.id.vvvvbutton));
		assertEquals(4, pager.getCurrentItem());

		p = page(w, R.id.passwords);
		// Each row holds the password, its repetition and the toast expected; only the last row is
		// accepted.
		String[][] pay = { { "", "", "请输入支付密码" }, { "123456", "", "请再次输入支付密码" }, { "123456", "12345", "支付密码必须为6位" },
				{ "123456", "654321", "2次输入不一致，请重新输入密码" }, { "123456", "123456", "密码设置成功" } };
		for (String[] c : pay) {
			set(p, R.id.password, c[0]);
			set(p, R.id.passwords, c[1]);
			expect(p, R.id.next, c[2]);
		}
		assertEquals(XXBMainBottomActivity.class.getName(), started(w));
		assertTrue(w.isFinishing());
		// The backend stores the pay password as the MD5 of what was typed.
		assertEquals(Md5Utils.md5("123456"), u.get("paypassword"));
	}

	/** How many receivers the wizard's pages have registered for this action. */
	static int receivers(XXBInfoImprMainActivity w, String action) {
		int n = 0;
		// Every registration in the application counts once when its filter lists the action.
		for (ShadowApplication.Wrapper r : shadowOf(w.getApplication()).getRegisteredReceivers())
			n += r.intentFilter.hasAction(action) ? 1 : 0;
		return n;
	}

	@Test
	public void savedPersonalInfoFillsPageOneInsideTheAppOnlyAndKeysPassThrough() {
		login("13900000114", "0");
		XXBInfoImprMainActivity w = launch(XXBInfoImprMainActivity.class);
		Bundle answer = new Bundle(); // the saved info, answered once the pages are up
		answer.putString("json", "{\"errno\":\"0\",\"data\":{\"truename\":\"王五\",\"sex\":\"男\",\"haspaypwd\":\"0\",\"identitynumber\":\"330106199901011256\"}}");
		// The saved info is fed straight into the callback with request code 206, as if the server
		// had answered.
		w.onDataLoaded(206, answer);
		settle();
		View p = page(w, R.id.card_id);
		assertEquals("王五 男 330106199901011256", ((TextView) p.findViewById(R.id.name)).getText() + " "
				+ ((TextView) p.findViewById(R.id.textView1)).getText() + " " + ((TextView) p.findViewById(R.id.card_id)).getText());
		// Every broadcast sent with the first page's action must be limited to the app's own
		// package.
		for (Intent sent : shadowOf(w.getApplication()).getBroadcastIntents())
			if ("Personal01::Fragment".equals(sent.getAction()))
				assertEquals(w.getPackageName(), sent.getPackage());
		// A volume key is not consumed by the wizard.
		assertFalse(w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void pagesKeepOneReceiverEachAcrossStopAndStart() {
		login("13900000115", "0");
		ActivityController<XXBInfoImprMainActivity> c = Robolectric.buildActivity(XXBInfoImprMainActivity.class).setup();
		settle();
		// One action for each of the five pages.
		String[] actions = { "Personal01::Fragment", "Personal02", "Personal03Fragment", "Personal04Fragment", "Personal05Fragment" };
		for (int i = 0; i < 2; i++) {
			// Two rounds, so a receiver registered again on each start would show as more than
			// one.
			c.pause().stop().restart().resume(); // the user leaves the app and comes back
			settle();
		}
		for (String action : actions)
			assertEquals(action, 1, receivers(c.get(), action));
		// After destroy no page may keep a registration.
		c.pause().stop().destroy();
		for (String action : actions)
			assertEquals(action, 0, receivers(c.get(), action));
	}
}
