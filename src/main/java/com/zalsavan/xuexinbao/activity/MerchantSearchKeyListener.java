/*
 * Handles Enter in the merchant search box: on key release it hides the soft keyboard. Empty input
 * shows a toast prompt. Otherwise it opens XXBSearchMerchantActivity with the trimmed text under
 * sousuoneirong and records an event.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class MerchantSearchKeyListener implements View.OnKeyListener 
{
	final XXBMerchantActivity activity;
	
	MerchantSearchKeyListener(XXBMerchantActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Matching only ACTION_UP makes one Enter press act once, not on both down and up.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
        {
			 InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
             
        	 // 隐藏软键盘
             imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	
        	String searchContent = activity.searchEdit.getText().toString().trim();
        	
        	if (TextUtils.isEmpty(searchContent))
        	{
        		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.string_select_content);
        	}
        	else
        	{
        		// 这里应该跳转到搜索结果界面
            	Intent searchIntent = new Intent(activity, XXBSearchMerchantActivity.class);
            	searchIntent.putExtra("sousuoneirong", searchContent);
            	activity.startActivity(searchIntent);
            	activity.recordEvent(activity.activity, "100015", "商户界面搜索按钮", 1);
        	}
        }
		// Returning false leaves the key event unconsumed, so the field's default Enter handling
		// still runs.
		return false;
	}
}
