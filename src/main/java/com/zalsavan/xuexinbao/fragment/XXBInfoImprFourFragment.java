/*
 * Lets the user photograph themselves and an identity document with the camera app, uploads each
 * picture, and then advances the flow. Each thumbnail click starts the camera with its own request
 * code and output file on external storage. onActivityResult reads that file back, picks a
 * downsampling factor from its formatted size, and decodes it. It then shows the image and posts
 * it Base64-encoded with a type of 0 or 1 and the user id. Submit requires both uploaded flags,
 * then opens the pay-password screen or broadcasts a step-select intent. A PhotoLoadReceiver
 * listens for Personal04Fragment broadcasts between onStart and onStop.
 */
package com.zalsavan.xuexinbao.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBInfoImprMainActivity;
import com.zalsavan.xuexinbao.activity.XXBUpdatePayPwdActivity;
import com.zalsavan.xuexinbao.net.ApiClient;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.BitmapBase64Encoder;
import com.zalsavan.xuexinbao.utils.FileSizeUtil;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class XXBInfoImprFourFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult; capturePhoto and onActivityResult both use
	 * them to tell the personal photo from the ID photo.
	 */
	private int personalPicRequestCode = 900;
	private int idPicRequestCode = 901;
	public Handler handler = new PhotoUploadHandler(this);
	private Button submitButton;
	AesCipher encryptor;
	private String tempPath;
	/**
	 * These flags gate the submit button. They start false and no method in this class assigns
	 * them, while the fields are package-visible and the callbacks and handler receive this
	 * fragment.
	 */
	boolean personalPicUploaded = false;
	boolean idPicUploaded = false;
	LoadingDialog uploadDialog;

	ImageView idPicView;
	ImageView personalPicView;

	private PhotoLoadReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal04, container, false);
		uploadDialog = new LoadingDialog(getActivity());
		uploadDialog.setMessage("正在上传");
		uploadDialog.setCancelable(false);
		tempPath = getActivity().getCacheDir().getAbsolutePath() + "/new.jpg";
		// 个人照
		personalPicView = (ImageView) view.findViewById(R.id.getPersonalPic);

		personalPicView.setOnClickListener(this);
		// 证件照
		idPicView = (ImageView) view.findViewById(R.id.getzhengjianPic);
		idPicView.setOnClickListener(this);
		// 提交
		submitButton = (Button) view.findViewById(R.id.vvvvbutton);
		submitButton.setOnClickListener(this);
		return view;
	}

	// 调用相机拍照，照片存入外部存储的 xuexinbao 目录
	protected void capturePhoto(int requestCode) {
		String storage_state = Environment.getExternalStorageState();
		storage_state.equals(Environment.MEDIA_MOUNTED);
		String img_name;
		// Each request code gets its own file name: temp1.jpg for the personal photo and temp2.jpg
		// for any other code. The two shots therefore never overwrite each other, and
		// onActivityResult reopens them by the same fixed names.
		if (requestCode == personalPicRequestCode) {
			img_name = "/temp1.jpg";
		} else {
			img_name = "/temp2.jpg";
		}
		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/xuexinbao");
			if (!dir.exists()) {
				dir.mkdirs();

			}
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(dir, img_name);
			intent.putExtra("orientation", 0);
			Uri uri = Uri.fromFile(file);
			// EXTRA_OUTPUT makes the camera write the full image to this file, which is why the
			// result intent's data is ignored and the file is reopened by path later.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(getActivity(), "没有找到储存目录");

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			// personal pic upload
			if (requestCode == personalPicRequestCode) {
				try {
					File file = new File(Environment.getExternalStorageDirectory()+"/xuexinbao/"+"/temp1.jpg");
					String fsize = FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file));
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
				
					// The factor is chosen from the formatted string, not the byte count. Any
					// string containing M gives 5. With K, the first character is parsed as a
					// digit: a leading 7 gives 3, 4 gives 2, and 1 gives 1. A leading 2, or a
					// string with neither letter, leaves inSampleSize unset. A non-digit first
					// character throws and lands in the catch below.
					if (fsize.contains("M")) {
						 opts.inSampleSize = 5;
					}else if(fsize.contains("K")){
						 int size = Integer.parseInt(new Character(fsize.charAt(0)).toString());
						 if (size>5) {
						 opts.inSampleSize = 3;
						}else if(size>2){
						 opts.inSampleSize = 2;
						}else if(size<2){
							opts.inSampleSize = 1;
						}
					}
					// Bounds-only mode is off again, so decodeFile returns a full bitmap scaled by
					// inSampleSize; it returns null when the file cannot be decoded.
					opts.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
					
					if (bitmap == null) {
						ToastUtils.showToast(getActivity(), "读取照片失败");
					} else {
						String base64textFile = BitmapBase64Encoder.encodeBitmapBase64Small(bitmap);
						if(NetworkUtils.isNetworkAvailable(getActivity())){
							personalPicView.setImageBitmap(bitmap);
						}
						Map<String, String> params = new HashMap<String, String>();
						// Type 0 marks the personal photo; the ID branch posts to the same
						// endpoint with type 1 and a different callback.
						params.put("type", "0");
						params.put("uploadedfile", base64textFile);
						params.put("userid",
								PrefsUtils.getUserId(getActivity()));
						if(NetworkUtils.isNetworkAvailable(getActivity())){
							ApiClient.sendRequest("https://www.appserver.example/apiv2/login/fillpersonalpic",
									HttpMethod.POST, params, new PhotoUploadCallback(this));
						}else{
							ToastUtils.showToastRes(getActivity(), R.string.prompt_no_network);
						}
						

					}
				} catch (Exception e) {
					ToastUtils.showToast(getActivity(), "读取照片信息失败");
				}
			}

			// id pic upload
			if (requestCode == idPicRequestCode) {
				try {
					File file = new File(Environment.getExternalStorageDirectory()+"/xuexinbao/"+"/temp2.jpg");
					String fsize = FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file));
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
				 
					if (fsize.contains("M")) {
						 opts.inSampleSize = 5;
					}else if(fsize.contains("K")){
						 int size = Integer.parseInt(new Character(fsize.charAt(0)).toString());
						 if (size>5) {
						 opts.inSampleSize = 3;
						}else if(size>2){
						 opts.inSampleSize = 2;
						}else if(size<2){
							opts.inSampleSize = 1;
						}
					}
					opts.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
					if (bitmap == null) {
						ToastUtils.showToast(getActivity(), "读取照片失败");
					} else {
						String base64textFile = BitmapBase64Encoder.encodeBitmapBase64Small(bitmap);
						if(NetworkUtils.isNetworkAvailable(getActivity())){
							idPicView.setImageBitmap(bitmap);
						}
						
						Map<String, String> params = new HashMap<String, String>();
						params.put("type", "1");
						params.put("uploadedfile", base64textFile);
						params.put("userid",
								PrefsUtils.getUserId(getActivity()));
						if(NetworkUtils.isNetworkAvailable(getActivity())){
							ApiClient.sendRequest("https://www.appserver.example/apiv2/login/fillpersonalpic",
									HttpMethod.POST, params, new IdCardUploadCallback(this));
							// Only the ID upload shows the non-cancelable dialog, and only after
							// the request is queued; the personal upload above sends without it.
							uploadDialog.show();	
						}else{
							ToastUtils.showToastRes(getActivity(), R.string.prompt_no_network);
						}
						
					}
				} catch (Exception e) {
					ToastUtils.showToast(getActivity(), "读取照片信息失败");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getPersonalPic:
			this.capturePhoto(personalPicRequestCode);
			break;

		case R.id.getzhengjianPic:
			this.capturePhoto(idPicRequestCode);
			break;
		case R.id.vvvvbutton:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!personalPicUploaded) {
					ToastUtils.showToast(getActivity(), "请上传照片");
					return;
				}
				if (!idPicUploaded) {
					ToastUtils.showToast(getActivity(), "请上传证件照片");
					return;
				}
				// Reads a static field of XXBInfoImprMainActivity. The value "1" opens the
				// pay-password screen with isinfo set and finishes the current activity.
				if((XXBInfoImprMainActivity.hasPayPassword).equals("1")){
					Intent payPwdIntent = new Intent(getActivity(),XXBUpdatePayPwdActivity.class);
					payPwdIntent.putExtra("isinfo", true);
					startActivity(payPwdIntent);
					getActivity().finish();
				}else{
					Intent intent = new Intent();
					// Otherwise a broadcast with action CompleteOkActivity:FragmentSelect and
					// select 4 is sent, and whatever registered for that action handles the next
					// step.
					intent.setAction("CompleteOkActivity:FragmentSelect");
					intent.putExtra("select", 4);
					getActivity().sendBroadcast(intent);
				}
			} else {
				ToastUtils.showToastRes(getActivity(),
						R.string.prompt_no_network);
			}
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		receiver = new PhotoLoadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Personal04Fragment");
		getActivity().registerReceiver(receiver, filter);
	}
}
