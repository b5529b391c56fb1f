/*
 * Keeps the dialog's submit button disabled with grey text while the field holds fewer than six
 * characters, and enables it with white text at six or more. The same check runs before and after
 * each edit. afterTextChanged runs last and sees the new text, so its result is the one that
 * stays; the earlier check sees the old text.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final PayPasswordDialog dialog;

    PasswordTextWatcher(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < 6) { // 长度小于6
            dialog.submitButton.setEnabled(false);
            dialog.submitButton.setTextColor(Color.parseColor("#7eb0b6"));
        } else {
            dialog.submitButton.setEnabled(true);
            dialog.submitButton.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (s.length() < 6) { // 长度小于6
            dialog.submitButton.setEnabled(false);
            dialog.submitButton.setTextColor(Color.parseColor("#7eb0b6"));
        } else {
            dialog.submitButton.setEnabled(true);
            dialog.submitButton.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
