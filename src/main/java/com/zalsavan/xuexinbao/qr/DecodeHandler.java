/*
 * Runs on the decode thread's looper. A decode message carries one preview frame, which is rotated
 * 90 degrees and passed to ZbarManager together with the activity's crop rectangle. On success it
 * may save a JPEG thumbnail of the crop, then posts decode_succeeded with the text to the
 * activity's handler. Otherwise it posts decode_failed, which leads to the next frame request. A
 * quit message stops the looper and so ends the thread.
 */
package com.zalsavan.xuexinbao.qr;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBQRCodeActivity;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler {

	XXBQRCodeActivity activity = null;

	DecodeHandler(XXBQRCodeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.decode:
				decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case R.id.quit:
				Looper.myLooper().quit();
				break;
		}
	}

	private void decodeFrame(byte[] data, int width, int height) {

		// Rotate the frame by 90 degrees
		byte[] rotatedData = new byte[data.length];
		// Only the first width*height bytes are moved; the rest of rotatedData stays zero.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) goes to row x, column height-1-y of the rotated image, whose rows
				// are height bytes long. For example, with width 4 and height 3, source (0,0)
				// lands at index 2.
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}

		}
		// Width and height swap so that they describe the rotated frame.
		int tmp = width;
		width = height;
		height = tmp;
		data = rotatedData;

		String resultStr = new ZbarManager().decode(data, width, height, true, activity.getCropLeft(),
				activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight());

		if (resultStr != null) {
			if (activity.isCropReady()) {
				// 保存图像
				CroppedYuvLuminanceSource source = new CroppedYuvLuminanceSource(data, width, height,
						activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight(), false);
				int[] pixels = source.renderThumbnail();
				int thumbWidth = source.getThumbnailWidth();
				Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(),
						Bitmap.Config.ARGB_8888);

				try {
					// The thumbnail replaces any earlier Qrcode.jpg in the Qrcode folder of
					// external storage; any failure is printed, and the result is still sent.
					String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qrcode/";
					File filepath = new File(path);
					if (!filepath.exists()) {
						filepath.mkdirs();
					}
					path += "Qrcode.jpg";
					File file = new File(path);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// When the activity has no handler, the result is dropped.
			if (activity.getHandler() != null) {
				Message msg = new Message();
				msg.obj = resultStr;
				msg.what = R.id.decode_succeeded;
				activity.getHandler().sendMessage(msg);
			}
		} else {

			if (activity.getHandler() != null) {
				activity.getHandler().sendEmptyMessage(R.id.decode_failed);
			}
		}
	}

}
