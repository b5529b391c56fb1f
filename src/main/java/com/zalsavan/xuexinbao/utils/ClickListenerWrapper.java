/*
 * Forwards clicks to the wrapped listener, so a null listener becomes a click that does nothing
 * instead of a NullPointerException.
 */
package com.zalsavan.xuexinbao.utils;

import android.view.View;

class ClickListenerWrapper implements View.OnClickListener {
    private final View.OnClickListener listener;

    ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onClick(v);
        }
    }
}
