/*
 * Shows the user's profile (avatar, nickname, phone) and lets the user change the avatar,
 * nickname, login password and payment password. onCreate reads the stored pay-password flag and
 * the "auditstatus" extra, wires the views, then asks for the profile; every server reply comes
 * back through onDataLoaded, which branches on the request code. A new avatar takes this path: the
 * action sheet's listeners start a gallery or camera activity, onActivityResult sends request
 * codes 1 and 2 into cropImage, and the crop result (code 3) is Base64-encoded and uploaded.
 * payStatus from the profile reply, together with hasPayPwd and auditStatus, decides what tapping
 * the payment-password row does.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.myinfo.XXBAddPayPwdActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBRetrievePwd2Activity;
import com.zalsavan.xuexinbao.bean.UserProfile;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.BitmapBase64Encoder;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ActionSheetDialog;
import com.zalsavan.xuexinbao.view.imageview.RoundImageView;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class XXBUpdateInfoActivity extends XXBBaseActivity {
    /**
     * 加载进度条
     */
    LoadingDialog loadingDialog;
    /**
     * 0 means no payment password exists and any value above 0 means one does; it is read from
     * prefs in onCreate and updated when the add screen returns result 200 for request 100.
     */
    private int hasPayPwd;//是否设置支付密码
    private TextView payPwdView;
    /**
     * Stays null until the USER_INFO reply arrives, so a tap on the payment-password row before
     * then counts as status 0.
     */
    private String payStatus;
    XXBUpdateInfoActivity activity = this;
    private String avatarFileName = "/user.jpg";
    /**
     * Request code 1 in onActivityResult crops from this file.
     */
    File avatarFile = new File(Environment.getExternalStorageDirectory()
            + "/xuexinbao/" + avatarFileName);
    /**
     * Both the camera file and the crop output are inside this directory, so it is created on
     * demand before the picker is shown and before cropping.
     */
    private File appDir = new File(Environment.getExternalStorageDirectory() + "/xuexinbao");
    /**
     * Set by cropImage; read when crop result 3 arrives and again when the FILL_PERSONAL_PIC reply
     * deletes the temporary crop file.
     */
    private Uri cropUri;
    private String avatarUrl;
    /**
     * Taken from the intent extra "auditstatus"; it picks the prompt text when the
     * payment-password row is tapped without a positive payStatus.
     */
    private String auditStatus;
    private RoundImageView avatarView;
    private RelativeLayout avatarLayout;
    private RelativeLayout payPwdLayout;
    private RelativeLayout loginPwdLayout;
    private ImageView addButton;
    private Button backButton;
    private TextView titleView;
    private ActionSheetDialog photoDialog;
    private TextView nameView;
    private RelativeLayout nameLayout;
    private TextView telView;
    private LoadingDialog uploadDialog;
    /**
     * Static reference to the most recently created instance, assigned in findViews.
     */
    protected static XXBUpdateInfoActivity instance;
    //判断是否需要完善个人信息
    boolean needInfo = false;

    /**
     * Must run after setContentView, because every lookup targets that layout; it also builds both
     * loading dialogs, which initLayout, loadUserInfo and onDataLoaded rely on.
     */
    private void findViews() {
        instance = this;
        payPwdView = (TextView) findViewById(R.id.xxb_tv_pay_pwd);
        addButton = (ImageView) this.findViewById(R.id.app_add);
        backButton = (Button) findViewById(R.id.app_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.app_center);
        nameLayout = (RelativeLayout)findViewById(R.id.new_info_rl_nName);
        nameLayout.setOnClickListener(activity);
        nameView = (TextView) findViewById(R.id.new_info_nName);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载");
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setMessage("正在上传");
        // The upload dialog cannot be cancelled by the user; it closes only when an upload reply
        // arrives or onNetworkError fires.
        uploadDialog.setCancelable(false);

        avatarView = (RoundImageView) this.findViewById(R.id.personal_touxing);
        telView = (TextView) this.findViewById(R.id.personl_info_tel);

        avatarLayout = (RelativeLayout) this.findViewById(R.id.touxiang_image);

        payPwdLayout = (RelativeLayout) this.findViewById(R.id.xxb_userPayPaddword);

        loginPwdLayout = (RelativeLayout) this.findViewById(R.id.personal_denglumima);
    }

    /**
     * Depends on hasPayPwd already being read in onCreate: with 0 the row shows a hint prompting
     * setup, otherwise its text is cleared.
     */
    private void initLayout() {
        addButton.setVisibility(View.GONE);
        titleView.setText(R.string.update_info);
        setClickListeners(avatarLayout, payPwdLayout, loginPwdLayout);
        if (hasPayPwd == 0) {
            payPwdView.setHint("去设置");
        } else {
            payPwdView.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        String hasPayPwdStr = PrefsUtils.getHasPayPwd(activity);
        // If the stored value is null or empty, hasPayPwd keeps its default of 0.
        if(hasPayPwdStr!=null&&hasPayPwdStr!=""&&hasPayPwdStr.length()>0){
            hasPayPwd =  Integer.parseInt(hasPayPwdStr);
        }
        auditStatus = getIntent().getStringExtra("auditstatus");
        // Order matters: the views must exist before initLayout uses them, and loadUserInfo shows
        // loadingDialog, which findViews creates.
        findViews();
        initLayout();
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onRestart() {
        // Reloads the profile every time the user comes back from a screen started here, so edits
        // made elsewhere appear.
        loadUserInfo();
        super.onRestart();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.app_back:
                activityStack.finishActivity(this);
                recordEvent(activity, "100016", "修改我的资料点击返回按钮", 1);
                break;

            case R.id.touxiang_image:// 图像事件
                // The avatar picker opens only when the network is available, because the cropped
                // image is uploaded straight away.
                if (NetworkUtils.isNetworkAvailable(this))
                    showPhotoDialog();
                else ToastUtils.showToastRes(this, R.string.prompt_no_network);

                recordEvent(activity, "100055", "点击我的更换头像", 1);
                break;
            case R.id.personal_denglumima:
                String phone = PrefsUtils.getPhoneNumber(activity);
                Intent intent = new Intent(activity,XXBRetrievePwd2Activity.class);
                intent.putExtra("phoneNumber",phone);
                intent.putExtra("isInfo",true);
                startActivity(intent);
                recordEvent(activity, "100056", "点击我的更换登录密码", 1);
                break;

            case R.id.xxb_userPayPaddword:

                int payStatusInt = 0;
                // A null or empty payStatus maps to 0; for example "1" parses to 1 and takes the
                // payment-password branch.
                if(payStatus!=null&&payStatus!=""&&payStatus!="null"&&payStatus.length()>0){
                    payStatusInt = Integer.parseInt(payStatus);
                }
                if (payStatusInt > 0) {//支付密码
                    if (hasPayPwd == 0) {
                        Intent setPayPwd = new Intent(this, XXBAddPayPwdActivity.class);
                        // Request code 100 matches the check in onActivityResult, which expects
                        // result code 200 and a "haspaypwd" extra.
                        startActivityForResult(setPayPwd, 100);
                    }

                    //修改支付密码
                    else if (hasPayPwd > 0) {
                        startActivity(new Intent(this, XXBUpdatePayPwdActivity.class));
                        recordEvent(activity, "100060", "点击我的修改支付密码", 1);
                    }
                } else {
                    String message = "";
                    // Audit "1" (under review) only sets a message; "0", "2" and any other value
                    // also set needInfo. A null or empty auditStatus leaves the message empty, and
                    // the dialog is still shown.
                    if (auditStatus != null && auditStatus != "" && auditStatus.length() > 0) {
                        if (auditStatus.equals("0")) {
                            message = "您还不是信用用户,请先完善个人资料";
                            needInfo = true;
                        } else if (auditStatus.equals("1")) {
                            message = "您的资料正在审核中";
                        } else if (auditStatus.equals("2")) {
                            message = "您的认证被拒绝,请重新提交申请";
                            needInfo = true;
                        } else {
                            message = "您还不是信用用户,请先完善个人资料";
                            needInfo = true;
                        }
                    }

                    DialogHelper.showTitledConfirmCancel(activity, "提示", message, "确定", new UpdateAttestationClickListener(this));
                }
                break;

            case R.id.new_info_rl_nName:
                // The currently displayed nickname is passed in so the edit box starts with it.
                showNameEditDialog(nameView.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void showNameEditDialog(String name) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        LayoutInflater mInflater = activity.getLayoutInflater();
        View view = mInflater.inflate(R.layout.view_name_alertdialog, null);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        final EditText nameEditText = (EditText) view.findViewById(R.id.edt_name);
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);

        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The dialog is 85% of the display width; on a 1080-pixel-wide display that is (int)(1080
        // * 0.85) = 918 pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        nameEditText.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));

        // Fills in the old nickname and puts the caret after its last character; for "Tom" the
        // selection is 3.
        if (name != null && name != "" && name.length() > 0) {
            nameEditText.setText(name);
            nameEditText.setSelection(name.length());
        }

        btn_pos.setOnClickListener(new NicknameSaveClickListener(this, nameEditText, dialog));

        btn_neg.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void showPhotoDialog() {
        // Makes sure the storage directory exists before either capture path can write into it.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        photoDialog = new ActionSheetDialog(this);

        photoDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("相册挑选", ActionSheetDialog.SheetItemColor.Blue, new GalleryPickListener(this))
                .addSheetItem("相机拍摄", ActionSheetDialog.SheetItemColor.Blue, new CameraCaptureListener(this)).show();
        // The builder is set up as non-cancellable, and after show both flags are turned back on
        // for the dialog object, so the sheet can then be closed with back or an outside tap.
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onNetworkError() {
        // Either request may have been running, so both dialogs are dismissed if they are showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
    }

    /**
     * The 210 branch of onDataLoaded displays this value, so it must be set before that reply
     * arrives.
     */
    String newName;

    @Override
    public void onDataLoaded(int requestCode, Bundle data) {
        // Every reply carries its body under the "json" key.
        String json = data.getString("json");

        if (RequestCodes.USER_INFO == requestCode) {// 获取用户信息
            loadingDialog.dismiss();
            UserProfile userProfile = ResponseParser.parseUserProfile(json);
            // When parsing fails it shows a toast and returns early, so the views keep their old
            // values and no later branch runs for this reply.
            if (userProfile == null) {
                ToastUtils.showToast(activity, "数据获取失败");
                return;
            }
            String tel = userProfile.getTel();
            String nicName = userProfile.getNickname();
            payStatus = userProfile.getPayStatus();

            //头像的配置
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.morentouxiang)
                    .showImageForEmptyUri(R.drawable.morentouxiang).showImageOnFail(R.drawable.morentouxiang).build();
            //加载网络图片
            ImageLoader.getInstance().displayImage(userProfile.getAvatarUrl(), avatarView, options);
            avatarUrl = userProfile.getAvatarUrl();

            if (nicName != null && nicName != "" && nicName.length() > 0) {
                nameView.setText(nicName);
            } else {
                nameView.setHint("请修改昵称");
            }

            telView.setText(PhoneUtils.formatPhone(tel));
        }

        // 上传头像链接服务器成功
        if (RequestCodes.UPLOAD_AVATAR == requestCode) {
            uploadDialog.dismiss();
            int status = ResponseParser.parseErrno(json);
            if (status == 0) {
                loadUserInfo();
                XXBMyInfoActivity.sAvatarPending = true;
                ToastUtils.showToastRes(this, R.string.prompt_update_succeed);
            } else {
                loadUserInfo();
                ToastUtils.showToastRes(this, R.string.prompt_update_failure);
            }
        }

        // 更新头像
        if (RequestCodes.FILL_PERSONAL_PIC == requestCode) {
            uploadDialog.dismiss();
            loadingDialog.dismiss();
            int status = ResponseParser.parseErrno(json);
            if (status == 0) {
                loadUserInfo();
                ToastUtils.showToastRes(this, R.string.prompt_update_succeed);
            } else {
                loadUserInfo();
                ToastUtils.showToastRes(this, R.string.prompt_update_failure);
            }

            // 删除临时文件
            File cropFile = new File(cropUri.getPath());
            if (cropFile.exists()) {
                cropFile.delete();
            }
        }
        if (210 == requestCode) {//更新用户信息
            int status = ResponseParser.parseErrno(json);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (status == 0) {
                nameView.setText(newName);
                ToastUtils.showToast(activity, "昵称修改成功!");
            } else {
                // On failure the errno is added to the message, for example 40001 gives
                // "昵称修改失败（40001）".
                ToastUtils.showToast(activity, "昵称修改失败（" + status + "）");
            }
        }

    }


    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 400x400. Because "return-data"
     * is false, the image is written to cropUri rather than returned in the intent, and result
     * code 3 reads it back from that file.
     */
    public void cropImage(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP", null);
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The output path is fixed, so each crop overwrites the previous one.
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/xuexinbao/" + "/user_crop.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled for request codes 1 to 3; a cancelled pick or crop
        // does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    cropImage(Uri.fromFile(avatarFile));
                    break;
                case 2:
                    if (data != null) {
                        // A gallery result supplies its image URI in the data intent; a null
                        // intent is ignored.
                        cropImage(data.getData());
                    }
                    break;
                case 3:
                    if (cropUri != null) {
                        Bitmap bm = null;
                        try {
                            // The bitmap is read back from the file the crop activity wrote; a
                            // missing file lands in the FileNotFoundException handler.
                            bm = BitmapFactory.decodeStream(getContentResolver()
                                    .openInputStream(cropUri));
                            if (bm != null) {
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bm.compress(Bitmap.CompressFormat.JPEG, 75,
                                        os);
                                HashMap params = new HashMap();
                                params.put("type", "2");
                                // The whole bitmap is sent as a Base64 string under
                                // "uploadedfile", with "type" set to "2" and the stored user id.
                                params.put("uploadedfile", BitmapBase64Encoder.encodeBitmapBase64(bm));// 头像base64字符串
                                params.put("userid", PrefsUtils.getUserId(this));
                                request(RequestCodes.FILL_PERSONAL_PIC, "https://www.service.example/apiv2/login/fillpersonalpic", postMethod, params);

                                // The non-cancellable upload dialog stays up until the
                                // FILL_PERSONAL_PIC reply or a network error.
                                uploadDialog.show();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(activity, "头像修改失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // This check sits outside the RESULT_OK block because RESULT_OK is -1, so result code 200
        // from the add-payment-password screen never enters the switch.
        if (requestCode == 100 && resultCode == 200) {
            hasPayPwd = Integer.parseInt(data.getStringExtra("haspaypwd"));
            payPwdView.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onCreate, onRestart and after each avatar reply. The loading dialog it shows is
     * closed by the USER_INFO branch of onDataLoaded or by onNetworkError.
     */
    protected void loadUserInfo() {
        HashMap params = new HashMap();
        params.put("userid", PrefsUtils.getUserId(this));
        // 获取用户信息
        request(RequestCodes.USER_INFO, "https://www.service.example/apiv2/user/getuserinfo", postMethod, params);
        loadingDialog.show();
    }
}
