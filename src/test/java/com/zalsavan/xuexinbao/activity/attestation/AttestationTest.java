/*
 * Walks the credit attestation flow. It covers the hub with its quota bar and step pages, the
 * identity form (field checks, school picker, date range and two photos), and the contacts form.
 * Helpers seed the test backend (login, identity) and drive shared parts of the UI: pick for list
 * dialogs, page for the hub's pager buttons and photo for the camera. photo() first registers
 * MediaScanner as the media store, then answers the capture request with a JPEG written by ImageIO
 * to the file the intent names.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class AttestationTest extends JobTestBase {

	public static Map<String, Object> login(String tel, String creditLevel) {
		// Unlike ProfileTest.user, this also saves a credit level into preferences, which tests
		// change together with the backend audit.
		Map<String, Object> u = backend.addUser(tel, "abc123", "x");
		PrefsUtils.saveUserId(RuntimeEnvironment.getApplication(), (String) u.get("userid"));
		PrefsUtils.savePhoneNumber(RuntimeEnvironment.getApplication(), tel);
		PrefsUtils.saveCreditLevel(RuntimeEnvironment.getApplication(), creditLevel);
		return u;
	}

	/** What the backend keeps of an identity submitted earlier, photos included. */
	static void identity(Map<String, Object> u, String idNumber) {
		// Key/value pairs in one flat array, copied two at a time. The photo fields point at the
		// backend's pic paths, so both photos appear already uploaded.
		String[] kv = { "truename", "张三", "identitynumber", idNumber, "schoolid", "2", "educationid", "1", "entertime", "2019.9",
				"leavetime", "2023.7", "studentid", "2019001", "pic", backend.url() + "/pic/a", "identitypic", backend.url() + "/pic/b" };
		for (int i = 0; i < kv.length; i += 2)
			u.put(kv[i], kv[i + 1]);
	}

	/** Taps the title bar's submit button and reads the toast. */
	static void submit(Activity activity, String message) {
		click(activity.findViewById(R.id.new_id_bar_bt_submit));
		assertEquals(message, toast());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks an item of the list in the latest dialog (ListDialogBuilder: a title, then the list). */
	public static void pick(int position) {
		ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(1);
		// populateItems makes the ListView create its row views; without it getChildAt(position)
		// would be null and the click would carry no view.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		settle();
	}

	/** The button of the hub's page that shows this text. */
	static View page(Activity hub, String text) {
		ViewGroup pager = (ViewGroup) hub.findViewById(R.id.new_viewpager);
		// The loop has no bound: if no page shows the text, getChildAt eventually returns null and
		// the call throws, failing the test.
		for (int i = 0;; i++)
			if (((TextView) pager.getChildAt(i).findViewById(R.id.new_id_pager_submit)).getText().toString().equals(text))
				return pager.getChildAt(i).findViewById(R.id.new_id_pager_submit);
	}

	/** Taps the button that opens the camera; the camera writes a JPEG to the file its intent names and answers OK. */
	public static void photo(Activity activity, View button) throws Exception {
		// Registered under the media authority before the tap, so the app's media store calls
		// reach MediaScanner.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		click(button);
		IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		// Skips any other activities started for a result until the image capture request comes
		// up.
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(req.intent.getAction()))
			req = shadowOf(activity).getNextStartedActivityForResult();
		Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 40x30 JPEG to the path in EXTRA_OUTPUT, which is where the app reads the photo
		// from after RESULT_OK.
		ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, null);
		settle();
	}

	/** The device's media store: Android asks it for the camera's output uri (the file stays); images inserted are kept in memory. */
	public static class MediaScanner extends ContentProvider {
		private int count;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Answers every call, whatever the method name, with a file Uri of the path given as
			// arg, under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// Numbers items from 1 upward because of the pre-increment: the first insert appends
			// 1, the second appends 2.
			Uri item = Uri.withAppendedPath(uri, "" + ++count);
			java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
			// Each item gets its own buffer. Writes through the resolver land in it, and every
			// read opens a new stream over the bytes written so far, so an image can be read back
			// more than once.
			shadowOf(getContext().getContentResolver()).registerOutputStream(item, data);
			shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> new java.io.ByteArrayInputStream(data.toByteArray()));
			return item;
		}

		/**
		 * The remaining operations do nothing: no type and no cursor are returned, update reports
		 * one row and delete reports none.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
		public int delete(Uri u, String s, String[] a) { return 0; }
	}

	@Test
	public void hubFillsTheQuotaAndOpensOnlyTheStepsThatAreOpen() throws Exception {
		Map<String, Object> u = login("13900000101", "0");
		ActivityController<XXBAttestationActivity> c = Robolectric.buildActivity(XXBAttestationActivity.class).setup();
		settle();
		XXBAttestationActivity hub = c.get();
		// A new user's progress reads 0 out of a quota of 1000.
		assertEquals("0/1000", text(hub, R.id.new_tv_probar_text) + "/" + text(hub, R.id.new_tv_probar_text_max));
		// The contacts step refuses until an identity exists, while the identity step starts its
		// screen.
		click(page(hub, "火速留下"));
		assertEquals("您还没有进行身份认证哦!!", toast());
		click(page(hub, "光速验证"));
		assertEquals(XXBIdCardActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		identity(u, "330106199901011234");
		// With the identity now in the backend, cycling the lifecycle as a return would makes the
		// hub reload, after which the contacts step opens.
		c.pause().stop().restart().resume(); // back from the identity screen
		settle();
		click(page(hub, "火速留下"));
		assertEquals(XXBContactInfoActivity.class.getName(), started(hub));
		click(hub.findViewById(R.id.new_id_bar_bt_back));
		assertTrue(hub.isFinishing());

		backend.audit("13900000101", true);
		PrefsUtils.saveCreditLevel(hub, "1");
		hub = launch(XXBAttestationActivity.class);
		// After the audit and credit level 1, the relaunched hub shows full progress and both
		// steps refuse edits.
		assertEquals(100, ((ProgressBar) hub.findViewById(R.id.new_up_info_probar)).getProgress());
		click(page(hub, "火速留下"));
		assertEquals("认证完成不能再修改哦!!", toast());
		click(page(hub, "光速验证"));
		Activity id = next(hub);
		assertEquals("认证完成的用户不能再修改资料哦!!", toast());
		// The identity screen still opens, read-only with submit disabled. The ids from identity()
		// show as the names the backend has for school 2 and education 1.
		assertTrue(texts(id).contains("张三 | 330106199901011234 | 学校 | 杭州师范大学 | 学历 | 本科 | 在校时间 | 2019.9-2023.7 | 2019001 | "));
		assertFalse(id.findViewById(R.id.new_id_bar_bt_submit).isEnabled());
	}

	@Test
	public void identityIsCheckedFieldByFieldThenSubmittedAndTheContactsFollow() throws Exception {
		Map<String, Object> u = login("13900000102", "0");
		Activity id = launch(XXBIdCardActivity.class);
		submit(id, "您还没有填写姓名!");
		type(id, R.id.new_info_idcard_name, "张三");
		submit(id, "您还没有填写身份证号");
		// 15 digits, or 17 digits and a digit or X
		String[] ids = { "33010619990101123", "3301061999010112X4", "33010619990101123A", "330106990101123", "33010619990101123x" };
		// The first three fail the format check. The last two pass it and move on to the school
		// check; the last ends in a lowercase x, so either case of X is accepted.
		for (int i = 0; i < ids.length; i++) {
			type(id, R.id.new_info_idcard_idcard, ids[i]);
			submit(id, i < 3 ? "身份证格式不正确" : "您还没有选择学校");
		}
		// the school list: sorted by pinyin under letters, narrowed by the filter box
		click(id.findViewById(R.id.new_info_idcard_school));
		// The request is taken before next() so the school screen's result can be handed back
		// against it.
		Intent request = shadowOf(id).getNextStartedActivityForResult().intent;
		Activity school = next(id);
		ListView list = (ListView) school.findViewById(R.id.country_lvcountry);
		StringBuilder shownSchools = new StringBuilder();
		collect(list, shownSchools);
		assertEquals("H | 杭州师范大学 | Z | 浙江大学 | 浙江工业大学 | ", shownSchools.toString());
		// The filter matches a pinyin fragment, narrowing the list to one school.
		type(school, R.id.filter_edit, "zhejianggong");
		settle();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(id).receiveResult(request, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
		assertEquals("浙江工业大学", text(id, R.id.new_info_idcard_school));
		submit(id, "您还没有选择学历");
		click(id.findViewById(R.id.new_info_idcard_education));
		// Position 2 in the education list is later stored as education id 1, so list positions
		// are not the ids.
		pick(2);
		submit(id, "您还没有选择入学/毕业日期");
		click(id.findViewById(R.id.new_info_idcard_time));
		AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dates.findViewById(R.id.datePickerStart)).updateDate(2019, 8, 1);
		((DatePicker) dates.findViewById(R.id.datePickerEnd)).updateDate(2023, 6, 1);
		click(dates.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("2019.9-2023.7", text(id, R.id.new_info_idcard_time));
		submit(id, "您还没有填写学号");
		type(id, R.id.new_info_idcard_number, "2019001");
		submit(id, "您还没有上传个人照片");
		photo(id, id.findViewById(R.id.new_info_idcard_pic));
		assertEquals("上传个人照片成功!", toast());
		submit(id, "您还没有上传证件照片");
		photo(id, id.findViewById(R.id.new_info_idcard_pic_cer));
		assertEquals("上传证件照片成功!", toast());
		// A second backend user already holds the ID number entered above, so the backend refuses
		// it; a different number then succeeds.
		identity(backend.addUser("13900000103", "abc123", "y"), "33010619990101123x");
		submit(id, "该身份证号码已提交审核!");
		type(id, R.id.new_info_idcard_idcard, "330106199901011230");
		submit(id, "提交身份信息成功!");
		// The chosen school is stored as id 3 and the education at position 2 as id 1.
		assertEquals("张三 330106199901011230 3 1 2019001", u.get("truename") + " " + u.get("identitynumber") + " " + u.get("schoolid") + " "
				+ u.get("educationid") + " " + u.get("studentid"));

		// A successful identity submit opens the contacts screen. Submitting contacts finishes
		// both screens and leaves auditstatus at 1.
		Activity contacts = next(id);
		type(contacts, R.id.new_info_contact_name1, "张父");
		type(contacts, R.id.new_info_phone1, "13900000199");
		click(contacts.findViewById(R.id.new_info_relation1));
		pick(0);
		submit(contacts, "提交认证信息成功,请耐心等待审核通过");
		assertTrue(contacts.isFinishing() && id.isFinishing());
		assertEquals("1", u.get("auditstatus"));
	}

	@Test
	public void contactsArePrefilledAndTheFirstContactIsChecked() throws Exception {
		Map<String, Object> u = login("13900000105", "0");
		// The contact name and phone saved in the backend prefill the first contact.
		identity(u, "330106199901011238");
		u.put("contact_name", "王母");
		u.put("contact_tel", "13900000198");
		Activity contacts = launch(XXBContactInfoActivity.class);
		assertEquals("王母 13900000198", text(contacts, R.id.new_info_contact_name1) + " " + text(contacts, R.id.new_info_phone1));
		// The relation is checked first, even when the name and phone are already filled in.
		submit(contacts, "请选择与联系人的关系");
		click(contacts.findViewById(R.id.new_info_relation1));
		pick(2);
		// Cases run in order: empty name, empty phone, a ten-digit phone, the user's own number
		// (the backend refuses it and its error code appears in the toast), then a valid contact.
		String[][] cases = { { "", "13900000198", "请填写第一联系人" }, { "王母", "", "请填写第一联系人电话号码" },
				{ "王母", "1390000019", "输入的电话号码格式不正确" }, { "王母", "13900000105", "提交认证信息失败(40001)" },
				{ "王母", "13900000198", "提交认证信息成功,请耐心等待审核通过" } };
		for (String[] c : cases) {
			type(contacts, R.id.new_info_contact_name1, c[0]);
			type(contacts, R.id.new_info_phone1, c[1]);
			submit(contacts, c[2]);
		}
		assertTrue(contacts.isFinishing());
		// Relation position 2 is saved as "3".
		assertEquals("3", u.get("contact_relation"));
	}

	@Test
	public void theTextNullAndTimesWithoutADotBreakNeitherTheHubNorTheIdentityScreen() throws Exception {
		Map<String, Object> u = login("13900000106", "0");
		XXBAttestationActivity hub = launch(XXBAttestationActivity.class);
		Bundle answer = new Bundle();
		// The hub's answer gives step as the text "null", which must still leave the quota shown
		// and progress at zero.
		answer.putString("json", "{\"errno\":0,\"data\":{\"quota\":\"1000\",\"initial\":\"0\",\"step\":\"null\"}}");
		// Calls the hub's data callback directly with code 214 and the JSON in the bundle, so no
		// request is made.
		hub.onDataLoaded(214, answer);
		assertEquals("0/1000", text(hub, R.id.new_tv_probar_text) + "/" + text(hub, R.id.new_tv_probar_text_max));

		identity(u, "330106199901011272");
		u.put("entertime", "2019-9"); // saved times without a dot
		u.put("leavetime", "2023-7");
		XXBIdCardActivity id = launch(XXBIdCardActivity.class);
		// Times without a dot are shown as saved, joined by a dash.
		assertEquals("张三 2019-9-2023-7", text(id, R.id.new_info_idcard_name) + " " + text(id, R.id.new_info_idcard_time));
		// Builds an identity answer where every field is the text "null". Delivering it under code
		// 216 must leave the name and time already shown unchanged.
		StringBuilder saved = new StringBuilder("{\"errno\":0,\"data\":{\"schoollist\":[]");
		for (String key : "truename identitynumber studentid schoolname schoolid entertime leavetime educationname educationid pic identitypic".split(" "))
			saved.append(",\"").append(key).append("\":\"null\"");
		answer.putString("json", saved + "}}");
		id.onDataLoaded(216, answer);
		assertEquals("张三 2019-9-2023-7", text(id, R.id.new_info_idcard_name) + " " + text(id, R.id.new_info_idcard_time));
	}
}
