/*
 * Covers the profile screens: nickname and avatar, setting and changing the pay password, adding
 * and deleting bank cards, the notebook, and the older profile and email screens. Each test seeds
 * its user through user(), which also saves the id and phone into preferences, so screens launched
 * directly see a logged-in user. Most checks type values, tap a submit control and read the toast,
 * and rules() runs such checks from a table of cases. Results of started screens are handed back
 * by hand with receiveResult, because Robolectric does not deliver them on its own.
 */
package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.XXBAttestationActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBInfoContentActivity;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

/** Edit profile, the pay password, bank cards, the notebook and the older profile screens. */
public class ProfileTest extends JobTestBase {

	/** A logged-in user, a credit user when credit. */
	public static Map<String, Object> user(String tel, boolean credit) {
		// The map returned is the record the test backend keeps for the user. Tests read fields
		// such as paypassword from it and change fields such as paylock or loans in it, and the
		// screens see those changes.
		Map<String, Object> u = backend.addUser(tel, "abc123", "dev");
		// Passing the audit is what makes the user a credit user for the screens tested here.
		if (credit)
			backend.audit(tel, true);
		// Screens find the current user in preferences, not in the backend, so both the id and the
		// phone must be saved before any launch.
		PrefsUtils.saveUserId(RuntimeEnvironment.getApplication(), (String) u.get("userid"));
		PrefsUtils.savePhoneNumber(RuntimeEnvironment.getApplication(), tel);
		return u;
	}

	/** Each case gives the fields' values, then the toast that submitting them shows. */
	private static void rules(Activity a, int submit, int[] fields, String[]... cases) {
		// Each case holds one value per field followed by the expected toast, so c[fields.length]
		// is the message. For example, with two fields, {"12345", "", msg} types 12345 and an
		// empty string, then expects msg. Cases run in order on the same screen.
		for (String[] c : cases) {
			for (int i = 0; i < fields.length; i++)
				type(a, fields[i], c[i]);
			click(a.findViewById(submit));
			assertEquals(c[fields.length], toast());
		}
	}

	@Test
	public void nicknameAndAvatarFromThePersonalCenter() throws Exception {
		user("13900000001", false);
		XXBInfoContentActivity center = launch(XXBInfoContentActivity.class);
		// The arrow opens the profile editor, which shows the phone with its middle four digits
		// masked.
		click(center.findViewById(R.id.new_info_img_go));
		XXBUpdateInfoActivity profile = (XXBUpdateInfoActivity) next(center);
		assertTrue(texts(profile).contains("139****0001"));
		// Checks, in order, an empty nickname, seventeen characters (one past the sixteen allowed)
		// and a valid name. The loop reuses the latest dialog each time, so a rejected value
		// leaves the dialog open.
		String[][] cases = { { "", "您还没有填写昵称!" }, { "一二三四五六七八九十一二三四五六七", "昵称最多支持16位字符" }, { "小明", "昵称修改成功!" } };
		click(profile.findViewById(R.id.new_info_rl_nName));
		for (String[] c : cases) {
			((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText(c[0]);
			press("确定");
			assertEquals(c[1], toast());
		}
		assertEquals("小明", ((TextView) profile.findViewById(R.id.new_info_nName)).getText().toString());
		// The new nickname must reach both the screen and the backend record.
		assertEquals("小明", backend.user("13900000001").get("nickname"));

		// the camera cannot be reached here; the gallery hands its picture to the crop
		click(profile.findViewById(R.id.touxiang_image));
		press("相册挑选");
		// Answering the gallery request with a content Uri makes the profile start the crop
		// activity. That activity's EXTRA_OUTPUT names the file the cropped image goes to.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		// Writes a 4x4 PNG where the crop was told to put its output, creating the folder first,
		// because the profile reads the image from that file once the crop's result arrives.
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		// The crop result carries no data and only RESULT_OK matters; settle() lets the upload
		// finish before the toast and headpic are checked.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
		settle();
		assertEquals("修改成功", toast());
		assertTrue(((String) backend.user("13900000001").get("headpic")).contains("/pic/"));
	}

	@Test
	public void payPasswordRowFollowsTheUserStateThenSetsAndChangesThePassword() throws Exception {
		Map<String, Object> u = user("13900000002", false);
		// An auditstatus of 0 marks a user who is not yet a credit user, so the pay password row
		// points to the attestation screen instead.
		XXBUpdateInfoActivity profile = launch(XXBUpdateInfoActivity.class, new Intent().putExtra("auditstatus", "0"));
		click(profile.findViewById(R.id.xxb_userPayPaddword));
		assertTrue(dialogTexts().contains("您还不是信用用户,请先完善个人资料"));
		press("确定");
		assertEquals(XXBAttestationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		click(profile.findViewById(R.id.personal_denglumima));
		// The login password row opens its screen with isInfo set, which is read from the started
		// intent.
		assertTrue(shadowOf(profile).getNextStartedActivity().getBooleanExtra("isInfo", false));

		backend.audit("13900000002", true);
		profile = launch(XXBUpdateInfoActivity.class, new Intent().putExtra("auditstatus", "3"));
		click(profile.findViewById(R.id.xxb_userPayPaddword));
		// After the audit, with auditstatus 3, the row opens the screen that sets a first pay
		// password. The intent is only peeked, not consumed, so it can later be handed back as the
		// request the result answers.
		Intent setIntent = shadowOf(profile).peekNextStartedActivity();
		Activity set = next(profile);
		// Cases are a five-digit password, a bad confirmation, a mismatch, then success. The last
		// case types seven digits yet succeeds against a six-digit confirmation, so the value read
		// from the first field must match those six digits.
		rules(set, R.id.new_add_pay_pwd_submit, new int[] { R.id.new_add_pay_pwd, R.id.new_add_pay_pwd_once },
				new String[] { "12345", "", "支付密码必须为6位的数字" }, new String[] { "123456", "12345", "确认支付密码必须为6位的数字" },
				new String[] { "123456", "654321", "确认支付密码与支付密码不一致" }, new String[] { "1234567", "123456", "密码提交成功" });
		// The backend keeps the pay password only in the hashed form compared here, never as
		// digits.
		assertEquals("E1DB6F0379E148A24BE84916D1457BD0", u.get("paypassword"));
		// Handing back the set screen's result tells the profile that a pay password now exists,
		// so the same row next opens the change screen.
		shadowOf(profile).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		click(profile.findViewById(R.id.xxb_userPayPaddword));
		Activity change = next(profile);
		assertEquals(XXBUpdatePayPwdActivity.class, change.getClass());
		int[] fields = { R.id.xiugai_oldpassword, R.id.new_password, R.id.double_new_password };
		// Cases run in order: empty old password, short old password, mismatched new passwords,
		// new equal to old, a wrong old password (the toast reports the attempts left), then a
		// valid change. The wrong attempt does not stop the following success.
		rules(change, R.id.setpassword_big_button, fields, new String[] { "", "222222", "222222", "当前密码不能为空" },
				new String[] { "12345", "222222", "222222", "当前密码须为6位数字" }, new String[] { "123456", "222222", "333333", "两次输入的新密码不一致" },
				new String[] { "123456", "123456", "123456", "新密码不能与旧密码相同!" }, new String[] { "111111", "222222", "222222", "旧密码输入错误,您还有2次机会" },
				new String[] { "123456", "222222", "222222", "修改成功" });
		assertEquals("E39249FB2E8EC74FE0BF5CC44F3DF874", u.get("paypassword"));

		// With paylock set in the backend record, a change attempt reports a frozen account and
		// offers the forgot-password screen.
		u.put("paylock", "1");
		change = launch(XXBUpdatePayPwdActivity.class);
		// Types 222222 as the old password and 333333 in both new fields, so the field checks pass
		// and only the lock can refuse the attempt.
		for (int i = 0; i < 3; i++)
			type(change, fields[i], i == 0 ? "222222" : "333333");
		click(change.findViewById(R.id.setpassword_big_button));
		assertTrue(dialogTexts().contains("账号已冻结,是否申请找回密码?"));
		press("确定");
		assertEquals(XXBForgetPayPwdActivity.class.getName(), started(change));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bankCardIsAddedThroughThePickersAndDeletedFromItsSlidOpenRow() throws Exception {
		Map<String, Object> u = user("13900000003", true);
		// Built with a controller rather than launch(), so the list can be walked through its
		// lifecycle later and reload after the add screen closes.
		ActivityController<XXBBankCardListActivity> controller = Robolectric.buildActivity(XXBBankCardListActivity.class).setup();
		XXBBankCardListActivity cards = controller.get();
		click(cards.findViewById(R.id.app_add));
		XXBAddBankCardActivity add = (XXBAddBankCardActivity) next(cards);
		// The rows and expected outcomes run in parallel. A value starting with the select prompt
		// is the toast for tapping too early; any other value is the item to press in the picker
		// that opened. The order proves that submit and province wait for a bank, city waits for a
		// province and branch waits for a city.
		int[] rows = { R.id.yinhangzhanghu_xiugai, R.id.perinfo_bank_shengfen, R.id.perinfo_bank_name, R.id.perinfo_bank_shi, R.id.perinfo_bank_shengfen,
				R.id.perinfo_bank_quancheng, R.id.perinfo_bank_shi, R.id.perinfo_bank_quancheng };
		String[] then = { "请选择银行", "请选择银行", "中国工商银行", "请选择省份", "浙江省", "请选择城市", "杭州市", "工行杭州西湖支行" };
		for (int i = 0; i < rows.length; i++) {
			click(add.findViewById(rows[i]));
			if (then[i].startsWith("请"))
				assertEquals(then[i], toast());
			else
				press(then[i]);
		}
		// The number box is the first child of perinfo_bandcard_id. An empty value, 15 digits and
		// 20 digits are rejected, and 19 digits is accepted. Submit is the same row tapped first
		// above.
		String[][] numbers = { { "", "请输入银行卡号" }, { "622202123456789", "银行卡号有误" }, { "62220212345678901234", "银行卡号有误" }, { "6222021234567890123", "添加成功" } };
		for (String[] c : numbers) {
			((TextView) ((ViewGroup) add.findViewById(R.id.perinfo_bandcard_id)).getChildAt(0)).setText(c[0]);
			click(add.findViewById(R.id.yinhangzhanghu_xiugai));
			assertEquals(c[1], toast());
		}
		// The list reloads its cards when it comes back to the front, which this lifecycle walk
		// reproduces.
		controller.pause().stop().restart().start().resume();
		settle();
		assertTrue(texts(cards).contains("中国工商银行 | 6222021234567890123"));

		// the delete area sits past the row's right edge until the row is slid left
		ListView list = (ListView) cards.findViewById(R.id.bankList);
		View row = list.getChildAt(0), holder = row.findViewById(R.id.holder);
		// Before any swipe the delete holder starts exactly at the list's right edge, off screen.
		assertEquals(list.getWidth(), holder.getLeft());
		// Drags from x=300 to x=200 in four events 10 ms apart: down, two moves of 50 px each,
		// then up. Afterwards the row is scrolled by exactly the holder's width, so the swipe
		// opens the holder fully.
		int[] xs = { 300, 250, 200, 200 }, actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			list.onTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], xs[i], 20, 0));
		assertEquals(holder.getWidth(), row.getScrollX());
		// Tapping the revealed holder deletes the only card, leaving the empty-list text.
		click(holder);
		assertTrue(texts(cards).contains("还没有绑定银行卡"));

		// a card that an instalment still uses is kept
		((List<Object>) u.get("loans")).add(Map.of("bcid", "7", "type", "0"));
		((List<Object>) u.get("cards")).add(Map.of("bcid", "7", "bankname", "中国工商银行", "bankid", "6222021234567890123"));
		cards = launch(XXBBankCardListActivity.class);
		// The holder is tapped without a swipe. The refusal dialog appears and the card stays
		// listed.
		click(((ListView) cards.findViewById(R.id.bankList)).getChildAt(0).findViewById(R.id.holder));
		assertTrue(dialogTexts().contains("该银行卡有未完成的白条,不能删除"));
		assertTrue(texts(cards).contains("6222021234567890123"));
	}

	@Test
	public void bankCardCityWaitsForAProvinceAndANetworkErrorClosesTheLoading() throws Exception {
		user("13900002701", true);
		XXBAddBankCardActivity add = launch(XXBAddBankCardActivity.class);
		click(add.findViewById(R.id.perinfo_bank_name));
		press("中国工商银行");
		// The province picker only opens once a bank is chosen. Dismissing it without a choice
		// must leave the city row refusing with the province prompt.
		click(add.findViewById(R.id.perinfo_bank_shengfen));
		ShadowDialog.getLatestDialog().dismiss(); // the province list closed without a choice
		click(add.findViewById(R.id.perinfo_bank_shi));
		assertEquals("请选择省份", toast());
		// The tap runs while the backend is unreachable, so the bank request fails. The error
		// toast must show, and no loading dialog may remain (dialogTexts() is empty).
		offline(() -> click(add.findViewById(R.id.perinfo_bank_name)));
		assertEquals("出错了，请稍后再试", toast());
		assertEquals("", dialogTexts());
	}

	/** Saves a note through the back prompt and hands the result to the list. */
	private static String saveOnBack(XXBNoteBookActivity notes, Activity editor, Intent started, String prompt) {
		// Back on an editor with text raises a save prompt whose wording differs for new and
		// edited notes. Pressing save finishes the editor, and its result code is handed to the
		// list against the intent that started it, after which the list reloads.
		click(editor.findViewById(R.id.app_back));
		assertTrue(dialogTexts().contains(prompt));
		press("保存");
		shadowOf(notes).receiveResult(started, shadowOf(editor).getResultCode(), null);
		settle();
		return texts(notes);
	}

	@Test
	public void notesAreAddedEditedAndDeleted() throws Exception {
		user("13900000004", false);
		XXBNoteBookActivity notes = launch(XXBNoteBookActivity.class);
		assertTrue(texts(notes).contains("还没有记事"));
		click(notes.findViewById(R.id.app_add));
		// Peeked rather than consumed, so it can serve as the request when the editor's result is
		// handed back.
		Intent started = shadowOf(notes).peekNextStartedActivity();
		Activity add = next(notes);
		click(add.findViewById(R.id.app_baocun));
		assertEquals("内容为空不能保存", toast());
		type(add, R.id.editContent, "周五交作业");
		assertTrue(saveOnBack(notes, add, started, "您有内容尚未保存,是否保存?").contains("周五交作业"));

		ListView list = (ListView) notes.findViewById(R.id.jishiben_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		started = shadowOf(notes).peekNextStartedActivity();
		Activity edit = next(notes);
		// addjishi_x clears the content, so saving is refused for the edited note as well.
		click(edit.findViewById(R.id.addjishi_x));
		click(edit.findViewById(R.id.app_baocun));
		assertEquals("内容为空不能保存", toast());
		type(edit, R.id.editContent, "周四交作业");
		String shown = saveOnBack(notes, edit, started, "您更改了内容,是否保存?");
		// Editing replaces the note instead of adding a second one, so the old text must be gone.
		assertTrue(shown.contains("周四交作业") && !shown.contains("周五"));

		// A long press offers delete, after which the empty-list text returns.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		press("删除");
		assertTrue(texts(notes).contains("还没有记事"));
	}

	@Test
	public void olderProfileScreensWorkWhenStarted() throws Exception {
		user("13900000005", true);
		XXBMyInfoActivity old = launch(XXBMyInfoActivity.class);
		// The older screen shows the masked phone with the credit status, and its row opens the
		// current profile editor.
		assertTrue(texts(old).contains("139****0005 | 信用用户"));
		click(old.findViewById(R.id.personal_downToPersonalInfo));
		assertEquals(XXBUpdateInfoActivity.class, next(old).getClass());
		XXBUpdateEmailActivity email = launch(XXBUpdateEmailActivity.class);
		// Only rejected emails go through rules(), because a valid one finishes the screen instead
		// of showing a toast.
		rules(email, R.id.button_xiugai_baocun, new int[] { R.id.genggai_msg }, new String[] { "", "请输入邮箱" }, new String[] { "abc", "请输入正确的邮箱地址" });
		type(email, R.id.genggai_msg, "xm@school.cn");
		click(email.findViewById(R.id.button_xiugai_baocun));
		assertTrue(email.isFinishing());
		assertEquals("xm@school.cn", backend.user("13900000005").get("email"));
	}
}
