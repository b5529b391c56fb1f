package com.zalsavan.xuexinbao.activity.attestation.a;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click on the page's submit button to the listener given to setSubmitAction, and
 * keeps a reference to the owning MyInfoPage.
 */
class SubmitClickWrapper implements OnClickListener {
    final MyInfoPage page;
    private final OnClickListener listener;

    SubmitClickWrapper(MyInfoPage page, OnClickListener listener) {
        super();
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A null listener passed to setSubmitAction throws here on the first click.
        listener.onClick(view);
    }
}
