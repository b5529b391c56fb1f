/*
 * Repays a due bill from the bill screen and checks the repayment screen's keypad, amount rules,
 * pay-method choice and pay result. Bills come from BillTest helpers. The bill screen's tab is a
 * static field, set before the screen is built and put back after each test, and PayTask's answer
 * is a static test hook that is reset too. Results of finished screens are handed back by hand
 * through back(), and paid() waits for the payment thread.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** Repaying a due bill from the bill tab: amount keypad and its rules, pay method, Alipay result. */
public class RepaymentTest extends JobTestBase {

	@After
	public void unpaidAgain() {
		// Both values are static, so one test's setting would leak into the next. With null,
		// PayTask answers unpaid again, and tab 1 is the unpaid tab the tests start on.
		PayTask.setResultForTest(null);
		XXBBillActivity.currentTab = 1;
	}

	/** Hands the finished screen's result to the screen that started it, which comes to the front again. */
	static void back(ActivityController<?> to, Activity child) {
		// Pausing before and resuming after the result lets the parent return to the front as
		// usual. A fresh intent naming the child's class serves as the request.
		to.pause();
		shadowOf(to.get()).receiveResult(new Intent(to.get(), child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		to.resume();
		settle();
	}

	static void keys(XXBRepaymentMoneyActivity repay, int... keys) {
		// Tapping the amount field opens the number keyboard popup, and then each key id is
		// pressed in order; key5 then key0 types 50.
		click(repay.payMeoney);
		for (int key : keys)
			click(repay.numberKeyboard.getContentView().findViewById(key));
	}

	/** Pay runs on its own thread: waits until its answer closed the screen. */
	static void paid(Activity repay) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart, for about five seconds in all, draining the main
		// looper each round so the result the pay thread posts gets run. On timeout it returns
		// quietly, and the following toast check fails.
		for (int i = 0; i < 500 && !repay.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static XXBRepaymentMoneyActivity repay(Activity bills) throws Exception {
		// Taps the pay button in the first bill row.
		click(BillTest.row(bills, 0).findViewById(R.id.dianjizhifu));
		return (XXBRepaymentMoneyActivity) next(bills);
	}

	@Test
	public void repayFailsWhileUnpaidAndMovesTheBillToHistoryWhenPaid() throws Exception {
		BillTest.bill(BillTest.user("13900000201", true), "1", "1", "50.00", false);
		XXBBillActivity.currentTab = 1;
		ActivityController<XXBBillActivity> tab = Robolectric.buildActivity(XXBBillActivity.class).setup();
		click(tab.get().findViewById(R.id.haveNotBill));
		XXBRepaymentMoneyActivity repay = repay(tab.get());
		assertEquals("还款 | 支付方式 | 选择支付方式 | 取消 | 确认还款 | ", dialogTexts());
		// The hint shows the owed amount as a number, so 50.00 reads 50.0.
		assertEquals("应还金额: 50.0 元", repay.payMeoney.getHint().toString());
		keys(repay, R.id.key5, R.id.key0);
		// With no pay method chosen yet, submit stays disabled even though the amount is valid.
		assertFalse(repay.submitBtn.isEnabled());
		click(repay.payModeText.getRootView().findViewById(R.id.black_name));
		Activity cut = next(repay);
		assertEquals("返回 | 支付方式 | 支付宝 | ", texts(cut));
		click(cut.findViewById(R.id.rb_alipay));
		// The cut-pay screen's result is handed back by hand so the repayment screen shows the
		// chosen method.
		shadowOf(repay).receiveResult(new Intent(repay, XXBCutPayActivity.class), shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
		assertEquals("支付宝", repay.payModeText.getText().toString());
		click(repay.submitBtn);
		paid(repay);
		assertEquals("还款失败", toast());
		// Orders from the failed attempt are kept so the second attempt's new order can be found
		// by difference.
		List<String> unpaid = backend.orders("13900000201");
		back(tab, repay);
		assertTrue(texts(tab.get()), texts(tab.get()).contains("账单1 | 2030-01-10 | 待还： | 50.00"));

		// the method chosen before is read back; the payment service answers paid
		PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
		repay = repay(tab.get());
		// The method saved on the first attempt is read back, so no picker is needed.
		assertEquals("支付宝", repay.payModeText.getText().toString());
		keys(repay, R.id.key5, R.id.key0);
		click(repay.submitBtn);
		paid(repay);
		assertEquals("还款成功", toast());
		List<String> orders = backend.orders("13900000201");
		orders.removeAll(unpaid);
		// A success toast alone does not settle the bill; the backend must mark the new order paid
		// before the bill screen reloads.
		backend.pay(orders.get(0));
		back(tab, repay);
		// Coming back after a paid bill switches the bill screen to tab 2, where the bill is
		// listed as repaid.
		assertEquals(2, XXBBillActivity.currentTab);
		assertTrue(texts(tab.get()), texts(tab.get()).contains("消费账单 | 账单1 | 还款日:2030-01-10 | 已还： | 50.00元"));
	}

	@Test
	public void amountMustBeAMoneyFormatAboveZeroAndNotAboveWhatIsOwed() throws Exception {
		BillTest.bill(BillTest.user("13900000202", true), "1", "1", "50.00", false);
		// Saving the pay method first leaves submit depending only on the amount.
		PrefsUtils.savePayMode(RuntimeEnvironment.getApplication(), MessageConstants.ALIPAY);
		XXBRepaymentMoneyActivity repay = repay(BillTest.bills());
		// 1.23 is accepted, while a fourth key making 1.234 gives three decimals, so it shows a
		// toast and disables submit.
		keys(repay, R.id.key1, R.id.keydian, R.id.key2, R.id.key3);
		assertTrue(repay.submitBtn.isEnabled());
		keys(repay, R.id.key4);
		assertEquals("请正确填写金额", toast());
		assertFalse(repay.submitBtn.isEnabled());
		repay.payMeoney.setText("");
		// An amount of 0 keeps submit disabled, since it must be above zero.
		keys(repay, R.id.key0);
		assertFalse(repay.submitBtn.isEnabled());
		repay.payMeoney.setText("");
		// 60 passes the format check but exceeds the 50.00 owed, so it is refused before any order
		// is created.
		keys(repay, R.id.key6, R.id.key0);
		click(repay.submitBtn);
		assertEquals("还款金额不能超过应还金额", toast());
		assertTrue(backend.orders("13900000202").isEmpty());
		click(repay.payModeText.getRootView().findViewById(R.id.btn_back));
		assertTrue(repay.isFinishing());
	}
}
