/*
 * Receives the three user actions of the payment password dialog: forgot password, back, and
 * submit.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

public interface PayPasswordCallback {
    /**
     * 忘记密码点击回调事件
     */
    void onForgotPassword();

    /**
     * 返回按钮点击回调事件
     */
    void onBack();

    /**
     * 确定按钮点击回调事件
     */
    void onSubmit();
}
