package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;

// Dismisses the dialog and marks it as cancelled

class DismissClickListener
        implements DialogInterface.OnClickListener
{

    final UpdateDialog host;

    DismissClickListener(UpdateDialog updatedialog)
    {
        host = updatedialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        host.cancelled = true;
    }
}
