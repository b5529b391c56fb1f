/*
 * Exercises the cash withdrawal form, the instalment form and their record screens against the
 * in-memory backend. Each test first calls user() to create and log in a user, then drives a
 * screen through the helpers. fill() picks the card, types an amount and chooses a period.
 * payPassword() types into the pay-password dialog, and submit() taps the instalment submit and
 * returns its toast. press(), find() and pick() locate views by text, or the list inside the
 * latest dialog. Backend maps are changed between steps to cause a later answer, such as a lowered
 * balance, an approved loan or an empty period list.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBAddPayPwdActivity;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** Cash withdrawal and instalments, with their records. */
public class CashAndStagingTest extends JobTestBase {

	@Test
	public void cashWithdrawalOpensTheRecordsAndTheShareSheet() throws Exception {
		user("13800000001", true, true);
		Activity cash = launch(XXBCashActivity.class);
		// A credit user with a card may take at most 1000.00. For 100, the offer dialog that fill
		// returns prices the three periods at 101.0, 102.0 and 104.0.
		assertTrue(texts(cash).contains("当前最多可提现1000.00元"));
		assertTrue(fill(cash, "100", 0).contains("7天还款期 共需还款101.0元 | 14天还款期 共需还款102.0元 | 30天还款期 共需还款104.0元"));
		assertTrue(texts(cash).contains("工商银行 6222020000000000001 | 100 |"));
		// A successful submit finishes the form and opens the records screen with the share dialog
		// on top. The first share target then answers with its not-installed toast.
		click(cash.findViewById(R.id.submit));
		payPassword("123456");
		assertEquals("提交成功", toast());
		assertTrue(cash.isFinishing());
		Activity records = next(cash);
		assertEquals(XXBCashRecordActivity.class, records.getClass());
		assertTrue(texts(records).contains("提现金额： | 100.00"));
		assertTrue(dialogTexts().contains("恭喜获得分享红包 | 送你一个红包"));
		press("分享给好友");
		press("微信好友");
		assertEquals("您还没有安装微信", toast());
		// The finish text is looked for in the records screen's own views, not in the dialog.
		press(records.getWindow().getDecorView(), "完成");
		assertTrue(records.isFinishing());
	}

	@Test
	public void cashAmountRules() throws Exception {
		user("13800000002", true, true);
		Activity cash = launch(XXBCashActivity.class);
		// Each case gives what to tap (the card, then a period), the amount typed, and the toast
		// expected. The cases run in order on one form. The amount is typed before the period is
		// picked, because every edit clears the period.
		String[][] cases = { { "", "", "请选择银行卡" }, { "card", "", "请输入金额" }, { "card", "12", "请选择还款期数" },
				{ "card day", "0", "提现金额不能为0" }, { "card day", "1000.01", "金额不能超过可用余额" }, { "card day", "0.001", "金额不能小于0.01元" } };
		for (String[] c : cases) {
			if (c[0].contains("card"))
				click(cash.findViewById(R.id.bank_Card));
			type(cash, R.id.cash, c[1]);
			if (c[0].contains("day")) {
				click(cash.findViewById(R.id.day));
				pick(0);
			}
			click(cash.findViewById(R.id.submit));
			// The typed amount is the failure message, so a failing case names itself.
			assertEquals(c[1], c[2], toast());
		}
		// After the last case the field reads 0.00 where 0.001 was typed.
		assertEquals("0.00", ((TextView) cash.findViewById(R.id.cash)).getText().toString());
		type(cash, R.id.cash, "");
		click(cash.findViewById(R.id.day));
		// With an empty amount, even opening the period choice is refused.
		assertEquals("请输入提现金额", toast());
	}

	@Test
	public void cashAndInstalmentInputsAreLockedForAUserUnderReview() throws Exception {
		// With auditstatus "1", both screens show the under-review dialog on launch. They set
		// their amount field to TYPE_NULL, so no keyboard input reaches it.
		user("13800000003", false, false).put("auditstatus", "1");
		for (Class<? extends Activity> screen : List.of(XXBCashActivity.class, XXBStagingActivity.class)) {
			Activity a = launch(screen);
			assertTrue(dialogTexts().contains("您的资料正在审核中,审核通过后即可使用该功能"));
			assertEquals(InputType.TYPE_NULL, ((EditText) a.findViewById(screen == XXBCashActivity.class ? R.id.cash : R.id.good_price)).getInputType());
		}
	}

	@Test
	public void cashErrorAnswers() throws Exception {
		user("13800000004", true, true);
		Activity cash = launch(XXBCashActivity.class);
		fill(cash, "100", 1);
		// The balance drops to 50.00 after the form was filled for 100, so the backend refuses the
		// submit.
		backend.user("13800000004").put("balance", "50.00");
		click(cash.findViewById(R.id.submit));
		payPassword("123456");
		assertEquals("提现金额超出可用额度", toast());
		// Wrong passwords count down the tries (two, then one) and the third gives the frozen
		// message. One more wrong password then shows a dialog whose confirm starts
		// XXBForgetPayPwdActivity.
		String[] tries = { "支付密码错误,你还有2次机会", "支付密码错误,你还有1次机会", "您的账户已被冻结" };
		for (String t : tries) {
			payPassword("111111");
			assertEquals(t, toast());
		}
		payPassword("111111");
		press("确定");
		assertEquals(XXBForgetPayPwdActivity.class.getName(), started(cash));
	}

	@Test
	public void cashOffersToAddTheMissingCardAndPayPassword() throws Exception {
		// This credit user has no card. Tapping the card field offers to add one, and the add
		// screen is started with select=true.
		user("13800000005", true, false);
		Activity cash = launch(XXBCashActivity.class);
		click(cash.findViewById(R.id.bank_Card));
		press("确定");
		Intent add = shadowOf(cash).getNextStartedActivity();
		assertEquals(XXBAddBankCardActivity.class.getName(), add.getComponent().getClassName());
		assertTrue(add.getBooleanExtra("select", false));
		((List<Map<String, Object>>) backend.user("13800000005").get("cards")).add(card());
		// A card is added in the backend and the local pay-password flag is set to "0" before a
		// fresh launch. The next submit then offers to set a pay password, started for result with
		// request code 100.
		PrefsUtils.saveHasPayPwd(cash, "0");
		fill(cash = launch(XXBCashActivity.class), "10", 0);
		click(cash.findViewById(R.id.submit));
		press("确定");
		assertEquals(100, shadowOf(cash).getNextStartedActivityForResult().requestCode);
		assertEquals(XXBAddPayPwdActivity.class.getName(), started(cash));
	}

	@Test
	public void instalmentOpensTheRecordsAndItsProgress() throws Exception {
		user("13900000001", true, true);
		Activity form = launch(XXBStagingActivity.class);
		assertTrue(texts(form).contains("蓝牙耳机 | 机械键盘 | 移动电源"));
		// Tapping the first picture in show_pic fills the form with that product, shown as 199.00.
		click(((ViewGroup) form.findViewById(R.id.show_pic)).getChildAt(0));
		click(form.findViewById(R.id.shoufuyinhangka));
		click(form.findViewById(R.id.xuanzefenqiyueshu));
		// The offer lists 3, 6 and 12 periods with their monthly amounts; pick(0) chooses 3
		// periods.
		assertTrue(dialogTexts().contains("分3期  每月还款68.32元 | 分6期  每月还款35.16元 | 分12期  每月还款18.57元"));
		pick(0);
		assertTrue(texts(form).contains("蓝牙耳机 | 199.00 | 收款银行卡 | 工商银行 6222020000000000001 | 分期月数 | 分3期还款"));
		assertEquals("提交成功", submit(form));
		Activity records = next(form);
		assertTrue(dialogTexts().contains("恭喜获得分享红包"));
		press("×");
		assertTrue(texts(records).contains("待受理 | 已受理 | 已确认 | 已完成 | 已拒绝 | 暂无记录"));
		click(records.findViewById(R.id.staging_shenhezhong));
		assertTrue(texts(records).contains("待受理 | 蓝牙耳机 | 分3期,每期68.32元"));
		// The loan id is cut by regex out of the toString of the user's loans list, so it relies
		// on the text loanid=digits. With several loans, the greedy .* keeps the last one.
		String loanid = backend.user("13900000001").get("loans").toString().replaceAll(".*loanid=(\\d+).*", "$1");
		// Setting the loan's status to "1" before opening its progress makes the progress show
		// accepted but not completed.
		backend.setLoan(loanid, "1");
		click(((ListView) records.findViewById(R.id.staging_record)).getChildAt(0).findViewById(R.id.linearlayout_kkkkk));
		Activity progress = next(records);
		assertTrue(texts(progress).contains("已申请 | 申请人：张三"));
		assertTrue(texts(progress).contains("已受理 | 受理人：系统"));
		assertFalse(texts(progress).contains("已完成"));
	}

	@Test
	public void instalmentInputMessagesAndTheAmountRange() throws Exception {
		user("13900000002", true, true);
		Activity form = launch(XXBStagingActivity.class);
		// The messages follow the order of the form's checks: name, price, card, period,
		// description. Each step fills just enough to reach the next check.
		assertEquals("请输入商品链接或名称", submit(form));
		type(form, R.id.good_id, "台灯");
		assertEquals("请输入商品金额", submit(form));
		click(form.findViewById(R.id.xuanzefenqiyueshu));
		assertEquals("请先填写商品金额", toast());
		type(form, R.id.good_price, "50.999");
		// Typing 50.999 leaves 50.99, so the price keeps at most two decimals.
		assertEquals("50.99", ((EditText) form.findViewById(R.id.good_price)).getText().toString());
		assertEquals("请选择银行卡", submit(form));
		click(form.findViewById(R.id.shoufuyinhangka));
		assertEquals("请选择分期月数", submit(form));
		click(form.findViewById(R.id.xuanzefenqiyueshu));
		pick(1);
		type(form, R.id.shenqing_msg, "学习");
		// A description under five characters is refused, but an empty one passes. The submit then
		// reaches the range check, which 50.99 fails with the 100 to 5000 dialog.
		assertEquals("请填写申请说明，至少5个字", submit(form));
		type(form, R.id.shenqing_msg, "");
		submit(form);
		assertTrue(dialogTexts().contains("单笔白条在100和5000之间"));
		type(form, R.id.good_price, "0.00");
		// A zero price gets its own message instead of the range dialog.
		assertEquals("商品金额不能小于0.01元", submit(form));
	}

	@Test
	public void instalmentAndCashRecordsShowTheEmptyStateOfEachAuditStatus() throws Exception {
		// auditstatus comes from the intent extra, not from the backend user, so one unreviewed
		// user serves all three cases. None of them shows the status tabs.
		user("13900000004", false, false);
		String[][] cases = { { "0", "申请认证" }, { "1", "申请审核中···" }, { "2", "重新认证" } };
		for (String[] c : cases) {
			Activity records = launch(XXBStagingRecodActivity.class, new Intent().putExtra("ratingNum", "0").putExtra("auditstatus", c[0]));
			assertTrue(c[0], texts(records).contains("我的白条 | " + c[1]));
			assertFalse(texts(records).contains("待受理"));
		}
		Activity records = launch(XXBCashRecordActivity.class, new Intent().putExtra("ratingNum", "0").putExtra("auditstatus", "0"));
		press(records.getWindow().getDecorView(), "申请认证");
		assertEquals(XXBAttestationActivity.class.getName(), started(records));
	}

	@Test
	public void amountsThatAreNoNumberAreRefused() throws Exception {
		user("13800002701", true, true);
		Activity cash = launch(XXBCashActivity.class);
		click(cash.findViewById(R.id.bank_Card));
		// Both day and day_select refuse 1..5. The toast is reset before each tap so each
		// assertion sees its own toast.
		type(cash, R.id.cash, "1..5");
		for (int id : new int[] { R.id.day, R.id.day_select }) {
			ShadowToast.reset();
			click(cash.findViewById(id));
			assertEquals("请输入正确的金额", toast());
		}
		click(cash.findViewById(R.id.submit)); // every edit clears the period: the submit never reads such an amount
		assertEquals("请选择还款期数", toast());
		Activity form = lampOrder();
		type(form, R.id.good_price, "1..5");
		assertEquals("请输入正确的金额", submit(form));
		ShadowToast.reset();
		click(form.findViewById(R.id.xuanzefenqiyueshu));
		assertEquals("请输入正确的金额", toast());
	}

	@Test
	public void cashAndInstalmentSubmitAgainAfterANetworkError() throws Exception {
		user("13800002702", true, true);
		Activity cash = launch(XXBCashActivity.class);
		fill(cash, "100", 0);
		click(cash.findViewById(R.id.submit));
		offline(() -> payPassword("123456"));
		assertEquals("网络异常，请检查网络设置", toast());
		// The pay-password dialog left open by the failed submit is closed through btn_pwd_back,
		// so the next submit opens a fresh one.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.btn_pwd_back) != null)
				click(d.findViewById(R.id.btn_pwd_back));
		click(cash.findViewById(R.id.submit));
		payPassword("123456");
		assertEquals("提交成功", toast());
		Activity form = lampOrder();
		// The instalment form likewise keeps its input after the offline submit, and the second
		// submit starts XXBStagingRecodActivity.
		offline(() -> submit(form));
		assertEquals("网络不可用，请检查网络连接", toast());
		submit(form);
		assertEquals(XXBStagingRecodActivity.class.getName(), started(form));
	}

	@Test
	public void cashSubmitWithNoRepaymentPeriodsOffered() throws Exception {
		user("13800002703", true, true);
		// put returns the seed's previous period list, which the finally block puts back so later
		// tests still get periods. With no periods offered, the submit still asks for a card
		// first.
		Object periods = backend.seed().put("tixianset", new ArrayList<Object>());
		try {
			Activity cash = launch(XXBCashActivity.class);
			click(cash.findViewById(R.id.submit));
			assertEquals("请选择银行卡", toast());
		} finally {
			backend.seed().put("tixianset", periods);
		}
	}

	// ---- helpers ----

	/** A logged-in user (android_id as device); a credit user has name, pay password 123456 and maybe a card. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> user(String tel, boolean credit, boolean withCard) {
		Context context = RuntimeEnvironment.getApplication();
		// The user is registered with this device's android_id setting as its device.
		Map<String, Object> u = backend.addUser(tel, "abc123", Settings.Secure.getString(context.getContentResolver(), "android_id"));
		PrefsUtils.saveUserId(context, (String) u.get("userid"));
		// The local pay-password flag follows credit: "1" for a credit user, "0" otherwise.
		PrefsUtils.saveHasPayPwd(context, credit ? "1" : "0");
		if (credit) {
			backend.audit(tel, true);
			u.put("truename", "张三");
			// The backend holds the MD5 of the pay password, so tests type the plain 123456.
			u.put("paypassword", Md5Utils.md5("123456"));
		}
		if (withCard)
			((List<Map<String, Object>>) u.get("cards")).add(card());
		return u;
	}

	static Map<String, Object> card() {
		// Returns a new HashMap each time because Map.of is immutable, and each user gets its own
		// card map.
		return new HashMap<String, Object>(Map.of("bcid", "9001", "bankname", "工商银行", "bankpic", "", "bankid", "6222020000000000001"));
	}

	/** An instalment form filled for a 199 lamp, card and first period chosen. */
	private static Activity lampOrder() {
		Activity form = launch(XXBStagingActivity.class);
		type(form, R.id.good_id, "台灯");
		type(form, R.id.good_price, "199");
		click(form.findViewById(R.id.shoufuyinhangka));
		click(form.findViewById(R.id.xuanzefenqiyueshu));
		pick(0);
		return form;
	}

	static String submit(Activity form) {
		click(form.findViewById(R.id.tijiaodingdan));
		return toast();
	}


	/** Picks the only card, types the amount, picks a period; gives the periods offered. */
	static String fill(Activity cash, String amount, int period) {
		click(cash.findViewById(R.id.bank_Card));
		type(cash, R.id.cash, amount);
		click(cash.findViewById(R.id.day));
		String offered = dialogTexts();
		pick(period);
		return offered;
	}

	/** Types into the pay-password dialog shown last and confirms. */
	static void payPassword(String pwd) {
		// The last showing dialog with an et_pay_pwd field wins, since later entries overwrite d.
		// With none showing, d stays null and the next line fails.
		Dialog d = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			d = shown.isShowing() && shown.findViewById(R.id.et_pay_pwd) != null ? shown : d;
		((TextView) d.findViewById(R.id.et_pay_pwd)).setText(pwd);
		click(d.findViewById(R.id.btn_pwd_submit));
	}

	/** Clicks the view with this text in the dialog showing last, or on the screen. */
	protected static void press(String text) {
		// Only the latest dialog is searched here; the two-argument form takes any root.
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	static void press(View root, String text) {
		View v = find(root, text);
		assertTrue("no " + text, v != null);
		// If the matched view has no click listener, its parent is clicked instead, so a label
		// inside a clickable row still reaches the row.
		click(v.getParent() instanceof ViewGroup && !v.hasOnClickListeners() ? (View) v.getParent() : v);
	}

	/** The view showing this text (null: the list) in the tree under v. */
	static View find(View v, String text) {
		// With text null the match is a ListView; otherwise it is a TextView whose text equals the
		// given one exactly. The search goes depth first and stops at the first match.
		View f = (text == null ? v instanceof ListView : v instanceof TextView && text.equals(((TextView) v).getText().toString())) ? v : null;
		for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			f = find(((ViewGroup) v).getChildAt(i), text);
		return f;
	}

	/** Picks an item of the list dialog showing last. */
	static void pick(int position) {
		ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
		// The position is also passed as the item id; settle runs afterwards so the choice has
		// taken effect before returning.
		list.performItemClick(list.getChildAt(position), position, position);
		settle();
	}
}
