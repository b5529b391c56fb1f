package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes every key event so the dialog cannot be closed by keys

class KeyEventBlocker
        implements DialogInterface.OnKeyListener
{

    final UpdateDialog host;

    KeyEventBlocker(UpdateDialog updatedialog)
    {
        host = updatedialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return true;
    }
}
