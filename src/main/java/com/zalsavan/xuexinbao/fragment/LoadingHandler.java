/*
 * Handler that shows or hides the fragment's loading dialog according to the message code: 1 shows
 * it with a loading message, and 2 dismisses it.
 */
package com.zalsavan.xuexinbao.fragment;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final XXBInfoImprPersFragment fragment;

    LoadingHandler(XXBInfoImprPersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog is shown only when startCount is exactly 1, and this case expects
                // loadingDialog to be set already.
                if (fragment.startCount == 1) {
                    fragment.loadingDialog.setMessage("正在加载");
                    fragment.loadingDialog.show();
                }
                break;
            case 2:
                // The null and isShowing checks let a code-2 message arrive safely before the
                // dialog exists or after it has closed.
                if (fragment.loadingDialog != null
                        && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                break;
        }
    }
}
