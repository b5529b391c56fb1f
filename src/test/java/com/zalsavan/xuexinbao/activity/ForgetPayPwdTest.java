package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.AttestationTest;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ForgetPayPwdTest extends JobTestBase {

	@Test
	public void explore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Map<String, Object> u = backend.addUser("13900000021", "abc123", "x");
		u.put("paylock", "1");
		PrefsUtils.saveUserId(context, (String) u.get("userid"));
		Activity upd = launch(XXBUpdatePayPwdActivity.class);
		System.out.println("dialog: " + dialogTexts());
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		press(d.getWindow().getDecorView(), "确定");
		settle();
		Activity f = next(upd);
		System.out.println("F: " + texts(f));
		click(f.findViewById(R.id.submit));
		System.out.println("no photo: " + AttestationTest.shown());
		AttestationTest.photo(f, f.findViewById(R.id.getzhengjianPic));
		System.out.println("photo: " + AttestationTest.shown());
		try {
			java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory() + "/xuexinbao//findPassword.jpg");
			System.out.println("exists " + file.exists() + " " + file.length());
			org.robolectric.shadows.ShadowLog.stream = System.out;
			String s = android.provider.MediaStore.Images.Media.insertImage(f.getContentResolver(), file.getAbsolutePath(), null, null);
			System.out.println("insert -> " + s);
			System.out.println("bmp " + android.graphics.BitmapFactory.decodeStream(f.getContentResolver().openInputStream(android.net.Uri.parse(s)), null, new android.graphics.BitmapFactory.Options()));
		} catch (Throwable t) { t.printStackTrace(System.out); }
		click(f.findViewById(R.id.submit));
		System.out.println("submit: " + AttestationTest.shown() + " finishing " + f.isFinishing() + " retrieve " + u.get("retrieve"));
	}

	static boolean press(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			v.performClick();
			return true;
		}
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (press(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
