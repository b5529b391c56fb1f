/*
 * Drives the bill tab and the older repayment screen under Robolectric against the in-memory
 * backend of JobTestBase. user() registers a user and saves its userid, and bill() appends bill
 * rows, plus a matching consumption or withdrawal row, to the lists in that user's map. Each test
 * then launches a screen and compares the joined texts it shows. The order matters: bill() writes
 * into lists the map must already hold, and a screen reads them only when it loads.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** The bill tab: bills by user state, due and paid bills, their details; the older bill screen. */
public class BillTest extends JobTestBase {

	/** A logged-in user; credit: reviewed and passed, with every detail filled in. */
	static Map<String, Object> user(String tel, boolean credit) {
		// Every user gets the same password and the device id "dev". Saving the returned userid is
		// what makes this user the logged-in one.
		Map<String, Object> u = backend.addUser(tel, "abc123", "dev");
		PrefsUtils.saveUserId(RuntimeEnvironment.getApplication(), (String) u.get("userid"));
		// For a credit user the review is passed and each listed detail gets a non-empty value, so
		// the profile counts as complete. A test can blank one key afterwards to get the
		// incomplete case.
		if (credit) {
			backend.audit(tel, true);
			for (String k : new String[] { "truename", "identitynumber", "schoolid", "contact_name", "pic", "identitypic", "paypassword" })
				u.put(k, "x");
		}
		return u;
	}

	/**
	 * Arguments must come in key and value pairs, kept in insertion order. For example,
	 * m("a","1","b","2") gives {a=1, b=2}; with an odd count the last key reads past the array.
	 */
	static Map<String, Object> m(String... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** A bill as the backend keeps it, with what it is made of: a credit payment, a withdrawal or a loan. */
	@SuppressWarnings("unchecked")
	static void bill(Map<String, Object> u, String id, String type, String money, boolean paid) {
		// The id doubles as the month of the due day, so id "3" gives 2030-03-10; only ids 1 to 9
		// form such a date. A paid bill has alreadypay equal to money, needpay 0.00, status "1"
		// and a pay time; an unpaid one has the reverse.
		String day = "2030-0" + id + "-10";
		((List<Object>) u.get("bills")).add(m("billid", id, "type", type, "payday", day, "item", "账单" + id, "totalmoney", money,
				"alreadypay", paid ? money : "0.00", "totalzhina", "0.00", "needpay", paid ? "0.00" : money, "loandetailid", type.equals("2") ? "9" : "0",
				"step", "1/1", "status", paid ? "1" : "0", "actualpaytime", paid ? "2030-01-01 10:00:00" : ""));
		// A type "1" bill adds a credit consumption row and a type "3" bill adds a withdrawal row,
		// both due the same day. A type "2" bill adds neither and only carries loandetailid "9"
		// instead of "0".
		if (type.equals("1"))
			((List<Object>) u.get("consumptions")).add(m("merchantname", "一号店", "createtime", "2029-12-01", "money", money, "originmoney", money,
					"reddikou", "0.00", "usedpoint", "0.00", "iscredit", "1", "payday", day));
		if (type.equals("3"))
			((List<Object>) u.get("withdrawals")).add(m("createtime", "2029-12-02", "money", money, "owe", money, "payday", day));
	}

	/** Opens the bill tab; a tap on the due tab reloads it (its first two answers may come in either order). */
	static Activity bills() {
		// Set before launch creates the activity. As a static field it keeps its value across
		// tests in one JVM, so each call sets it again.
		XXBBillActivity.currentTab = 1;
		Activity bills = launch(XXBBillActivity.class);
		click(bills.findViewById(R.id.haveNotBill));
		return bills;
	}

	/** The bill list's row i. */
	static View row(Activity a, int i) {
		// getChildAt counts only the rows laid out as views. With these short lists, row i is the
		// i-th bill shown.
		return ((ListView) a.findViewById(R.id.myBillListView)).getChildAt(i);
	}

	@Test
	public void dueAndPaidBillsOpenTheDetailsOfTheirType() throws Exception {
		// Two due bills (a consumption of 50.00 and a withdrawal of 80.00) and one paid type "2"
		// bill of 30.00. The due tab lists only the first two, in the order they were added, each
		// under its kind heading.
		Map<String, Object> u = user("13900000101", true);
		bill(u, "1", "1", "50.00", false);
		bill(u, "2", "3", "80.00", false);
		bill(u, "3", "2", "30.00", true);
		Activity bills = bills();
		assertEquals("账单 | 未还账单 | 已还账单 | 消费 | 账单1 | 2030-01-10 | 待还： | 50.00 | 已还： | 0.00 | 滞纳金： | 0.00 | 还款 | "
				+ "提现 | 账单2 | 2030-02-10 | 待还： | 80.00 | 已还： | 0.00 | 滞纳金： | 0.00 | 还款 | ", texts(bills));
		// The huodanzi_hh view of each due row opens the detail screen for its kind: the
		// consumption row shows the merchant line, and the withdrawal row shows the amount.
		click(row(bills, 0).findViewById(R.id.huodanzi_hh));
		Activity consum = next(bills);
		assertTrue(texts(consum), texts(consum).contains("一号店 | 新 | 2029-12-01 | 消费： | 50.00"));
		click(row(bills, 1).findViewById(R.id.huodanzi_hh));
		Activity cash = next(bills);
		assertTrue(texts(cash), texts(cash).contains("2029-12-02 | 80.00元"));

		// The paid tab lists only bill 3, with the due day and pay time that bill() stored. Its
		// hentouteng view opens XXBStagingDetailActivity.
		click(bills.findViewById(R.id.haveBill));
		assertEquals("账单 | 未还账单 | 已还账单 | 白条账单 | 账单3 | 还款日:2030-03-10 | 已还： | 30.00元 |   滞纳金： | 0.00元 | 2030-01-01 10:00:00 | ", texts(bills));
		click(row(bills, 0).findViewById(R.id.hentouteng));
		Activity staging = next(bills);
		assertEquals(XXBStagingDetailActivity.class, staging.getClass());
		assertTrue(texts(staging), texts(staging).contains("已还清"));
	}

	@Test
	public void billTabShowsTheUserStateWithItsLinks() throws Exception {
		// Each user() call saves a new userid, so every later bills() sees only the newest user.
		// The four users cover: not reviewed, under review (auditstatus "1"), refused, and passed
		// with no bills.
		user("13900000102", false);
		Activity bills = bills();
		assertEquals("账单 | 抱歉，您还不是信用用户 | 申请认证 | ", texts(bills));
		click(bills.findViewById(R.id.zhangdanText1));
		assertEquals(XXBAttestationActivity.class.getName(), started(bills));

		user("13900000103", false).put("auditstatus", "1");
		assertEquals("账单 | 抱歉，您还不是信用用户 | 申请审核中··· | ", texts(bills()));

		user("13900000104", false);
		backend.audit("13900000104", false);
		bills = bills();
		assertEquals("账单 | 抱歉，您还不是信用用户 | 重新认证 | ", texts(bills));
		click(bills.findViewById(R.id.zhangdanText1));
		assertEquals(XXBAttestationActivity.class.getName(), started(bills));

		user("13900000105", true);
		assertEquals("账单 | 未还账单 | 已还账单 | 暂无记录 | ", texts(bills()));
	}

	@Test
	public void dueBillOfAUserWithDetailsMissingAsksToCompleteThem() throws Exception {
		Map<String, Object> u = user("13900000106", true);
		// A blank paypassword makes the profile incomplete even though the review passed, so the
		// due tab shows the dialog asking the user to complete it.
		u.put("paypassword", "");
		bill(u, "1", "1", "50.00", false);
		Activity bills = bills();
		assertEquals("请先完善您的个人资料 | 取消 | 确定 | ", dialogTexts());
		// Tapping button2 starts XXBInfoImprMainActivity, and the loop below requires that no
		// dialog shown so far is still open.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
		assertEquals(XXBInfoImprMainActivity.class.getName(), started(bills));
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
	}

	@Test
	public void olderBillScreenListsBillsWhenStarted() throws Exception {
		bill(user("13900000107", true), "1", "1", "50.00", false);
		// The older screen is launched without setting currentTab; after the due tab click it
		// lists the same row as the newer tab.
		Activity old = launch(XXBRepaymentActivity.class);
		click(old.findViewById(R.id.haveNotBill));
		assertTrue(texts(old), texts(old).contains("账单 | 未还账单 | 已还账单 | 消费 | 账单1 | 2030-01-10 | 待还： | 50.00"));

		user("13900000108", false);
		// A refused review gives the older screen its refused message with the link to reapply,
		// and its app_back finishes it.
		backend.audit("13900000108", false);
		old = launch(XXBRepaymentActivity.class);
		assertTrue(texts(old), texts(old).contains("您的资料审核被拒绝了 | 重新认证"));
		click(old.findViewById(R.id.app_back));
		assertTrue(old.isFinishing());
	}

	@Test
	public void olderBillScreenClosesItsLoadingOnANetworkError() throws Exception {
		user("13900002701", true);
		// The launch runs offline. The empty dialogTexts afterwards shows the loading dialog was
		// closed once the network toast appeared.
		offline(() -> launch(XXBRepaymentActivity.class));
		assertEquals("网络不可用，请检查网络连接", toast());
		assertEquals("", dialogTexts());
	}
}
