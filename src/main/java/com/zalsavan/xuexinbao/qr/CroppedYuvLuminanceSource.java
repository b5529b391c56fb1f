/*
 * A LuminanceSource whose every read and thumbnail call is delegated to a PlanarYUVLuminanceSource
 * built over the same crop.
 */
package com.zalsavan.xuexinbao.qr;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 相机帧（YUV）裁剪区域的亮度数据及其缩略图，由 zxing 的 PlanarYUVLuminanceSource 完成
 */
final class CroppedYuvLuminanceSource extends LuminanceSource {

	private final PlanarYUVLuminanceSource source;

	CroppedYuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width,
			int height, boolean reverseHorizontal) {
		// Passing the crop size makes getWidth and getHeight report the cropped area, not the full
		// frame.
		super(width, height);
		// The wrapped source checks that the crop fits inside dataWidth by dataHeight and throws
		// if it does not.
		source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height,
				reverseHorizontal);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}

	/** 裁剪区域缩小一半的灰度图（ARGB） */
	int[] renderThumbnail() {
		return source.renderThumbnail();
	}

	int getThumbnailWidth() {
		return source.getThumbnailWidth();
	}

	int getThumbnailHeight() {
		return source.getThumbnailHeight();
	}
}
