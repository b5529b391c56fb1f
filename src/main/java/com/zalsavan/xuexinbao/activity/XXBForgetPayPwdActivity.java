/*
 * Lets the user photograph an identity document with the system camera and upload it as Base64 to
 * recover a payment password. Tapping the photo button creates a folder on external storage and
 * starts the camera with a fixed output file. onActivityResult reads that file back, downsamples
 * it by file size, shows it on the button and stores the encoded text in photoBase64. The submit
 * tap checks canSubmit, photoBase64 and connectivity, shows the loading dialog and calls
 * uploadPhoto, whose reply comes back to onDataLoaded under request code 202. canSubmit is shared
 * by these steps to block repeated uploads.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.BitmapBase64Encoder;
import com.zalsavan.xuexinbao.utils.FileSizeUtil;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.File;
import java.util.HashMap;

/**
 * Function:找回支付密码页面，拍摄并上传证件照片
 */
public class XXBForgetPayPwdActivity extends XXBBaseActivity implements View.OnClickListener {
	private XXBForgetPayPwdActivity self = this;
	private String photoBase64; //照片信息
	private ImageButton  certPhotoButton; //照片上传按钮
	private Button submitButton; //提交按钮
	/**
	 * The same value is passed to startActivityForResult in onClick and compared in
	 * onActivityResult, so the two uses must stay equal.
	 */
	private int photoRequestCode = 902; //拍照回调信息
	private Button backButton;
	private LoadingDialog loadingDialog;
	/**
	 * Cleared when an upload starts and set again by every reply except success, and by a network
	 * error, so a second tap while a request is pending only shows a wait prompt.
	 */
	private boolean canSubmit = true;
	/**
	 * Used in two places: appended to a folder path in onActivityResult and passed as a child name
	 * to new File in onClick; both must resolve to the file the camera writes.
	 */
	private String photoFileName = "/findPassword.jpg"; //拍照获得的照片名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去标题栏
		setContentView(R.layout.activity_find_pay_password);

		certPhotoButton = (ImageButton) findViewById(R.id.getzhengjianPic);
		certPhotoButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.app_back);
		backButton.setOnClickListener(this);

		// Built once and reused for every upload; callers check isShowing before show and dismiss.
		loadingDialog = new LoadingDialog(self);
		loadingDialog.setMessage("正在上传照片");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the previous photo and photoBase64 as they were.
		if (resultCode == Activity.RESULT_OK) {//如果是正常拍照
			try {
				if (requestCode == photoRequestCode) {
					//将拍摄的照片显示出来
					@SuppressWarnings("deprecation")
					File file = new File(Environment.getExternalStorageDirectory() + "/xuexinbao/" + photoFileName);
					// The formatted size string serves only to pick the sample rate below.
					String size = FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file));
					// insertImage adds the file to the media store and returns a content URI
					// string, which the decode below reads; a null result makes Uri.parse throw,
					// which the catch turns into the read-error toast.
					Uri bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), file.getAbsolutePath(), null, null));
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					//按文件大小选择采样率
					if (size.contains("M")) {
						opts.inSampleSize = 5;
					} else if (size.contains("K")) {
						// A first character that is not a digit makes parseInt throw, which ends
						// in the read-error toast.
						String pic = size.charAt(0) + "";
						int pic_size = Integer.parseInt(new StringBuilder(String.valueOf(pic)).toString());
						if (pic_size > 5) {
							opts.inSampleSize = 3;
						} else {
							if (pic_size > 2) {
								opts.inSampleSize = 2;
							} else {
								if (pic_size < 2) {
									opts.inSampleSize = 1;
								}
							}
						}
					}
					opts.inJustDecodeBounds = false;
					// Decodes through the content URI from insertImage, not from the file path.
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(bitmapUri), null, opts);
					certPhotoButton.setImageBitmap(bitmap);
					// photoBase64 is replaced only after a successful decode, so a failed read
					// keeps the previous photo for submit.
					photoBase64 = BitmapBase64Encoder.encodeBitmapBase64(bitmap);
				}
			} catch (Exception e) {
				ToastUtils.showToastRes(getApplicationContext(), R.string.string_read_photo_error);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back: AppManager.getInstance().finishActivity(self); break;
		case R.id.getzhengjianPic:
			//检查存储状态（结果不影响后续流程）
			String photoState = Environment.getExternalStorageState();
			if (photoState.equals(photoState)) {
				//单独的文件夹保存照片信息
				try {
					// The folder must exist before the camera tries to write the output file into
					// it.
					File path = new File(Environment.getExternalStorageDirectory() + "/xuexinbao");
					if (!path.exists()) {
						path.mkdirs();
					}
					//启用系统相机拍摄，照片保存到指定文件
					Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File photoFile = new File(path, photoFileName);
					Uri uri = Uri.fromFile(photoFile);
					photoIntent.putExtra("orientation", 0);
					// MediaStore.EXTRA_OUTPUT tells the camera where to save the full-size
					// picture; without it the file read in onActivityResult would not be written.
					photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					//启动相机拍摄
					startActivityForResult(photoIntent, photoRequestCode);
				} catch (ActivityNotFoundException ex) {
					ToastUtils.showToastRes(this, R.string.string_not_find_sd);
				}
			}
			break;

		case R.id.submit: //最后提交信息
			// The pending-upload check runs before the missing-photo check, so a second tap during
			// an upload always shows the wait prompt.
			if (!canSubmit) { ToastUtils.showToastRes(getApplicationContext(), R.string.string_submit_photo_wite); break; }
			if (TextUtils.isEmpty(photoBase64)) { ToastUtils.showToastRes(getApplicationContext(), R.string.string_no_photo); break; }

			//网络可用时提交照片
			if (NetworkUtils.isNetworkAvailable(self)){
				if (null != loadingDialog && !loadingDialog.isShowing())
					loadingDialog.show();

				uploadPhoto(photoBase64); //上传证件照片信息

			} else {
				// No request was sent, so submit stays enabled.
				canSubmit = true;
				ToastUtils.showToastRes(self, R.string.prompt_no_network);
			}
			break;
		}
	}

	/**
	 * 网络错误
	 */
	@Override
	public void onNetworkError() {
		canSubmit = true; //上传失败后可重新提交
		if (null != loadingDialog) loadingDialog.dismiss();
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	/**
	 * 回送网络数据
	 */
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		switch (requestCode) {
		// Matches the code passed to request in uploadPhoto.
		case 202: //上传找回支付密码照片
			String json = bundle.getString("json");
			if (null != loadingDialog && loadingDialog.isShowing())
				loadingDialog.dismiss();

			// Message and errno come from the same reply and are read for every outcome.
			String msg = ResponseParser.parseErrorMessage(json);
			int errno = ResponseParser.parseErrno(json);
			// Only this outcome keeps the page open; 80012, success and any other errno all finish
			// the activity.
			if (errno == 80011) { //提示后可重新提交
				canSubmit = true;
				ToastUtils.showToast(this, msg);
			} else if (errno == 80012) { //提示后关闭页面
				canSubmit = true;
				ToastUtils.showToast(this, msg);
				
				AppManager.getInstance().finishActivity(self);
			} else if (errno == 0) { //上传成功
				// Stays false because the page is closing and no further submit is expected.
				canSubmit = false;
				ToastUtils.showToastRes(this, R.string.string_fill_photo);
				
				AppManager.getInstance().finishActivity(self);
			} else { //其他失败
				canSubmit = true;
				ToastUtils.showToast(this, msg);
				
				AppManager.getInstance().finishActivity(self);
			}
			break;
		}
	}

	/**
	 * 上传证件照片
	 * 
	 * @param photo 照片数据
	 */
	private void uploadPhoto(String photo) {
		// The device's ANDROID_ID is sent as mobileid with the photo and the stored user id.
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String apiUrl = "https://www.app-server.example/apiv2/user/applyretrievepp";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uploadedfile", photo);
		params.put("userid", PrefsUtils.getUserId(this));
		params.put("mobileid", android_id);
		// Cleared before the request is queued so a tap during the request sees the wait prompt.
		canSubmit = false;
		request(202, apiUrl, postMethod, params);
	}
}
