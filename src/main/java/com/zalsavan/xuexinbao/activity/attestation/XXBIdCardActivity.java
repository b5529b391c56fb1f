/*
 * Collects and submits a user's identity details (name, ID number, school, education level,
 * enrolment and graduation times, student number) plus two camera photos. On create, the activity
 * injects its views, wires click handling and requests the saved profile; the reply to request 216
 * fills the fields and drives fillViews, which also locks editing for existing users. Each photo
 * tap first runs validateForm, then captures to a fixed file, decodes it downsampled and uploads
 * it as Base64 (requests 122 and 123). The submit button repeats the checks, also requires both
 * photos, and sends request 217. Request codes are the shared key between the request calls and
 * the switch in onDataLoaded.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.BeanSchool;
import com.zalsavan.xuexinbao.bean.StudentInfo;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.BitmapBase64Encoder;
import com.zalsavan.xuexinbao.utils.DateUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.FileSizeUtil;
import com.zalsavan.xuexinbao.utils.ImageLoader;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.datepicker.DateRangePickerDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * All network replies arrive in onDataLoaded with the request code passed to request, and camera
 * or school-picker results arrive in onActivityResult with the code given to
 * startActivityForResult.
 */
public class XXBIdCardActivity extends XXBBaseActivity{

	/**
	 * Used wherever a Context or this activity is needed, including from inside dialogs and
	 * listeners.
	 */
	XXBIdCardActivity self = this;

	// View
	@ViewInject(R.id.new_id_bar_bt_back) private Button backButton;
	@ViewInject(R.id.new_id_bar__tv_title) private TextView titleView;
	@ViewInject(R.id.new_id_bar_bt_submit) private Button submitButton;
	@ViewInject(R.id.new_info_idcard_name) private EditText nameEdit;
	@ViewInject(R.id.new_info_idcard_idcard) private EditText idNumberEdit;
	@ViewInject(R.id.new_info_idcard_school) private TextView schoolText;
	@ViewInject(R.id.new_info_idcard_education) TextView educationText;
	@ViewInject(R.id.new_info_idcard_time) TextView timeText;
	@ViewInject(R.id.new_info_idcard_number) private EditText studentIdEdit;
	@ViewInject(R.id.new_info_idcard_pic) private ImageView personalPicView;
	@ViewInject(R.id.new_info_idcard_pic_top) private ImageView personalPicTopView;
	@ViewInject(R.id.new_info_idcard_pic_text) private TextView personalPicTextView;
	@ViewInject(R.id.new_info_idcard_pic_cer) private ImageView idCardPicView;
	@ViewInject(R.id.new_info_idcard_pic_cer_top) private ImageView idCardPicTopView;
	@ViewInject(R.id.new_info_idcard_pic_cer_text) private TextView idCardPicTextView;

	/**
	 * Filled in loadUserInfo; the strings must match the ones mapped to education ids in
	 * validateForm and the submit branch, or the id sent is empty.
	 */
	String[] educationOptions;
	private ListDialogBuilder choiceDialog;
	private LoadingDialog progressDialog;

	// data
	private String name;
	private String idNumber;
	private String studentId;
	private String schoolName;
	private String educationLevel;
	private String major;
	/**
	 * Comes from the profile reply (case 216); until it arrives, or if it is empty, the school
	 * picker refuses to open.
	 */
	private List schoolList;
	private BeanSchool selectedSchool;
	/**
	 * Set from the profile reply or from the school picker result, and sent as schoolid on save
	 * and submit even though the user only sees the school name.
	 */
	private String schoolId;
	/**
	 * Holds either the stored photo URL from the profile or, after a successful upload, a fixed
	 * success message; submit only checks that it is non-empty.
	 */
	private String personalPhotoUrl;
	private String idCardPhotoUrl;
	private int stepInt; // 1： 已经进行过实名认证 0：老用户进行补充资料
	/**
	 * Read from the intent with default 0, so a missing extra takes the branch that skips all
	 * locking in fillViews.
	 */
	private int creditLevel;

	// Flags
	private boolean personalPicPending = true;
	private boolean idCardPicPending = true;
	/**
	 * When false, the held enter and leave times are passed through DateUtils.toUnixSeconds before
	 * sending; when true they are sent unchanged.
	 */
	protected boolean dateConverted = false;
	private boolean editable = true; // 判断是否能进行编辑
	private boolean formValid = false; // 在跳转前判断id，name和学校是否填写

	// 获取开始和结束时间
	String enterYear, enterMonth, leaveYear, leaveMonth, enterTime, leaveTime;
	/**
	 * Rebuilt on every tap of the time field, so an earlier dialog's state is not reused.
	 */
	private DateRangePickerDialog datePicker;
	
	/**
	 * Must run after view injection, since every field used here is null until then; one click
	 * listener (onClick) serves all tappable views.
	 */
	private void initViews() {
		backButton.setOnClickListener(this);
		titleView.setText("身份认证");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("下一步");
		submitButton.setOnClickListener(this);
	
		schoolText.setOnClickListener(this);
		educationText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		personalPicView.setOnClickListener(this);
		idCardPicView.setOnClickListener(this);
	}


	/**
	 * Also creates progressDialog, which onDataLoaded and onNetworkError dereference, so this has
	 * to run before any reply can arrive.
	 */
	private void loadUserInfo() {
		progressDialog = new LoadingDialog(self);
		// 点击继续进行认证时，首先从跳转页面获取数据
		Intent intent = getIntent();
		creditLevel = intent.getIntExtra("creditlevel", 0); // 判断老用户还是新用户
		stepInt = intent.getIntExtra("stepInt", 0); //判断是不是第一次进行实名认证
		// Same order as shown in the education dialog.
		educationOptions = new String[] { "博士", "硕士", "本科", "专科" };
		choiceDialog = new ListDialogBuilder(self);
		choiceDialog.builder();

		// send request
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", PrefsUtils.getUserId(self));
		progressDialog.setMessage("正在获取数据");
		progressDialog.show();
		// The reply is routed to case 216 of onDataLoaded, which copies the profile into the
		// fields and then calls fillViews.
		request(216, "https://www.service.example/apiv2/login/filluserinfo", postMethod, map);
	}

	
	
	
	/**
	 * Each value is copied into its view only when it is non-null, non-empty and not the literal
	 * text "null", so a profile with missing fields leaves the hints in place.
	 */
	private void fillViews() {

		if (name != null && name != "" && !name.equals("null") && name.length()>0) {
			nameEdit.setText(name);
		}
		if (idNumber != null && idNumber != "" && !idNumber.equals("null") && idNumber.length()>0) {
			idNumberEdit.setText(idNumber);
		}
		if (schoolName != null && schoolName != "" && !schoolName.equals("null") && schoolName.length()>0) {
			schoolText.setText(schoolName);
		}
		if (educationLevel != null && educationLevel != "" && !educationLevel.equals("null") && educationLevel.length()>0) {
			educationText.setText(educationLevel);
		}

		// The time label is shown only when both ends are present, e.g. enterTime "2012.9" and
		// leaveTime "2016.6" give "2012.9-2016.6".
		if (enterTime != null && enterTime != "" && !enterTime.equals("null") && enterTime.length()>0 && leaveTime != null && leaveTime != "" && !leaveTime.equals("null") && leaveTime.length()>0) {
			timeText.setText(enterTime + "-" + leaveTime);

			if (enterTime != null && enterTime != "" && enterTime.length()>0 && leaveTime != null && leaveTime != "" && leaveTime.length()>0 && enterTime.indexOf(".") > 0 && leaveTime.indexOf(".") > 0) {

				// Splits at the first dot, e.g. "2012.9" gives enterYear "2012" and enterMonth
				// "9"; the time-click handler later parses these to preset the picker, and they
				// stay null when either time lacks a dot after its first character.
				int start = enterTime.indexOf(".");
				int end = leaveTime.indexOf(".");
				enterYear = enterTime.substring(0, start);
				enterMonth = enterTime.substring(start + 1, enterTime.length());
				leaveYear = leaveTime.substring(0, end);
				leaveMonth = leaveTime.substring(end + 1, leaveTime.length());
			}
		}

		// 判断是新用户还是老用户， 老用户进行补充资料界面判断editable的值 ，防止已经认证的老用户进行二次编辑
		if (creditLevel > 0) { // 老用户
			// With creditLevel above 0, stepInt of 1 or more locks every field including submit; 0
			// or below leaves the time field and submit usable. Both branches clear editable,
			// which gates the school, education and photo handlers.
			if (stepInt >= 1) { // 已经认证过的老用户
				ToastUtils.showToast(self, "认证完成的用户不能再修改资料哦!!");
				nameEdit.setEnabled(false);
				idNumberEdit.setEnabled(false);
				studentIdEdit.setEnabled(false);
				schoolText.setEnabled(false);
				timeText.setEnabled(false);
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#cccccc"));
				editable = false;
			} else if (stepInt <= 0) { // 补充资料，在这里只能修改时间
				ToastUtils.showToast(self, "老用户补充资料仅能修改入学/毕业时间哦!!");
				nameEdit.setEnabled(false);
				idNumberEdit.setEnabled(false);
				studentIdEdit.setEnabled(false);
				schoolText.setEnabled(false);
				editable = false;

			}
		}

		if (studentId != null && studentId != "" && !studentId.equals("null") && studentId.length()>0) {
			studentIdEdit.setText(studentId);
		}

		// A stored photo URL hides the overlay, shows the load via ImageLoader and clears the
		// pending flag, so the next tap on that photo asks before retaking.
		ImageLoader imageLoader = new ImageLoader(self);
		if (personalPhotoUrl != null && personalPhotoUrl != "" && !personalPhotoUrl.equals("null") && personalPhotoUrl.length()>0) {
			personalPicTopView.setVisibility(View.GONE);
			personalPicTextView.setText("点击个人照片即可修改");
			personalPicView.setBackgroundColor(Color.parseColor("#f1f1f1"));
			imageLoader.display(personalPicView, personalPhotoUrl);
			personalPicPending = false;
		}
		if (idCardPhotoUrl != null && idCardPhotoUrl != "" && !idCardPhotoUrl.equals("null") && idCardPhotoUrl.length()>0) {
			idCardPicTopView.setVisibility(View.GONE);
			idCardPicTextView.setText("点击证件照片即可修改");
			idCardPicView.setBackgroundColor(Color.parseColor("#f1f1f1"));
			imageLoader.display(idCardPicView, idCardPhotoUrl);
			idCardPicPending = false;
		}
	}
	
	/**
	 * Reads the views back into the fields, then checks them in a fixed order and toasts only the
	 * first problem; formValid is reset first so a failed check always leaves it false for the
	 * photo handlers.
	 */
	private void validateForm() {
		formValid = false;
		name = nameEdit.getText().toString();
		idNumber = idNumberEdit.getText().toString();
		schoolName = schoolText.getText().toString();
		educationLevel = educationText.getText().toString();
		studentId = studentIdEdit.getText().toString();
		
		if (name==null||name == ""||name.length()<=0){
			ToastUtils.showToast(self, "您还没有填写姓名!");
		} else if (idNumber == null||idNumber == ""||idNumber.length()<=0) {
			ToastUtils.showToast(self, "您还没有填写身份证号");
		} else if (!PhoneUtils.isIdCard(idNumber)){
			ToastUtils.showToast(self, "身份证格式不正确");
		} else if (schoolName == null||schoolName == ""||schoolName.length()<=0) {
			ToastUtils.showToast(self, "您还没有选择学校");
		} else if (educationLevel == null||educationLevel == ""||educationLevel.length()<=0) {
			ToastUtils.showToast(self, "您还没有选择学历");
		} else if (enterTime ==""|| enterTime ==null || enterTime.length() <=0 || leaveTime ==""|| leaveTime ==null|| leaveTime.length() <=0) {
			ToastUtils.showToast(self, "您还没有选择入学/毕业日期");
		} else if (studentId == null||studentId == ""||studentId.length()<=0) {
			ToastUtils.showToast(self, "您还没有填写学号");
		}else {
			formValid=true;
			// 保存已填写的基本信息
			String userId = PrefsUtils.getUserId(self);
			// Maps the label to the server id, e.g. "硕士" gives "2"; any other text gives "".
			String educationId = educationLevel.equals("本科") ? "1"
					: educationLevel.equals("硕士") ? "2"
					: educationLevel.equals("博士") ? "3"
					: educationLevel.equals("专科") ? "4" : "";

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", userId);
			map.put("truename", name);
			map.put("identitynumber", idNumber);
			map.put("schoolid", schoolId);
			map.put("educationid", educationId);
			// The same conversion rule as the final submit, driven by dateConverted.
			map.put("entertime", !dateConverted ? DateUtils
					.toUnixSeconds(enterTime) : enterTime);
			map.put("leavetime", !dateConverted ? DateUtils
					.toUnixSeconds(leaveTime) : leaveTime);
			map.put("studentid", studentId);
			// Saves the basic details each time a photo tap passes validation, ahead of the photo
			// upload itself.
			request(300, "https://www.service.example/apiv2/login/saveuserinfo", postMethod, map);
		}
	}

	/**
	 * Reads the full-size JPEG the camera wrote to the fixed file for this request code rather
	 * than using the returned intent, and picks a sample size from the formatted file size to
	 * limit memory.
	 */
	public Bitmap decodeCapturedPhoto(int requestCode, Intent data) {
		Bitmap bitmap = null;
		// 根据拍摄的照片大小进行比较，如果过大进行压缩显示
		try {
			String photoFileName = "";
			if (requestCode == 110)
				photoFileName = "/temp1.jpg";
			else if (requestCode == 120)
				photoFileName = "/temp2.jpg";
			// Must name the same file capturePhoto passed as EXTRA_OUTPUT: temp1.jpg for 110,
			// temp2.jpg for 120.
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/xuexinbao/" + photoFileName);
			String size = FileSizeUtil.formatFileSize(FileSizeUtil
					.getFileSize(f));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Sizes reported in megabytes are decoded at one fifth of the width and height.
			if (size.contains("M")) {
				options.inSampleSize = 5;
			} else if (size.contains("K")) {
				// For kilobyte sizes only the leading digit is used: 6 to 9 gives 3, 3 to 5 gives
				// 2, 0 and 1 give 1, and 2 leaves the default. A non-digit first character throws,
				// is caught below, and the method returns null.
				char firstDigit = size.charAt(0);
				if (Integer.parseInt(firstDigit + "") > 5) {
					options.inSampleSize = 3;
				} else if (Integer.parseInt(firstDigit + "") > 2) {
					options.inSampleSize = 2;
				} else if (Integer.parseInt(firstDigit + "") < 2) {
					options.inSampleSize = 1;
				}

			}
			options.inJustDecodeBounds = false;
			// Returns null when the file is missing or cannot be decoded, which the caller reports
			// as a failed photo.
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			if (bitmap == null) {
				bitmap = null;
				ToastUtils.showToast(self, "读取照片失败");
			} else {
				BitmapBase64Encoder.encodeBitmapBase64Small(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null on any failure, so callers must check before displaying or uploading.
		return bitmap;
	}

	/**
	 * Called instead of onDataLoaded when a request cannot reach the network; it closes the
	 * loading dialog so the screen does not stay blocked.
	 */
	@Override
	public void onNetworkError() {
		if (progressDialog != null | progressDialog.isShowing())
			progressDialog.dismiss();
		ToastUtils.showToastRes(self, R.string.prompt_no_network);
	}

	
	// 拍照
		protected void capturePhoto(int requestCode){
			String state= Environment.MEDIA_MOUNTED;
			Environment.getExternalStorageState().equals(state);
			// Request code 110 writes temp1.jpg and 120 writes temp2.jpg; any other code leaves
			// the name empty.
			String photoFileName = "";
			if (requestCode==110) photoFileName = "/temp1.jpg";
			else if (requestCode==120) photoFileName = "/temp2.jpg";
			try {
				// The folder is created on demand because the camera app writes into it and
				// decodeCapturedPhoto reads from it.
				File f=new File(Environment.getExternalStorageDirectory()+"/xuexinbao");
				if (!f.exists()) f.mkdirs();	
				Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri u=Uri.fromFile(new File(f,photoFileName));
				capturePhotoIntent.putExtra("orientation", 0);
				// With EXTRA_OUTPUT the full-size picture goes to the file, and onActivityResult
				// decodes it from there.
				capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, u); 
				startActivityForResult(capturePhotoIntent, requestCode);		
			} catch (ActivityNotFoundException e) {
				ToastUtils.showToast(self, "没有找到储存目录");
			}		
		}
	
	/**
	 * Single entry point for all replies. Every case first closes the loading dialog, and errno 0
	 * means success for the upload and submit cases.
	 */
	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		if (progressDialog != null | progressDialog.isShowing()) progressDialog.dismiss();
		String json = data.getString("json");
		int errno = ResponseParser.parseErrno(json);
		switch (requestCode) {
		case 122:
			if (errno == 0) {
				// The success text stands in for a URL so the non-empty check on submit passes
				// after this upload.
				personalPhotoUrl = "上传个人照片成功";
				ToastUtils.showToast(self, "上传个人照片成功!");
				personalPicPending = false;
			} else {
				ToastUtils.showToast(self, "上传个人照片失败(" + errno + "),请重试!");
			}
			break;

		case 123:
			if (errno == 0) {
				idCardPhotoUrl = "上传证件照片成功!";
				ToastUtils.showToast(self, "上传证件照片成功!");
				idCardPicPending = false;
			} else {
				ToastUtils.showToast(self, "上传证件照片失败(" + errno + "),请重试!");
			}
			break;

		case 216:
			// Success here is judged by whether a StudentInfo could be parsed, not by errno.
			StudentInfo info = ResponseParser.parseStudentInfo(json);
			if (info != null) {
				name = info.getTrueName();
				idNumber = info.getIdentityNumber();
				studentId = info.getStudentId();
				schoolName = info.getSchoolName();
				schoolId = info.getSchoolId();
				enterTime = info.getEnterTime();
				leaveTime = info.getLeaveTime();
				educationLevel = info.getEducation();
				major = info.getMajor();
				schoolList = info.getSchoolList();
				personalPhotoUrl = info.getPersonalPic();
				idCardPhotoUrl = info.getIdCardPic();
				fillViews();
			} else {
				ToastUtils.showToast(self, "获取信息失败(" + errno + ")!");
			}
			break;

		case 217:
			if (errno == 0) {
				ToastUtils.showToast(self, "提交身份信息成功!");

				// Locks time and submit only for users already limited by fillViews, so a
				// supplementing user cannot send the dates twice.
				if (!editable) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#cccccc"));
					timeText.setEnabled(false);
				}

				// Moves on to the next step, passing whether this screen was editable.
				Intent i = new Intent(self, XXBContactInfoActivity.class);
				i.putExtra("isIdcard", true);
				i.putExtra("isEditSave", editable);
				startActivity(i);
			} else {
				// This errno gets its own message; every other failure shows the number itself.
				if (errno == 40018) {
					ToastUtils.showToast(self, "该身份证号码已提交审核!");
				} else {
					ToastUtils.showToast(self, "提交身份信息失败("
							+ errno + "),请重试!");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Handles three results: the school picker (request 100, custom result 200) and the two photo
	 * captures (110 and 120, RESULT_OK).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Updates both the visible name and schoolId, which is what gets sent to the server.
		if (requestCode == 100 && resultCode == 200) {
			selectedSchool = (BeanSchool) data.getSerializableExtra("beanSchool");
			if (selectedSchool != null) {
				schoolId = selectedSchool.getSchoolid();
				schoolText.setText(selectedSchool.getSchoolname());
			}
		}
		// A cancelled capture returns a result other than RESULT_OK, so nothing is decoded or
		// uploaded.
		if (resultCode == RESULT_OK) {
			if (requestCode == 110) {
				Bitmap photo = decodeCapturedPhoto(110, data);
				if (photo == null) {
					ToastUtils.showToast(self, "照片未拍摄成功");
				} else if (NetworkUtils.isNetworkAvailable(self)) {
					personalPicView.setImageBitmap(photo);
					personalPicTopView.setVisibility(View.GONE);
					personalPicTextView.setText("点击个人照片可以修改");
					personalPicView.setBackgroundColor(Color.parseColor("#f1f1f1"));
					// The Base64 text is what the upload sends; type "0" marks the personal photo.
					String base64Small = BitmapBase64Encoder
							.encodeBitmapBase64Small(photo);
					progressDialog.setMessage("正在上传个人照片");
					progressDialog.show();
					HashMap<String, String> map = new HashMap<String, String>();
					// The preview is shown before the upload finishes; personalPicPending only
					// clears in case 122 when the upload succeeds.
					map.put("type", "0");
					map.put("uploadedfile", base64Small);
					map.put("userid", PrefsUtils.getUserId(self));
					request(122, "https://www.service.example/apiv2/login/fillpersonalpic", postMethod, map);
				} else {
					ToastUtils.showToast(self,
							"您的网络出现了问题，无法上传照片，请稍后重试!");
				}
			}
			if (requestCode == 120) {
				Bitmap photo = decodeCapturedPhoto(120, data);
				if (photo == null) {
					ToastUtils.showToast(self, "照片未拍摄成功");
				} else if (NetworkUtils.isNetworkAvailable(self)) {
					idCardPicView.setImageBitmap(photo);
					idCardPicTopView.setVisibility(View.GONE);
					idCardPicTextView.setText("点击证件照片可以修改");
					idCardPicView.setBackgroundColor(Color.parseColor("#f1f1f1"));
					String base64Small = BitmapBase64Encoder
							.encodeBitmapBase64Small(photo);
					progressDialog.setMessage("正在上传证件照片");
					progressDialog.show();
					HashMap<String, String> map = new HashMap<String, String>();
					// Type "1" marks the ID-card photo, and its reply is handled as case 123.
					map.put("type", "1");
					map.put("uploadedfile", base64Small);
					map.put("userid", PrefsUtils.getUserId(self));
					request(123, "https://www.service.example/apiv2/login/fillpersonalpic", postMethod, map);
				} else {
					ToastUtils.showToast(self,
							"您的网络出现了问题，无法上传照片，请稍后重试!");
				}
			}
		}
	}

	/**
	 * Click handler for every view registered in initViews, dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择学校		
		case R.id.new_info_idcard_school:{
			// Ignored for locked users; otherwise the list from the profile is passed to the
			// picker, whose answer comes back as request 100.
			if (editable) {
				if (schoolList == null || schoolList.size() == 0) {
					ToastUtils.showToast(self, "还没有获取到学校列表");
				} else {
					Intent i = new Intent(self, XXBIdCardSchoolActivity.class);
					i.putExtra("schoolList", (Serializable) schoolList);
					startActivityForResult(i, 100);
				}
			}
			break;
		}
		
		// 选择学历
		case R.id.new_info_idcard_education:{
			
			// The chosen item is handled by IdCardItemClickListener, which receives this activity.
			if (editable) {
				choiceDialog.setTitle("请选择学历")
				.setItems(educationOptions, new IdCardItemClickListener(this))
				.show();
			}
			
			break;
		}
		
		
		// 点击选择日期
		case R.id.new_info_idcard_time: {
			
			// Opens on today's date unless the profile supplied both times in year.month form.
			final Calendar c = Calendar.getInstance();
			datePicker = new DateRangePickerDialog(self,
					AlertDialog.THEME_HOLO_LIGHT, new IdCardDateSetListener(this),
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), false);

			// The parsed strings must be numeric, or parseInt throws here. This handler does not
			// check editable; fully locked users are blocked because fillViews disabled the time
			// view.
			if (enterYear != null && enterMonth != null && leaveYear != null
					&& leaveMonth != null) {
				datePicker.setStartDate(Integer.parseInt(enterYear),
						Integer.parseInt(enterMonth), 0);
				datePicker.setEndDate(Integer.parseInt(leaveYear),
						Integer.parseInt(leaveMonth), 0);
			}
			datePicker.show();

			break;
		}
		
		// 点击个人照片上传
		case R.id.new_info_idcard_pic: {
			// 先对前面的基本信息进行判断
			validateForm();
			// validateForm has already toasted the reason when it returns invalid; locked users
			// get no capture at all.
			if (formValid) {
				if (!editable) // 不能更改已提交审核的照片
					break;

				// A photo already exists, so the user must confirm before it is replaced;
				// IdCardStepOneListener receives this activity.
				if (!personalPicPending) {
					DialogHelper.showCancelConfirm(self, "提示",
							"您确定需要修改个人照片吗?",
							new IdCardStepOneListener(this));
				} else {
					capturePhoto(110);
				}
			}
			break;
		}
		// 点击证件照片上传
		case R.id.new_info_idcard_pic_cer: {
			// 先对前面的基本信息进行判断
			validateForm();
			if (formValid) {
				if (!editable) // 不能更改已提交审核的照片
					break;

				if (!idCardPicPending) {
					DialogHelper.showCancelConfirm(self, "提示",
							"您确定需要修改证件照片吗?",
							new IdCardStepTwoListener(this));
				} else {
					capturePhoto(120);
				}
			}
			break;
		}
		// 点击返回
		case R.id.new_id_bar_bt_back: {
			
			// Closes through the shared activity stack rather than calling finish directly.
			activityStack.finishActivity(self);
			break;
		}
		
		//点击下一步
		case R.id.new_id_bar_bt_submit: {
			
			// Same field checks and order as validateForm, plus both photo values must be
			// non-empty, which happens after a stored URL loads or an upload succeeds.
			name = nameEdit.getText().toString();
			idNumber = idNumberEdit.getText().toString();
			schoolName = schoolText.getText().toString();
			educationLevel = educationText.getText().toString();
			studentId = studentIdEdit.getText().toString();
			
			if (name==null||name == ""||name.length()<=0){
				ToastUtils.showToast(self, "您还没有填写姓名!");
			} else if (idNumber == null||idNumber == ""||idNumber.length()<=0) {
				ToastUtils.showToast(self, "您还没有填写身份证号");
			} else if (!PhoneUtils.isIdCard(idNumber)){
				ToastUtils.showToast(self, "身份证格式不正确");
			} else if (schoolName == null||schoolName == ""||schoolName.length()<=0) {
				ToastUtils.showToast(self, "您还没有选择学校");
			} else if (educationLevel == null||educationLevel == ""||educationLevel.length()<=0) {
				ToastUtils.showToast(self, "您还没有选择学历");
			} else if (enterTime ==""|| enterTime ==null || enterTime.length() <=0 || leaveTime ==""|| leaveTime ==null|| leaveTime.length() <=0) {
				ToastUtils.showToast(self, "您还没有选择入学/毕业日期");
			} else if (studentId == null||studentId == ""||studentId.length()<=0) {
				ToastUtils.showToast(self, "您还没有填写学号");
			} else if (personalPhotoUrl == ""||personalPhotoUrl == null||personalPhotoUrl.length()<=0) {
				ToastUtils.showToast(self, "您还没有上传个人照片");
			} else if (idCardPhotoUrl == ""||idCardPhotoUrl == null||idCardPhotoUrl.length()<=0) {
				ToastUtils.showToast(self, "您还没有上传证件照片");
			} else {
				
				String userId = PrefsUtils.getUserId(self);
				// Reads the label from the view again; the result matches validateForm's mapping,
				// e.g. "专科" gives "4".
				String educationId = educationText.getText().toString()
						.equals("本科") ? "1" : educationText.getText()
						.toString().equals("硕士") ? "2" : educationText
						.getText().toString().equals("博士") ? "3" : educationText
						.getText().toString().equals("专科") ? "4" : "";

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", userId);
				map.put("truename", name);
				map.put("identitynumber", idNumber);
				map.put("schoolid", schoolId);
				map.put("educationid", educationId);
				// The time conversion matches validateForm, so both requests send times in the
				// same form.
				map.put("entertime", !dateConverted ? DateUtils
						.toUnixSeconds(enterTime) : enterTime);
				map.put("leavetime", !dateConverted ? DateUtils
						.toUnixSeconds(leaveTime) : leaveTime);
				map.put("studentid", studentId);
				progressDialog.setMessage("正在提交身份认证信息");
				progressDialog.show();
				// The reply is handled as case 217, which opens the contact-info step on success.
				request(217, "https://www.service.example/apiv2/login/saveuserinfo", postMethod, map);
			}
			break;
		}
		default:
			break;
		}
	}

	
	
	/**
	 * Order matters: the layout must exist before injection, injection before initViews, and
	 * loadUserInfo last so its reply finds the views ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_attes_idcard);
		ViewUtils.inject(self);
		initViews();
		loadUserInfo();
}

	
}
