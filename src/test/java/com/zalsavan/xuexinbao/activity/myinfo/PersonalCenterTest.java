/*
 * Exercises the personal tab and the screens it opens, seeding a profile with ProfileTest.user,
 * whose boolean argument makes the user a credit user or not, as the asserted texts show. user
 * returns the backend's live map, so later changes to it, such as the head picture, red-envelope
 * expiry or invite money, are seen by the next request. open taps a view and returns the activity
 * that tap started; shareNeedsWeChat checks that a share action shows exactly one new toast saying
 * WeChat is missing.
 */
package com.zalsavan.xuexinbao.activity.myinfo;

import static com.zalsavan.xuexinbao.activity.ProfileTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBankCardListActivity;
import com.zalsavan.xuexinbao.activity.XXBCashRecordActivity;
import com.zalsavan.xuexinbao.activity.XXBConsumRecordActivity;
import com.zalsavan.xuexinbao.activity.XXBShareMainActivity;
import com.zalsavan.xuexinbao.activity.XXBShareXXBActivity;
import com.zalsavan.xuexinbao.activity.XXBStagingRecodActivity;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.activity.share.XXBInviteShareActivity;

/** The personal tab and what it opens: records, red envelopes, avatar; More's feedback and invite. */
public class PersonalCenterTest extends JobTestBase {

	private static Activity open(Activity from, int id) throws Exception {
		click(from.findViewById(id));
		return next(from);
	}

	@Test
	public void bankCardsWaitForCreditAndTheStateDialogLeadsToAttestation() throws Exception {
		user("13500000001", false);
		XXBInfoContentActivity center = launch(XXBInfoContentActivity.class);
		// texts joins the visible strings with " | "; a non-credit user shows no application, a 0%
		// profile, uncertified credit and a zero balance.
		assertTrue(texts(center).contains("13500000001 | 未申请 | 我的资料 | 完成资料0% | 信用额度 | 未认证 | 我的银行卡 | 账户动态 | 0.00 | 我的红包 | 客服电话 | 4000000000"));
		click(center.findViewById(R.id.new_info_backcard_go));
		assertTrue(dialogTexts().contains("您还不是信用用户,请先完善个人资料"));
		press("确定");
		// The dialog's start is read from the application's shadow, not from the activity's.
		assertEquals(XXBAttestationActivity.class.getName(), shadowOf(center.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Audit status 1 turns the answer into an under-review dialog whose OK starts nothing, so
		// started returns null after the relaunch.
		backend.user("13500000001").put("auditstatus", "1");
		center = launch(XXBInfoContentActivity.class);
		click(center.findViewById(R.id.new_info_backcard_go));
		assertTrue(dialogTexts().contains("您的资料正在审核中"));
		press("确定");
		assertNull(started(center));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void creditUserOpensCardsRecordsRedEnvelopesAndAvatar() throws Exception {
		Map<String, Object> u = user("13500000002", true);
		u.put("headpic", "http://img.example/head.png");
		XXBInfoContentActivity center = launch(XXBInfoContentActivity.class);
		assertTrue(texts(center).contains("信用用户"));
		assertEquals(XXBBankCardListActivity.class, open(center, R.id.new_info_backcard_go).getClass());
		Activity records = open(center, R.id.new_info_tv_account_go);
		assertEquals(XXBConsumRecordActivity.class, open(records, R.id.new_log_tv_shopping).getClass());
		assertEquals(XXBCashRecordActivity.class, open(records, R.id.new_log_tv_lift).getClass());
		assertEquals(XXBStagingRecodActivity.class, open(records, R.id.new_log_tv_bar).getClass());

		Activity gifts = open(center, R.id.new_info_tv_red_envelope_go);
		assertTrue(texts(gifts).contains("新人红包 | 5"));
		((List<Map<String, Object>>) u.get("reds")).get(0).put("redlimittime", "2000-01-01");
		// After the first envelope's limit time is backdated to 2000-01-01 it counts as expired:
		// it lists under the over-time tab, and the not-used tab shows no envelopes.
		click(gifts.findViewById(R.id.overTime));
		assertTrue(texts(gifts).contains("新人红包 | 5"));
		click(gifts.findViewById(R.id.notUse));
		assertTrue(texts(gifts).contains("暂无红包"));

		Activity photo = open(center, R.id.new_info_img_pic);
		// The head picture URL reaches the photo screen as the MuserPic extra, and tapping the
		// image closes it.
		assertEquals("http://img.example/head.png", photo.getIntent().getStringExtra("MuserPic"));
		click(photo.findViewById(R.id.userHeadPortrait));
		assertTrue(photo.isFinishing());
		click(center.findViewById(R.id.new_info_tv_tel_go));
		assertEquals(Intent.ACTION_DIAL, shadowOf(center.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void moreOpensFeedbackAndTheInviteWhoseShareNeedsWeChat() throws Exception {
		user("13500000003", false).put("invitemoney", "10.00");
		Activity more = open(launch(XXBInfoContentActivity.class), R.id.new_id_bar_img_more);
		Activity feedback = open(more, R.id.new_info_more_tv_msg);
		click(feedback.findViewById(R.id.new_id_bar_bt_submit));
		assertEquals("您还没有填写反馈内容哦!", toast());
		type(feedback, R.id.new_feedback_msg, "希望多些商户");
		click(feedback.findViewById(R.id.new_id_bar_bt_submit));
		assertTrue(dialogTexts().contains("提交成功 | 谢谢您的反馈,我们会尽快处理!"));
		press("确定");
		assertTrue(feedback.isFinishing());

		Activity invite = open(more, R.id.new_info_more_tv_register);
		// The invite code is YQ followed by the user id, and invitemoney 10.00 is shown as 10元.
		assertTrue(texts(invite).contains("YQ" + backend.user("13500000003").get("userid")));
		assertTrue(texts(invite).contains("10元"));
		click(invite.findViewById(R.id.new_share_btn_submit));
		// No WeChat app is installed under Robolectric, so each share entry only shows a toast.
		shareNeedsWeChat(ShadowDialog.getLatestDialog().findViewById(R.id.share_ly_friends_q));
		// the older share screens that nothing starts
		shareNeedsWeChat(launch(XXBShareMainActivity.class).findViewById(R.id.fenxiangRelativeLayout));
		shareNeedsWeChat(launch(XXBShareXXBActivity.class).findViewById(R.id.shareOnclik));
	}

	@Test
	public void feedbackWithQuotesIsSent() {
		user("13526000001", false);
		Activity feedback = launch(XXBFeedbackActivity.class);
		// Quotes and a trailing backslash must still reach the backend and produce the success
		// dialog.
		type(feedback, R.id.new_feedback_msg, "希望多些\"奶茶\"店\\");
		click(feedback.findViewById(R.id.new_id_bar_bt_submit));
		assertTrue(dialogTexts().contains("提交成功"));
	}

	@Test
	public void inviteWithoutMoneyOrAPictureShowsTheCode() throws Exception {
		user("13526000002", false);
		XXBInviteShareActivity invite = launch(XXBInviteShareActivity.class);
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Background threads report errors through the default handler, so it is swapped for one
		// that records them and restored in finally so later tests keep the original.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// Two replies with no invite QR code and money "null": one whose pic is the text null
			// and one whose pic is a none.png URL on the test backend.
			for (String pic : new String[] { "null", backend.url() + "/pic/none.png" }) {
				Bundle reply = new Bundle();
				reply.putString("json", "{\"errno\":0,\"data\":{\"inviteQrcode\":null,\"invitecode\":\"YQ26\",\"money\":\"null\","
						+ "\"shareurl\":\"\",\"title\":\"\",\"content\":\"\",\"pic\":\"" + pic + "\"}}");
				invite.onDataLoaded(212, reply);
				// Joining every QrThumbnailThread makes their errors land in crashes before the
				// assertion; comparing with "[]" prints any recorded throwable on failure.
				for (Thread t : Thread.getAllStackTraces().keySet())
					if (t.getClass().getSimpleName().equals("QrThumbnailThread"))
						t.join();
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("[]", crashes.toString());
		assertTrue(texts(invite).contains("YQ26"));
	}

	private static void shareNeedsWeChat(View share) {
		int shown = ShadowToast.shownToastCount();
		click(share);
		// Counting toasts ensures a new one was shown, not an older toast with the same text.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("您还没有安装微信", toast());
	}
}
