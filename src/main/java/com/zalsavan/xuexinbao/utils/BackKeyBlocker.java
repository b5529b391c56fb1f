package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes every key event so the dialog cannot be closed by keys

class BackKeyBlocker
        implements DialogInterface.OnKeyListener
{

    final UpdateDialog host;

    BackKeyBlocker(UpdateDialog updatedialog)
    {
        host = updatedialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return true;
    }
}
