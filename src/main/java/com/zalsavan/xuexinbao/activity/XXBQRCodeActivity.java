/*
 * Runs a camera QR scanner that accepts only merchant payment codes and then opens the
 * amount-entry screen with the merchant id taken from the code. onResume opens the camera at once
 * if a preview surface already exists; otherwise it waits for surfaceCreated. initCamera maps the
 * on-screen crop box into camera pixels and exposes it through the crop getters before the
 * CaptureActivityHandler is built. onPause stops that handler and closes the camera, so every
 * resume starts a fresh handler. Each scan result goes through handleScanResult, which beeps,
 * vibrates and then checks the code.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.qr.CameraManager;
import com.zalsavan.xuexinbao.qr.CaptureActivityHandler;
import com.zalsavan.xuexinbao.qr.InactivityTimer;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

public class XXBQRCodeActivity extends XXBBaseActivity implements
		SurfaceHolder.Callback {
	/**
	 * Holds the last reminder dialog so that onNetworkError can dismiss it.
	 */
	Dialog dialog;
	CaptureActivityHandler captureHandler;
	private XXBQRCodeActivity activity = this;
	private int errorCode;
	/**
	 * The crop values are in camera pixels, not view pixels, and stay 0 until initCamera succeeds.
	 */
	private int cropLeft = 0;
	private int cropTop = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private RelativeLayout captureContainer = null;
	private RelativeLayout cropLayout = null;
	private boolean cropReady = false;
	boolean enabled = true;
	/**
	 * Sampled only once in onCreate, so a connection that changes while the screen stays open is
	 * not seen.
	 */
	private boolean networkAvailable=false;

	public void setCropLeft(int cropLeft) {
		this.cropLeft = cropLeft;
	}

	// 加载成功
	@Override
	public void onDataLoaded(int requestCode, Bundle responseData) {
		String json = responseData.getString("json");
		if (RequestCodes.MAIN_USER_STATE == requestCode) {
			// A missing or non-numeric "errno" is swallowed, and errorCode keeps its previous
			// value.
			try {
				JSONObject response = new JSONObject(json);
				errorCode = Integer.parseInt(response.getString("errno").trim());
			} catch (Exception e) {
			}
		}
	}
	
	public void handleScanResult(String result) {
		// Resets the inactivity timer on every result, including a rejected one.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		if ("".equals(result)) {
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.prompt_dimension_error);
		} else {
			boolean isPayHost=result.contains("http://www.studentpay.example/");
			boolean isMerchant= result.contains("merchant");
			// Both checks must pass: the text must contain the payment host prefix and the word
			// "merchant"; any other QR content only shows the reminder dialog.
			if (!isPayHost  || !isMerchant) {
				showReminderDialog("扫描不是商家二维码");
			} else {
				// 检验错误是否继续
				if (ResponseCodeHandler.checkResultContinue(this,
						XXBMainActivity.errorCode)) {
						// merchant id follows the last "ant_" in the scanned URL
						String merchantid = result.substring(result.lastIndexOf("ant_") + 4,
						result.length());
					// The id is the text after the last "ant_"; for a result ending in
					// "merchant_123" the "ant_" inside "merchant_" gives "123". Without a network
					// the toast shows and the scanner stays open.
					if(networkAvailable){
						Intent intent = new Intent(this, XXBInputMoneyActivity.class);
						intent.putExtra("merchantid", merchantid);
						startActivity(intent);
						// Closes the scanner so that going back from amount entry does not return
						// to a camera screen.
						finish();
					}else{
	        			ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	        		}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		// CameraManager.getInstance is used in onPause and initCamera, so init must run before the
		// first resume.
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		networkAvailable=NetworkUtils.isNetworkAvailable(activity);

		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

		findViewById(R.id.app_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.app_center)).setText(R.string.dimension_code);
		findViewById(R.id.app_back).setOnClickListener(new QRCodeCloseListener(this));


		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		// Slides the scan line from the top of its parent to 90% of the parent's height over 1500
		// ms, linearly, reversing forever.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(mAnimation);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the handler before the camera driver is closed; initCamera then builds a new one
		// on resume because captureHandler is null.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated will
		// open it once the surface exists.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are needed for camera preview on old Android versions; later
			// versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal (silent or vibrate) turns the beep off for this
		// resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Must follow the playBeep decision, because prepareBeep builds a player only when
		// playBeep is true.
		prepareBeep();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice for one surface lifetime.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is released in onPause.
		hasSurface = false;

	}

	public void setCropReady(boolean b) {
		this.cropReady = b;

	}
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
			Point point = CameraManager.getInstance().getCameraResolution();

			// The resolution's axes are swapped so that camera width lines up with the portrait
			// container's width.
			int cameraWidth = point.y;
			int cameraHeight = point.x;

			// Scales view coordinates into camera pixels, multiplying before dividing to keep
			// integer precision; a crop left of 180 in a 1080-wide container with cameraWidth 720
			// gives 180*720/1080 = 120.
			int left = cropLayout.getLeft() * cameraWidth
					/ captureContainer.getWidth();
			int top = cropLayout.getTop() * cameraHeight
					/ captureContainer.getHeight();

			int width = cropLayout.getWidth() * cameraWidth
					/ captureContainer.getWidth();
			int height = cropLayout.getHeight() * cameraHeight
					/ captureContainer.getHeight();

			// 设置裁剪区域
			setCropLeft(left);
			setCropTop(top);
			setCropWidth(width);
			setCropHeight(height);
			// 设置是否需要截图
			setCropReady(true);

		} catch (IOException ioe) {
			// On a camera failure the method returns before a handler exists, so no decoding runs
			// and getHandler stays null.
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.get_amera_info_error);
			return;
		} catch (RuntimeException e) {
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.get_amera_info_error);
			return;
		}
		// An existing handler is kept, so a repeated call never starts a second one.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this);
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new QRCodeCompletionListener(
			this);

	private void playBeepAndVibrate() {
		// beepPlayer is null when the beep is disabled or preparing the sound failed, and then
		// only the vibration runs.
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every scan result.
			vibrator.vibrate(200);
		}
	}

	private void prepareBeep() {
		// The player is built once and reused on later resumes; a resume in silent mode keeps any
		// player built earlier.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			// 获取声音文件
			AssetFileDescriptor file = getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				// 设置声音文件到播放器
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has taken the file range.
				file.close();
				beepPlayer.setVolume(0.5f, 0.5f);
				beepPlayer.prepare();
			} catch (IOException ioe) {
				// Nulling the player makes playBeepAndVibrate skip the sound for this screen
				// instance.
				beepPlayer = null;
			}
		}
	}

	public boolean isCropReady() {
		return cropReady;
	}

	public int getCropLeft() {
		return cropLeft;
	}

	public int getCropTop() {
		return cropTop;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	/**
	 * Returns null before the camera opens successfully and after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void setCropTop(int cropTop) {
		this.cropTop = cropTop;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	private void showReminderDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.reminder_user, null);
		TextView messageText = (TextView) view.findViewById(R.id.edit_message);
		final Button cancelButton = (Button) view.findViewById(R.id.button1);
		final Button confirmButton = (Button) view.findViewById(R.id.button2);

		messageText.setText(message);
		builder.setView(view);
		builder.create();
		// The buttons are set up after show(); cancel and confirm each get their own rescan or
		// restart listener.
		dialog = builder.show();

		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new QRCodeRescanListener(this));

		confirmButton.setText(R.string.confirm);
		confirmButton.setOnClickListener(new QRCodeRestartListener(this));
	}

	@Override
	public void onNetworkError() {
		// Closes any open reminder dialog before the no-network toast.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}
}
