/*
 * Confirms the payment password typed into the dialog: an empty entry shows a prompt and keeps the
 * dialog open, otherwise payment is submitted, the field is cleared and the dialog is dismissed.
 */
package com.zalsavan.xuexinbao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class  PayPwdConfirmListener implements View.OnClickListener{
	private final EditText passwordInput;
	final  XXBMerchantPayActivity activity;
	
PayPwdConfirmListener(XXBMerchantPayActivity activity, EditText passwordText){
		this.activity=activity;
	this.passwordInput=passwordText;
}
	@Override
	public void onClick(View view) {
		// The trimmed entry is stored on the activity before submitPayment is called, so the
		// activity field already holds it at that point.
		activity.payPassword = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.payPassword)) {
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.prompt_input_pay_pwd);
		}else{
		    activity.submitPayment();
			passwordInput.setText(null);
		    activity.passwordDialog.dismiss();
		}
	}

}
