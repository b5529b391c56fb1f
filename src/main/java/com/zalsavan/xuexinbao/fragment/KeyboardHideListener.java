/*
 * Click listener that hides the soft keyboard. It uses the window token of the fragment's
 * rootView, so it closes the keyboard for the whole window that holds that view, whichever view
 * was tapped.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements View.OnClickListener {
    final XXBInfoImprPersFragment fragment;

    KeyboardHideListener(XXBInfoImprPersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
    }
}
