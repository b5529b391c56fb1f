/*
 * Reacts to a change in the pay-method radio group and saves the chosen mode through PrefsUtils.
 * It puts the select_true drawable on the right of the checked button, clears the other button's
 * drawables and records an event. Once the activity's payModeLoaded flag is set, a selection also
 * finishes the screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.utils.PrefsUtils;

class CutPayMethodCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final XXBCutPayActivity activity;
	
	CutPayMethodCheckListener(XXBCutPayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		RadioButton checkedButton = activity.findViewById(checkedId);	
		// One drawable is fetched per change and placed only on the button now checked.
		Drawable  drawable = activity.getResources().getDrawable(R.drawable.select_true);
		switch (checkedId)
		{
		case R.id.rb_alipay://支付宝
			PrefsUtils.savePayMode(activity.getApplicationContext(), MessageConstants.ALIPAY);
			checkedButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			activity.creditRadio.setCompoundDrawables(null, null, null, null);
			Intent intent = new Intent();
			intent.putExtra("zhifufangshi", "2");
			// Only the rb_alipay branch sets a result, result code 10 with zhifufangshi set to
			// "2"; the rb_xuexinbao branch leaves any earlier result as it was.
			activity.setResult(10, intent);
			if (activity.payModeLoaded)
			{
				activity.finish();
			}
			activity.recordEvent(activity.self, "200003", "选择了支付宝支付", 1);
			break;
			
		case R.id.rb_xuexinbao:
			PrefsUtils.savePayMode(activity.getApplicationContext(), MessageConstants.XUEXINBAO);
			checkedButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			activity.alipayRadio.setCompoundDrawables(null, null, null, null);
			if (activity.payModeLoaded)
			{
				activity.finish();
			}
			activity.recordEvent(activity.self, "200002", "选择了学信宝信用支付", 1);
			break;

		default:
			break;
		}
		
	}
}
