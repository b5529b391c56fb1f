package com.zalsavan.xuexinbao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavan.xuexinbao.JobTestBase;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.attestation.AttestationTest;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

public class InfoImprTest extends JobTestBase {

	/** The wizard page that holds this view. */
	static View page(XXBInfoImprMainActivity wizard, int id) {
		ViewGroup pager = (ViewGroup) wizard.findViewById(R.id.personal_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(id) != null)
				return pager.getChildAt(i);
		return null;
	}

	static void set(View page, int id, String text) {
		((android.widget.TextView) page.findViewById(id)).setText(text);
	}

	@Test
	public void explore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Map<String, Object> u = backend.addUser("13900000011", "abc123", "x");
		PrefsUtils.saveUserId(context, (String) u.get("userid"));
		PrefsUtils.savePhoneNumber(context, "13900000011");
		u.put("truename", "王五"); u.put("identitynumber", "330106199901011299"); u.put("sex", "0");
		org.robolectric.shadows.ShadowLog.stream = System.out;
		XXBInfoImprMainActivity w;
		synchronized (backend) {
			w = org.robolectric.Robolectric.buildActivity(XXBInfoImprMainActivity.class).setup().get();
		}
		settle();
		System.out.println("prefill: " + texts(w) + " dialog: " + dialogTexts());
		org.robolectric.shadows.ShadowLog.stream = null;
		if (true) return;
		ViewPager pager = (ViewPager) w.findViewById(R.id.personal_viewpager);
		System.out.println("W: " + texts(w) + " item " + pager.getCurrentItem() + " children " + pager.getChildCount());
		View p1 = page(w, R.id.card_id);
		set(p1, R.id.name, "李四");
		click(p1.findViewById(R.id.relativeLayout1));
		AttestationTest.pick(0);
		set(p1, R.id.card_id, "330106199901011234");
		click(p1.findViewById(R.id.button1));
		System.out.println("after 1: " + AttestationTest.shown() + " item " + pager.getCurrentItem());
		View p2 = page(w, R.id.xuehao);
		StringBuilder b = new StringBuilder(); collect(p2, b); System.out.println("p2: " + b);
		click(p2.findViewById(R.id.relativeLayout1));
		System.out.println("dlg " + dialogTexts());
		AttestationTest.pick(0);
		click(p2.findViewById(R.id.relativeLayout2));
		AttestationTest.pick(1);
		click(p2.findViewById(R.id.relativeLayout3));
		AttestationTest.pick(0);
		click(p2.findViewById(R.id.relativeLayout4));
		AttestationTest.pick(0);
		click(p2.findViewById(R.id.relativeLayout5));
		AttestationTest.pick(0);
		set(p2, R.id.xuehao, "2019002");
		b = new StringBuilder(); collect(p2, b); System.out.println("p2: " + b);
		click(p2.findViewById(R.id.button1));
		System.out.println("after 2: " + AttestationTest.shown() + " item " + pager.getCurrentItem() + " user " + u);
		View p3 = page(w, R.id.phonenumber);
		click(p3.findViewById(R.id.relativeLayout4));
		AttestationTest.pick(0);
		set(p3, R.id.name, "李父");
		set(p3, R.id.phonenumber, "13900000012");
		click(p3.findViewById(R.id.submit));
		System.out.println("after 3: " + AttestationTest.shown() + " item " + pager.getCurrentItem());
		View p4 = page(w, R.id.vvvvbutton);
		AttestationTest.photo(w, p4.findViewById(R.id.getPersonalPic));
		System.out.println("after pic: " + AttestationTest.shown());
		AttestationTest.photo(w, p4.findViewById(R.id.getzhengjianPic));
		System.out.println("after pic2: " + AttestationTest.shown());
		click(p4.findViewById(R.id.vvvvbutton));
		System.out.println("after 4: " + AttestationTest.shown() + " item " + pager.getCurrentItem());
		View p5 = page(w, R.id.passwords);
		set(p5, R.id.password, "123456");
		set(p5, R.id.passwords, "123456");
		click(p5.findViewById(R.id.next));
		System.out.println("after 5: " + AttestationTest.shown() + " started " + started(w) + " finishing " + w.isFinishing() + " user " + u);
	}
}
