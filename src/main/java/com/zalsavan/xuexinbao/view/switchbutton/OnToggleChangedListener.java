/*
 * A callback interface that ToggleButton calls with its new state after a click flips it.
 */
package com.zalsavan.xuexinbao.view.switchbutton;

/**
 * 开关被点击切换后回调，on 为新状态
 */
public interface OnToggleChangedListener {
	public void onCheckedChanged(boolean on);
}
