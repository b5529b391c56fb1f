package com.zalsavan.xuexinbao.shoushi;

import java.util.List;

/**
 * 手势九宫格的回调
 */
public interface GesturePatternListener {

	/** 手指按下，开始绘制 */
	void onPatternStart();

	/** 图案被清除（手势取消） */
	void onPatternCancelled();

	/** 新连上一个点，pattern 为目前已连的点 */
	void onPatternProgress(List pattern);

	/** 手指抬起，绘制完成 */
	void onPatternComplete(List pattern);
}
