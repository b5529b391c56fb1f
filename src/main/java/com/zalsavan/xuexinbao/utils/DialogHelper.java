/*
 * Static shortcuts that show a one- or two-button AlertDialogBuilder dialog with a message. Each
 * method calls builder() first, then sets the title, message and buttons, marks the dialog
 * non-cancelable, and calls show() last. ResponseCodeHandler routes its error dialogs through
 * showMessage and showCancelConfirm.
 */
package com.zalsavan.xuexinbao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zalsavan.xuexinbao.view.AlertDialogBuilder;

public class DialogHelper {

    @SuppressLint("NewApi")
    public static void showMessage(Context context, String messageText) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.builder();
        builder.setTitle("提示");
        builder.setMsg(messageText);
        builder.setCancelable(false);

        builder.setPositiveButton("确定",null);

        builder.show();
    }

    /**
     * Like showMessage, but runs the listener when the confirm button is tapped. The listener goes
     * to the builder unwrapped, so a null one behaves as in showMessage.
     */
    public static void showMessageWithListener(Context context, String messageText, View.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.builder();
        builder.setTitle("提示");
        builder.setMsg(messageText);
        builder.setCancelable(false);

        builder.setPositiveButton("确定", listener);

        builder.show();
    }

    public static void showTitledMessage(Context context, String title,
                                         String messageText, View.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.builder();
        builder.setTitle(title);
        builder.setMsg(messageText);
        builder.setCancelable(false);

        // Wrapping means the builder always receives a non-null listener, even when the caller
        // passes null.
        ClickListenerWrapper wrapper = new ClickListenerWrapper(listener);
        builder.setPositiveButton("确定", wrapper);

        builder.show();
    }


    /**
     * Two-button variant where only the confirm button, labelled by confirmButtonText, runs the
     * listener.
     */
    public static void showTitledConfirmCancel(Context context, String title,
                                               String messageText, String confirmButtonText,
                                               View.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.builder();
        builder.setTitle(title);
        builder.setMsg(messageText);
        builder.setCancelable(false);

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton(confirmButtonText, listener);

        builder.show();
    }

    /**
     * Same as showTitledConfirmCancel but with a fixed confirm label. ResponseCodeHandler uses it
     * for its cancel/confirm prompts.
     */
    public static void showCancelConfirm(Context context, String title,
                                         String messageText, View.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.builder();
        builder.setTitle(title);
        builder.setMsg(messageText);
        builder.setCancelable(false);

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", listener);

        builder.show();
    }
}
