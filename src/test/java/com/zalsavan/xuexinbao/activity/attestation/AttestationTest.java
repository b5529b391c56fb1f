package com.zalsavan.xuexinbao.activity.attestation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class AttestationTest extends JobTestBase {

	private static Map<String, Object> login(String tel) {
		Context context = RuntimeEnvironment.getApplication();
		Map<String, Object> u = backend.addUser(tel, "abc123", "x");
		PrefsUtils.saveUserId(context, (String) u.get("userid"));
		PrefsUtils.saveCreditLevel(context, "0");
		return u;
	}

	/** The camera writes a real JPEG to the file the intent names, then answers RESULT_OK. */
	public static void photo(Activity activity, android.view.View button) throws Exception {
		org.robolectric.Robolectric.buildContentProvider(MediaScanner.class).create(android.provider.MediaStore.AUTHORITY);
		click(button);
		ShadowActivity.IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(req.intent.getAction()))
			req = shadowOf(activity).getNextStartedActivityForResult();
		System.out.println(System.currentTimeMillis()%100000+" camera intent: " + req.intent + " out=" + req.intent.getParcelableExtra("output"));
		File f = new File(((android.net.Uri) req.intent.getParcelableExtra("output")).getPath());
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "jpg", f);
		shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, null);
		settle();
	}

	public static String shown() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.toast_textview)).getText().toString();
	}

	/** The device's media store: Android asks it for the camera's output uri (the file stays); images inserted are kept in memory. */
	public static class MediaScanner extends android.content.ContentProvider {
		private int count;

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
			android.net.Uri item = android.net.Uri.withAppendedPath(uri, "" + ++count);
			java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
			shadowOf(getContext().getContentResolver()).registerOutputStream(item, data);
			shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> new java.io.ByteArrayInputStream(data.toByteArray()));
			return item;
		}

		public boolean onCreate() { return true; }
		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(android.net.Uri u) { return null; }
		public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 1; }
	}


	/** Picks the item of the list in the latest dialog. */
	public static void pick(int position) {
		ListView list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		settle();
	}

	static ListView list(android.view.View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	@Test
	public void explore() throws Exception {
		System.out.println("start " + System.currentTimeMillis()%100000);
		Map<String, Object> u = login("13900000001");
		long t=System.currentTimeMillis();
		XXBIdCardActivity id = launch(XXBIdCardActivity.class);
		System.out.println("launch took " + (System.currentTimeMillis()-t) + " pending " + com.lidroid.xutils.HttpUtils.PENDING.get()+ " idle " + shadowOf(android.os.Looper.getMainLooper()).isIdle());
		t=System.currentTimeMillis(); settle(); System.out.println("settle took " + (System.currentTimeMillis()-t));
		t=System.currentTimeMillis(); shadowOf(android.os.Looper.getMainLooper()).idle(); System.out.println("idle took " + (System.currentTimeMillis()-t)+ " idle " + shadowOf(android.os.Looper.getMainLooper()).isIdle());

		type(id, R.id.new_info_idcard_name, "张三");
		type(id, R.id.new_info_idcard_idcard, "33010619990101123X");
		click(id.findViewById(R.id.new_info_idcard_school));
		ShadowActivity.IntentForResult req = shadowOf(id).peekNextStartedActivityForResult();
		XXBIdCardSchoolActivity school = (XXBIdCardSchoolActivity) next(id);
		System.out.println(System.currentTimeMillis()%100000+" SCHOOL: " + texts(school));
		type(school, R.id.filter_edit, "zhe");
		settle();
		System.out.println(System.currentTimeMillis()%100000+" SCHOOL filtered: " + texts(school));
		ListView list = (ListView) school.findViewById(R.id.country_lvcountry);
		list.performItemClick(list.getChildAt(1), 1, 1);
		System.out.println(System.currentTimeMillis()%100000+" result " + shadowOf(school).getResultCode() + " finishing " + school.isFinishing());
		shadowOf(id).receiveResult(req.intent, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
		click(id.findViewById(R.id.new_info_idcard_education));
		System.out.println(System.currentTimeMillis()%100000+" dialog " + dialogTexts());
		pick(2);
		System.out.println("T0 " + System.currentTimeMillis()%100000 + " pending " + com.lidroid.xutils.HttpUtils.PENDING.get()+ " idle " + shadowOf(android.os.Looper.getMainLooper()).isIdle());
		id.findViewById(R.id.new_info_idcard_time).performClick();
		{ org.robolectric.shadows.ShadowLooper l = shadowOf(android.os.Looper.getMainLooper()); int n=0; while(!l.isIdle() && n<50){ l.idle(); n++;} System.out.println("n=" + n + " pend " + com.lidroid.xutils.HttpUtils.PENDING.get() + " next " + l.getNextScheduledTaskTime() + " now " + android.os.SystemClock.uptimeMillis()); }
		AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println(System.currentTimeMillis()%100000+" dates " + dialogTexts());
		dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		type(id, R.id.new_info_idcard_number, "2019001");
		photo(id, id.findViewById(R.id.new_info_idcard_pic));
		System.out.println(System.currentTimeMillis()%100000+" after photo toast=" + shown());
		photo(id, id.findViewById(R.id.new_info_idcard_pic_cer));
		System.out.println(System.currentTimeMillis()%100000+" after photo2 toast=" + shown());
		click(id.findViewById(R.id.new_id_bar_bt_submit));
		System.out.println(System.currentTimeMillis()%100000+" after submit toast=" + shown() + " started " + started(id) + " user " + u);
		System.out.println(System.currentTimeMillis()%100000+" ID: " + texts(id));
	}
}
