/*
 * Runnable that sends an empty message to the dialog's handler, so DialogHandler then shows the
 * keyboard on a later message-queue turn.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

class DelayedShowTask implements Runnable {
    final PayPasswordDialog dialog;

    DelayedShowTask(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        android.os.Message m = dialog.handler.obtainMessage();
        dialog.handler.sendMessage(m);
    }
}
