package com.zalsavan.xuexinbao.qr;

import android.os.Handler;
import android.os.Message;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBQRCodeActivity;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 *
 */
public final class CaptureActivityHandler extends Handler {
	DecodeThread decodeThread = null;
	XXBQRCodeActivity activity = null;
	private State state;

	/**
	 * State starts at SUCCESS so that restartPreview's guard passes and the first frame and focus
	 * are requested. Preview is started first because frame requests are ignored until it runs.
	 */
	public CaptureActivityHandler(XXBQRCodeActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();		
		state = State.SUCCESS;
		
		// Start ourselves capturing previews and decoding.
		CameraManager.getInstance().startPreview();
		restartPreview();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.restart_preview:
				restartPreview();
				break;
			case R.id.decode_succeeded:

				// SUCCESS stops the frame loop, because only decode_failed requests the next
				// frame. It resumes on restart_preview.
				state = State.SUCCESS;

				activity.handleScanResult((String)message.obj);

				break;
			case R.id.decode_failed:
				// We're decoding as fast as possible, so when one decode fails,
				// start another.
				state = State.PREVIEW;
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
				
				break;

			case R.id.auto_focus:
				// The autofocus chain keeps going only while in PREVIEW. After a result or a quit
				// it stops at the next message.
				if (state == State.PREVIEW) {
					CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
				}
				break;
		}
	}

	public void quitSynchronously() {
		// DONE also makes restartPreview and autofocus messages already in flight do nothing.
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		// Be absolutely sure we don't send any queued up messages
		this.removeMessages(R.id.decode_succeeded);
		this.removeMessages(R.id.decode_failed);
		this.removeMessages(R.id.decode);
		this.removeMessages(R.id.auto_focus);
	}

	private void restartPreview() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(
					decodeThread.getHandler(), R.id.decode);
			CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
		}
	}
}
