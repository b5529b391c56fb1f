/*
 * Writes straight into UpdateDialog's cancelled field, which the host can read after the dialog
 * closes. The dismiss happens before the flag is set.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;

// Dismisses the dialog and marks it as cancelled

class DismissClickListener
        implements DialogInterface.OnClickListener
{

    final UpdateDialog host;

    DismissClickListener(UpdateDialog updateDialog)
    {
        host = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        host.cancelled = true;
    }
}
