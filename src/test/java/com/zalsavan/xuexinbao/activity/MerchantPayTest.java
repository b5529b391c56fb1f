/*
 * Covers buying at a merchant: the list with its category tabs and search, the detail, the QR
 * scan, entering an amount, confirming with envelopes and coins, paying by credit or by the two
 * payment SDKs, and the records with their share dialog. user seeds a credit user whose pay
 * password is 123456 and saves its login in prefs; affirm opens a fresh confirm screen for
 * merchant 1 and 50, so every call rereads the backend. Tests that change XXBMainActivity's static
 * position or the backend's seed lists restore them in finally, since later tests share both.
 * scan, pull, returnTo and payAndWait stand in for the camera, finger, system and SDK events the
 * screens wait on.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.paysdk.api.BaiduPay;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBAddPayPwdActivity;
import com.zalsavan.xuexinbao.qr.CameraManager;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** Merchants, their detail, the QR scan, the amount, confirming and paying, the records. */
public class MerchantPayTest extends JobTestBase {

	@Test
	public void merchantsByTabAndSearchRowsOpenDetailAndAmount() throws Exception {
		user("13900000001");
		// With this position the list shows merchant 1 at a distance of 0m.
		XXBMainActivity.latitude = 30.2741;
		XXBMainActivity.longitude = 120.1551;
		try {
			Activity home = launch(XXBMainActivity.class);
			click(home.findViewById(R.id.zhuye_shanghu));
			Activity list = next(home);
			assertTrue(texts(list).contains("校门口面馆 | 15.00 | 返现 | 5% | 0m"));
			ListView rows = (ListView) list.findViewById(R.id.listView1);
			// Switches category, pulls down to refresh and up to load more; the category holds two
			// rows and no milk-tea shop.
			click(list.findViewById(R.id.beautiful_food));
			pull(list.findViewById(R.id.pullToRefreshView1), 400);
			pull(list.findViewById(R.id.pullToRefreshView1), -400);
			assertEquals(2, rows.getAdapter().getCount());
			assertFalse(texts(list).contains("小林奶茶"));
			click(rows.getChildAt(0).findViewById(R.id.item_business_button));
			// The row's pay button starts the amount screen with merchantid "1"; reading the
			// intent removes it from the queue, so next(list) below gets the detail.
			assertEquals("1", shadowOf(list.getApplication()).getNextStartedActivity().getStringExtra("merchantid"));
			click(rows.getChildAt(0).findViewById(R.id.jjjj_rl));
			Activity detail = next(list);
			assertTrue(texts(detail).contains("/2 | 15.00元 | 商家地址：杭州市西湖区学院路1号 | 商家电话：057100001001 | 营业时间：以商家公布为准 | 手工拉面,学生九折"));
			assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0.01);
			assertEquals(3, ((ListView) detail.findViewById(R.id.show_iamge_textInfo)).getAdapter().getCount());
			click(detail.findViewById(R.id.fukuan_button));
			assertEquals("1", next(detail).getIntent().getStringExtra("merchantid"));
			click(list.findViewById(R.id.sousuo));
			assertEquals("请输入搜索内容", toast());
			// Padded with spaces, the query still finds the shop.
			type(list, R.id.sousuo_msg, " 奶茶 ");
			click(list.findViewById(R.id.sousuo));
			assertTrue(texts(next(list)).contains("搜索结果 | 下拉刷新 | 小林奶茶"));
			View box = list.findViewById(R.id.sousuo_msg);
			// Enter in the focused box starts the search once; next(list) takes that screen and
			// nothing else is queued.
			shadowOf(list).setCurrentFocus(box);
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			next(list);
			assertNull(shadowOf(list.getApplication()).getNextStartedActivity());
			assertTrue(texts(launch(XXBSearchMerchantActivity.class, new Intent().putExtra("sousuoneirong", "火星"))).contains("没有找到相关商户"));
		} finally {
			XXBMainActivity.longitude = XXBMainActivity.latitude = 0;
		}
	}

	@Test
	public void merchantQrCodeOpensTheAmountOtherCodesAskAgain() throws Exception {
		user("13900000002");
		Activity home = launch(XXBMainActivity.class);
		// on vibrate: the beep's sound file needs java.io opened to Robolectric on Java 17
		((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		click(home.findViewById(R.id.saoyisao_iamge));
		XXBQRCodeActivity qr = (XXBQRCodeActivity) next(home);
		// Calling surfaceCreated directly opens the camera and starts the decoder thread that scan
		// feeds.
		qr.surfaceCreated(((SurfaceView) qr.findViewById(R.id.capture_preview)).getHolder());
		// A link without the merchant pattern brings the retry dialog and a 200 ms vibration; with
		// it, the digits after merchant_ become the merchantid, here "3".
		scan(qr, "http://other.example/merchant_2");
		assertEquals("扫描不是商家二维码 | 取消 | 确定 | ", dialogTexts());
		assertEquals(200, shadowOf((Vibrator) qr.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		press("取消");
		scan(qr, "http://www.studentpay.example/merchant_3");
		Intent amount = shadowOf(qr.getApplication()).getNextStartedActivity();
		assertEquals(XXBInputMoneyActivity.class.getName(), amount.getComponent().getClassName());
		assertEquals("3", amount.getStringExtra("merchantid"));
	}

	@Test
	public void amountRules() throws Exception {
		XXBInputMoneyActivity input = (XXBInputMoneyActivity) launch(XXBInputMoneyActivity.class, new Intent().putExtra("merchantid", "1"));
		waitFor(20);
		// The keyboard popup shows after a short wait for the main looper.
		assertTrue(input.keyboardPopup.isShowing());
		View keys = input.keyboardPopup.getContentView();
		// An empty field, a lone dot, zero, 0.00 and 1000000 each leave submit disabled.
		for (String text : new String[] { "", ".", "0", "0.00", "1000000" }) {
			type(input, R.id.edit_input_money, text);
			assertFalse(text, keys.findViewById(R.id.keyboard_submit).isEnabled());
		}
		type(input, R.id.edit_input_money, "");
		// The keys give "1.234"; three decimals are refused with a toast, and after one delete
		// "1.23" is accepted and passed on with the merchant id.
		for (int key : new int[] { R.id.key1, R.id.keydian, R.id.key2, R.id.key3, R.id.key4, R.id.keyboard_submit })
			click(keys.findViewById(key));
		assertEquals("请输入正确的金额", toast());
		assertNull(started(input));
		click(keys.findViewById(R.id.keyboard_delete));
		click(keys.findViewById(R.id.keyboard_submit));
		Intent affirm = shadowOf(input.getApplication()).getNextStartedActivity();
		assertEquals("1.23", affirm.getStringExtra("money"));
		assertEquals("1", affirm.getStringExtra("merchantid"));
	}

	@Test
	public void confirmWithEnvelopeAndCoinsThenPayByCreditOpensRecordsAndShare() throws Exception {
		Map<String, Object> u = user("13900000003");
		Activity affirm = affirm();
		// 50 less the 5 yuan envelope is 45, and 5% of 45 earns 2.25 coins.
		assertTrue(texts(affirm).contains("校门口面馆 | 消费金额： | ￥50.00 | 红包 | 5元新人红包 | 可用0.00学信币,抵扣0.00元 | 支付方式 | 学信宝 | 付款成功后可获得2.25学信币哦 ~ | 实付： | ￥45.00"));
		click(affirm.findViewById(R.id.have_access_to_red_packet_));
		ListView envelopes = (ListView) next(affirm).findViewById(R.id.listview_hongbao);
		// Tapping the envelope already chosen drops it, so the total is back to 50 and the coins
		// to 2.50.
		envelopes.performItemClick(envelopes.getChildAt(0), 0, 0); // the chosen one: a tap lets it go
		returnTo(affirm, XXBChooseGiftsActivity.class);
		assertTrue(texts(affirm).contains("红包 | 选择红包 | 可用0.00学信币,抵扣0.00元 | 支付方式 | 学信宝 | 付款成功后可获得2.50学信币哦 ~ | 实付： | ￥50.00"));
		u.put("point", "3.00");
		click((affirm = affirm()).findViewById(R.id.toggle_button));
		// A new screen takes the envelope again; with 3 coins on, 50 - 5 - 3 = 42, which earns
		// 2.10.
		assertTrue(texts(affirm).contains("可用3.00学信币,抵扣3.00元 | 支付方式 | 学信宝 | 付款成功后可获得2.10学信币哦 ~ | 实付： | ￥42.00"));
		payWith("123456", affirm);
		assertEquals("支付成功", toast());
		// Paying 42 on credit takes the balance from 1000.00 to 958.00.
		assertEquals("958.00", u.get("balance"));
		Activity records = next(affirm);
		assertTrue(texts(records).contains("消费记录 | 完成 | 下拉刷新 | 校门口面馆"));
		assertTrue(dialogTexts().contains("恭喜获得分享红包 | 送你一个红包 | 领红包,校园消费更划算 | 分享给好友"));
		press("分享给好友");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_ly_friend));
		assertEquals("您还没有安装微信", toast());
		pull(records.findViewById(R.id.pullToRefreshView1), 400);
		assertTrue(texts(records).contains("学信宝： | 3.00 |   实付： | 42.00"));
	}

	@Test
	public void creditErrorsShowTheirDialogs() throws Exception {
		Map<String, Object> u = user("13900000004");
		Activity affirm = affirm();
		payWith("111111", affirm);
		// Each wrong password lowers the tries left, from 2 to 1.
		assertEquals("提示 | 支付密码错误,您还有2次机会! | 确定 | ", dialogTexts());
		press("确定");
		payWith("222222", affirm);
		assertEquals("提示 | 支付密码错误,您还有1次机会! | 确定 | ", dialogTexts());
		// With tries reset and a balance of 10.00, paying 50 on credit is refused.
		u.put("paytries", "0");
		u.put("balance", "10.00");
		payWith("123456", affirm = affirm());
		assertEquals("提示 | 白条余额不足! | 确定 | ", dialogTexts());
		// A frozen user is told to attest; confirming opens the attestation screen.
		u.put("frozen", "1");
		payWith("123456", affirm = affirm());
		assertEquals("提示 | 您不是信用用户,请先认证 | 取消 | 确定 | ", dialogTexts());
		press("确定");
		assertEquals(XXBAttestationActivity.class.getName(), started(affirm));
		u.put("frozen", "0");
		// A pay lock offers password recovery, whose confirm opens the forgotten-password screen.
		u.put("paylock", "1");
		payWith("123456", affirm = affirm());
		assertEquals("提示 | 账号已冻结,是否申请找回密码? | 取消 | 确定 | ", dialogTexts());
		press("确定");
		assertEquals(XXBForgetPayPwdActivity.class.getName(), started(affirm));
		// With no pay password saved in prefs, pay asks to set one before any dialog for the
		// password.
		PrefsUtils.saveHasPayPwd(RuntimeEnvironment.getApplication(), "0");
		click((affirm = affirm()).findViewById(R.id.bt_pay));
		assertEquals("提示 | 您还没有设置支付密码,立即设置? | 取消 | 确定 | ", dialogTexts());
		press("确定");
		assertEquals(XXBAddPayPwdActivity.class.getName(), started(affirm));
	}

	@Test
	public void alipayAndBaiduWalletAnswerUnpaidUnlessATestSaysPaid() throws Exception {
		Map<String, Object> u = user("13900000005");
		Activity affirm = affirm();
		click(affirm.findViewById(R.id.rl_pay_type));
		Activity methods = next(affirm);
		// The credit option shows the balance available, 1000.00.
		assertEquals("信用支付\n可用余额1000.00元", ((TextView) methods.findViewById(R.id.rb_xuexinbao)).getText().toString());
		click(methods.findViewById(R.id.rb_alipay));
		assertTrue(methods.isFinishing());
		// The method screen has finished, so the confirm screen gets its result by hand.
		returnTo(affirm, XXBCutPayActivity.class);
		assertTrue(texts(affirm).contains("支付方式 | 支付宝"));
		// Without a result set for the test, the SDK answers unpaid, which gives the failure
		// toast.
		payAndWait(affirm);
		assertEquals("支付失败", toast());
		// paymode "3" in the user map makes a new confirm screen select the other SDK by default.
		u.put("paymode", "3"); // the server's default
		assertTrue(texts(affirm = affirm()).contains("支付方式 | 百付宝"));
		payAndWait(affirm);
		assertEquals("不支持该种支付方式", toast());
		assertFalse(affirm.isFinishing());
		try {
			// A status of 0 from BaiduPay and resultStatus 9000 from PayTask count as paid;
			// finally clears both, since they are static.
			BaiduPay.setResultForTest(0, "");
			payAndWait(affirm);
			assertEquals("支付成功", toast());
			PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
			u.put("paymode", "2");
			payAndWait(affirm = affirm());
			assertEquals("支付成功", toast());
			assertEquals(XXBConsumRecordActivity.class.getName(), started(affirm));
		} finally {
			BaiduPay.setResultForTest(null, null);
			PayTask.setResultForTest(null);
		}
	}

	@Test
	public void olderPayScreensWorkWithTheirExtras() throws Exception {
		user("13900000006");
		// The older screen takes the whole string "merchant_2" as its merchant id.
		Activity old = launch(XXBMerchantPayActivity.class, new Intent().putExtra("merchantid", "merchant_2"));
		assertTrue(texts(old).contains("小林奶茶 | 账户余额： | ￥1000.00"));
		type(old, R.id.pay_money, "20");
		click(old.findViewById(R.id.fukuan_button));
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_password)).setText("123456");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
		assertEquals("成功支付￥20元", toast());
		// A records screen opened this way shows no share dialog until its share box is clicked.
		Activity records = next(old); // as from the records menu: no share dialog of its own
		assertTrue(texts(records).contains("返回 | 消费记录 | 下拉刷新 | 小林奶茶"));
		assertEquals("", dialogTexts());
		click(records.findViewById(R.id.new_id_share_red_box));
		assertTrue(dialogTexts().contains("恭喜获得分享红包"));
		launch(XXBAlipayPayActivity.class, new Intent().putExtra("zhifufangshi", "支付宝支付"));
		waitUntilToast();
		assertEquals("支付失败", toast());
		launch(XXBAlipayPayActivity.class, new Intent().putExtra("zhifufangshi", "百付宝支付"));
		assertEquals("不支持该种支付方式", toast());
	}

	@Test
	public void olderPayScreenRefusesAnAmountThatIsNoNumberAndPaysAgainAfterANetworkError() throws Exception {
		user("13900002701");
		Activity old = launch(XXBMerchantPayActivity.class, new Intent().putExtra("merchantid", "merchant_2"));
		// "1..5" is no number and is refused before any password dialog.
		type(old, R.id.pay_money, "1..5");
		click(old.findViewById(R.id.fukuan_button));
		assertEquals("请输入正确的金额", toast());
		type(old, R.id.pay_money, "20");
		click(old.findViewById(R.id.fukuan_button));
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_password)).setText("123456");
		// While offline the payment fails with the network toast, the dialog closes and the pay
		// button is enabled again, so the retry below goes through.
		offline(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.button2)));
		assertEquals("网络不可用，请检查网络连接", toast());
		assertEquals("", dialogTexts());
		assertTrue(old.findViewById(R.id.fukuan_button).isEnabled());
		click(old.findViewById(R.id.fukuan_button));
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_password)).setText("123456");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
		assertEquals("成功支付￥20元", toast());
	}

	@Test
	public void screensOpenedWithoutANetworkStayUsable() throws Exception {
		user("13900002702");
		Activity[] opened = new Activity[2];
		// Both screens are opened while offline; each must still react once the network is back.
		offline(() -> {
			opened[0] = launch(XXBMerchantPayActivity.class, new Intent().putExtra("merchantid", "merchant_2"));
			opened[1] = launch(XXBChooseGiftsActivity.class, new Intent().putExtra("merchantid", "1").putExtra("money", "50"));
		});
		type(opened[0], R.id.pay_money, "20");
		click(opened[0].findViewById(R.id.fukuan_button));
		assertEquals("数据加载失败", toast());
		click(opened[1].findViewById(R.id.finishbutton));
		assertTrue(opened[1].isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shortCategoryListsEmptySearchesAndFailedPullsLeaveNoSpinner() throws Exception {
		user("13926000001");
		List<Object> categories = (List<Object>) backend.seed().get("categories");
		List<Object> merchants = (List<Object>) backend.seed().get("merchants");
		List<Object> allCategories = new ArrayList<Object>(categories), allMerchants = new ArrayList<Object>(merchants);
		try {
			// Keeps only the first three categories; the list must still open and label its
			// yule_list tab.
			categories.subList(3, categories.size()).clear();
			Activity list = launch(XXBMerchantActivity.class);
			assertEquals("饮品", ((TextView) list.findViewById(R.id.yule_list)).getText().toString());
			Activity search = launch(XXBSearchMerchantActivity.class, new Intent().putExtra("sousuoneirong", "奶茶"));
			assertTrue(texts(search).contains("小林奶茶"));
			// With the shop removed, a pull must empty the results and leave no refreshing label.
			merchants.removeIf(m -> "小林奶茶".equals(((Map<String, Object>) m).get("merchantname")));
			pull(search.findViewById(R.id.sousuo_pulltorefreshview), 400);
			assertTrue(texts(search).contains("没有找到相关商户"));
			assertFalse(texts(search).contains("小林奶茶"));
			assertFalse(texts(search).contains("正在刷新..."));
			offline(() -> {
				pull(search.findViewById(R.id.sousuo_pulltorefreshview), 400);
				pull(list.findViewById(R.id.pullToRefreshView1), 400);
			});
			// Offline pulls on both screens toast the network message and still end the refresh.
			assertEquals("网络不可用，请检查网络连接", toast());
			assertFalse(texts(search).contains("正在刷新..."));
			assertFalse(texts(list).contains("正在刷新..."));
		} finally {
			categories.clear();
			categories.addAll(allCategories);
			merchants.clear();
			merchants.addAll(allMerchants);
		}
	}

	@Test
	public void searchSendsTheFixTheRightWayRound() {
		user("13926000004");
		XXBMainActivity.latitude = 30.2741;
		XXBMainActivity.longitude = 120.1551;
		try {
			Activity search = launch(XXBSearchMerchantActivity.class, new Intent().putExtra("sousuoneirong", "面馆"));
			// A distance of 0m shows that latitude and longitude reached the backend in the order
			// it reads them.
			assertTrue(texts(search).contains("校门口面馆 | 15.00 | 返现 | 5% | 0m"));
		} finally {
			XXBMainActivity.latitude = XXBMainActivity.longitude = 0;
		}
	}

	@Test
	public void detailOffersPayOnlyOnceTheMerchantHasArrived() throws Exception {
		user("13926000002");
		Intent one = new Intent().putExtra("merchantid", "1");
		// Port 0 binds any free port; the socket accepts but never answers, so the detail screen
		// stays waiting.
		try (ServerSocket silent = new ServerSocket(0)) { // takes the request, answers nothing
			System.setProperty("backend.url", "http://127.0.0.1:" + silent.getLocalPort());
			Activity waiting = Robolectric.buildActivity(XXBMerchantDetailActivity.class, one).setup().get();
			assertFalse(waiting.findViewById(R.id.fukuan_button).isShown());
		} finally {
			// The backend URL is set back before settling, so the relaunch below reaches the
			// working backend.
			System.setProperty("backend.url", backend.url());
		}
		settle();
		assertTrue(launch(XXBMerchantDetailActivity.class, one).findViewById(R.id.fukuan_button).isShown());
	}

	@Test
	public void leavingTheScanScreenEndsItsDecoderThread() {
		user("13926000003");
		long before = decoders();
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ActivityController<XXBQRCodeActivity> qr = Robolectric.buildActivity(XXBQRCodeActivity.class).setup();
		qr.get().surfaceCreated(((SurfaceView) qr.get().findViewById(R.id.capture_preview)).getHolder());
		// The counts are taken across the JVM, so they are compared with the count before launch:
		// one more thread after surfaceCreated, and none left after pause.
		assertEquals(before + 1, decoders());
		qr.pause();
		assertEquals(before, decoders());
	}

	private static long decoders() {
		// Matches threads by the simple class name DecodeThread.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("DecodeThread")).count();
	}

	private static Activity affirm() {
		return launch(XXBAffirmPayInfo.class, new Intent().putExtra("merchantid", "1").putExtra("money", "50"));
	}

	private static void payWith(String password, Activity affirm) {
		click(affirm.findViewById(R.id.bt_pay));
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_pwd)).setText(password);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pwd_submit));
	}

	/** Pays, then waits for the payment SDK stand-in, which answers from a worker thread. */
	private static void payAndWait(Activity affirm) throws InterruptedException {
		// Resets the toast record, so the wait below ends on this payment's toast and not on an
		// earlier one.
		ShadowToast.reset();
		click(affirm.findViewById(R.id.bt_pay));
		waitUntilToast();
	}

	private static void waitUntilToast() throws InterruptedException {
		// Up to 500 rounds of a 20 ms sleep and waitFor(20); when no toast comes, the caller's
		// assert fails.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			waitFor(20);
		}
	}

	/** The screen started for a result has closed: Android hands the result back. */
	private static void returnTo(Activity activity, Class<?> from) {
		// The intent's component names the screen that closed; the result is cancelled and carries
		// no data.
		shadowOf(activity).receiveResult(new Intent(activity, from), Activity.RESULT_CANCELED, null);
		settle();
	}

	/** Shows the camera one frame (320x240, the preview size chosen) with the code in the middle. */
	private static void scan(Activity qr, String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 150, 150);
		// A YUV 4:2:0 frame for 320x240: 76800 luminance bytes followed by 38400 chroma bytes,
		// 115200 in all, filled with white.
		byte[] frame = new byte[320 * 240 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < 150; y++)
			for (int x = 0; x < 150; x++)
				frame[(y + 45) * 320 + x + 85] = code.get(x, y) ? 0 : (byte) 255;
		// The camera is read from the CameraManager singleton's private field so that its preview
		// callback receives the frame.
		shadowOf((Camera) ReflectionHelpers.getField(CameraManager.getInstance(), "camera")).invokePreviewCallback(frame);
		// Polls up to 500 rounds until a dialog shows or a screen starts.
		for (int i = 0; i < 500 && dialogTexts().isEmpty() && started(qr) == null; i++) {
			Thread.sleep(20); // the decoder runs on its own thread
			settle();
		}
	}

	/** A logged-in credit user with pay password 123456. */
	private static Map<String, Object> user(String tel) {
		Context context = RuntimeEnvironment.getApplication();
		// The user is registered under the android_id the app reads from this device.
		Map<String, Object> u = backend.addUser(tel, "abc123", Settings.Secure.getString(context.getContentResolver(), "android_id"));
		backend.audit(tel, true);
		u.put("paypassword", Md5Utils.md5("123456"));
		PrefsUtils.saveUserId(context, (String) u.get("userid"));
		PrefsUtils.saveHasPayPwd(context, "1");
		PrefsUtils.saveCreditLevel(context, "1");
		return u;
	}

	/** Drags the pull-to-refresh view down (dy > 0) or up and lets go. */
	private static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, 300 + Math.min(i, 2) * dy / 2, 0));
		settle();
	}
}
