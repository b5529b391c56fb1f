/*
 * Covers pay-password recovery for a frozen account. The update screen offers recovery, and the
 * forget screen requires an ID photo before it uploads and sets the backend user's retrieve to
 * "1", after which a second application is refused. AttestationTest's login and photo set up the
 * user and attach the picture. The local press walks the view tree and clicks the first TextView
 * whose text matches.
 */
package com.zalsavan.xuexinbao.activity;

import static com.zalsavan.xuexinbao.activity.attestation.AttestationTest.login;
import static com.zalsavan.xuexinbao.activity.attestation.AttestationTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;

// the photo goes through the media store, whose image decoder needs real graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPayPwdTest extends JobTestBase {

	/** Clicks the view under root that shows this text. */
	static boolean press(View root, String text) {
		// Returns what performClick returns, so a matching text without a click listener does not
		// stop the search; the children are tried next.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root.performClick();
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (press(((ViewGroup) root).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void frozenAccountAppliesWithAnIdPhotoOnce() throws Exception {
		Map<String, Object> u = login("13900000121", "1");
		// Setting paylock to "1" makes the update screen show its frozen-account dialog on launch.
		u.put("paylock", "1");
		Activity update = launch(XXBUpdatePayPwdActivity.class);
		assertTrue(dialogTexts().contains("账号已冻结,是否申请找回密码?"));
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Activity forget = next(update);
		View submit = forget.findViewById(R.id.submit);
		click(submit);
		assertEquals("没有照片", toast());
		photo(forget, forget.findViewById(R.id.getzhengjianPic));
		// Two taps in a row: the second comes while the first upload is pending and only gets the
		// wait toast. settle then lets the upload finish.
		submit.performClick();
		submit.performClick();
		assertEquals("照片正在上传，请稍候", toast());
		settle();
		assertEquals("照片提交成功,请耐心等待审核", toast());
		assertTrue(forget.isFinishing());
		assertEquals("1", u.get("retrieve"));

		// Once retrieve is "1", a new application is refused and the screen finishes.
		forget = launch(XXBForgetPayPwdActivity.class);
		photo(forget, forget.findViewById(R.id.getzhengjianPic));
		click(forget.findViewById(R.id.submit));
		assertEquals("您的申请正在审核中,请耐心等待", toast());
		assertTrue(forget.isFinishing());
	}

	@Test
	public void aFailedUploadCanBeSentAgain() throws Exception {
		Map<String, Object> u = login("13900000122", "1");
		Activity forget = launch(XXBForgetPayPwdActivity.class);
		photo(forget, forget.findViewById(R.id.getzhengjianPic));
		// The first upload fails offline and leaves the screen open with its photo, so a second
		// tap sends it again.
		offline(() -> click(forget.findViewById(R.id.submit)));
		assertEquals("网络不可用，请检查网络连接", toast());
		click(forget.findViewById(R.id.submit));
		assertEquals("照片提交成功,请耐心等待审核", toast());
		assertEquals("1", u.get("retrieve"));
	}
}
