package com.zalsavan.xuexinbao.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes every key event so the dialog cannot be closed by keys

class KeyEventBlocker
        implements DialogInterface.OnKeyListener
{

    final UpdateDialog host;

    KeyEventBlocker(UpdateDialog updateDialog)
    {
        host = updateDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return true;
    }
}
