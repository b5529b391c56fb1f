/*
 * Callback that the numeric keyboard popup calls when its submit key is pressed.
 */
package com.zalsavan.xuexinbao.view.keyboard;

/**
 * 提交按钮外部监听类
 */
public interface KeyboardListener {
	public void onSubmit();
}
