/*
 * Maps a server result code to a dialog for the user and a boolean telling the caller whether to
 * go on. Code 0 always returns true with no dialog. handleResultCode and handleActivityResultCode
 * treat every other code as failure and show either a message or a cancel/confirm prompt. That
 * prompt's confirm button opens the pay-password reset or attestation screen after a network
 * check. checkResultContinue reacts only to a few codes and lets all others through.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;

import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.constant.MessageConstants;

public class ResponseCodeHandler {

    /**
     * Returns true only for 0. Any code not listed falls to the default branch and shows a generic
     * failure message, so a new server code needs its own case to get a specific text.
     */
    public static boolean handleResultCode(Context context, int code) {
        boolean success = true;;
        switch (code) {
            case 0:
                break;
            case 70005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.CONSUME_FAILED);
                break;
            case 80013:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.INSUFFICIENT_BALANCE);
                break;
            case 40009:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.PAY_PASSWORD_ERROR);
                break;
            case 40007:
                success = false;
                // Confirming opens the pay-password reset screen through
                // ForgetPayPwdContextListener, but only when a network is available.
                DialogHelper.showCancelConfirm(context, "提示", MessageConstants.ACCOUNT_LOCKED_MESSAGE,
                        new ForgetPayPwdContextListener(context));
                break;
            case 40016:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.DEVICE_CHANGED_MESSAGE);
                break;
            case 40017:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.ACCOUNT_FROZEN_MESSAGE);
                break;
            case 40013:
                // Codes 40013 and 40019 both lead to the attestation screen on confirm, through
                // AttestationContextListener and AttestationContextLauncher respectively.
                success = false;
                DialogHelper.showCancelConfirm(context, "您还未完善信息", MessageConstants.COMPLETE_INFO_PROMPT,
                        new AttestationContextListener(context));
                break;
            case 40019:
                success = false;
                DialogHelper.showCancelConfirm(context, "提示", MessageConstants.NOT_CREDIT_USER_MESSAGE,
                        new AttestationContextLauncher(context));
                break;
            case 80005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.WITHDRAW_FAILED);
                break;
            case 40006:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.REVIEW_REJECTED_MESSAGE);
                break;
            case 40005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.REVIEWING_MESSAGE);
                break;
            default:
                success = false;
                // The text is hard-coded here, whereas handleActivityResultCode uses
                // MessageConstants.REQUEST_ERROR.
                DialogHelper.showMessage(context, "请求失败!");
                break;
        }

        return success;
    }

    /**
     * Same table as handleResultCode, for an XXBBaseActivity, except that 40009 reports remaining
     * attempts from waitCount and unknown codes show MessageConstants.REQUEST_ERROR.
     */
    public static boolean handleActivityResultCode(XXBBaseActivity context, int code, int waitCount) {
        boolean success = true;;
        switch (code) {
            case 0:
                break;
            case 70005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.CONSUME_FAILED);
                break;
            case 80013:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.INSUFFICIENT_BALANCE);
                break;
            case 40009:
                success = false;
                // The count shown is waitCount minus one, e.g. waitCount 3 yields ",您还有2次机会!".
                DialogHelper.showMessage(context, MessageConstants.PAY_PASSWORD_ERROR +
                        ",您还有" + (waitCount-1) + "次机会!");
                break;
            case 40013:
                success = false;
                DialogHelper.showCancelConfirm(context, "您还未完善信息",
                        MessageConstants.COMPLETE_INFO_PROMPT, new AttestationActivityListener(context));
                break;
            case 40007:
                success = false;
                DialogHelper.showCancelConfirm(context, "提示",
                        MessageConstants.ACCOUNT_LOCKED_MESSAGE, new ForgetPayPwdActivityListener(context));
                break;
            case 40016:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.DEVICE_CHANGED_MESSAGE);
                break;
            case 40017:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.ACCOUNT_FROZEN_MESSAGE);
                break;
            case 40019:
                success = false;
                DialogHelper.showCancelConfirm(context, "提示", MessageConstants.NOT_CREDIT_USER_MESSAGE,
                        new AttestationActivityLauncher(context));
                break;
            case 80005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.WITHDRAW_FAILED);
                break;
            case 40006:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.REVIEW_REJECTED_MESSAGE);
                break;
            case 40005:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.REVIEWING_MESSAGE);
                break;
            default:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.REQUEST_ERROR);
                break;
        }

        return success;
    }

    /**
     * Returns false, with a dialog, only for 40007, 40016 and 40017. Every other code returns true
     * silently, including codes the other two methods reject: 70005 gives true here but false plus
     * the CONSUME_FAILED dialog in handleResultCode.
     */
    public static boolean checkResultContinue(Context context, int code) {
        boolean success = true;;
        switch (code) {
            case 0:
                break;
            case 40007:
                success = false;
                // Uses ForgetPayPwdContextLauncher rather than the Listener class; both start the
                // same reset screen after a network check.
                DialogHelper.showCancelConfirm(context, "提示", MessageConstants.ACCOUNT_LOCKED_MESSAGE,
                        new ForgetPayPwdContextLauncher(context));
                break;
            case 40016:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.DEVICE_CHANGED_MESSAGE);
                break;
            case 40017:
                success = false;
                DialogHelper.showMessage(context, MessageConstants.ACCOUNT_FROZEN_MESSAGE);
                break;
        }

        return success;
    }
}
