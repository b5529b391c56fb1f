/*
 * Login screen. It fills the form from the saved avatar, phone and password, checks the input on
 * submit, and posts the phone, Md5Utils.md5 of the password and the ANDROID_ID as request 105. The
 * reply arrives in onDataLoaded. On success it saves the user fields through PrefsUtils, sends an
 * extra device-token request when isNewDevice is set, opens the main screen and finishes itself.
 * Each known error code gets its own dialog or toast. onNetworkError and the response handler
 * re-enable the login button that submit disabled.
 */
package com.zalsavan.xuexinbao.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.fraudmetrix.android.sdk.DeviceManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.XXBMainBottomActivity;
import com.zalsavan.xuexinbao.activity.myinfo.XXBRetrievePwd1Activity;
import com.zalsavan.xuexinbao.activity.registered.XXBRegistered1Activity;
import com.zalsavan.xuexinbao.app.XXBApplication;
import com.zalsavan.xuexinbao.bean.LoginResult;
import com.zalsavan.xuexinbao.utils.CircularImage;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * XXBBaseActivity supplies request, postMethod, activityStack and the callbacks onDataLoaded,
 * onNetworkError and onClick, which this class overrides.
 */
public class XXBLoginActivity extends XXBBaseActivity {
    /**
     * An alias of this, used as the Context everywhere in this class.
     */
    XXBLoginActivity self = this;

    // 标题的标题
    @ViewInject(R.id.new_id_bar__tv_title)
    private TextView titleText;
    // 返回按钮
    @ViewInject(R.id.new_id_bar_bt_back)
    private Button backButton;
    /**
     * The title bar's right-hand button, which opens registration without a phone number.
     */
    @ViewInject(R.id.new_id_bar_bt_submit)
    private Button topSubmitButton;

    @ViewInject(R.id.new_id_logid_pic)
    private CircularImage avatarImage;// 登陆图片
    @ViewInject(R.id.new_id_logid_phone_number)
    private EditText phoneEdit;
    @ViewInject(R.id.new_id_logid_pwd)
    private EditText passwordEdit;
    @ViewInject(R.id.new_id_login_check)
    private CheckBox rememberCheck;
    @ViewInject(R.id.new_id_login_forget_pwd)
    private TextView forgetPwdText;
    @ViewInject(R.id.new_id_login_submit)
    private Button loginButton;
    @ViewInject(R.id.new_id_login_tap)
    private TextView registerTapText;

    private LoadingDialog progressDialog;// 中间的加载框

    private String password;
    /**
     * Package-private so RegisterClickListener and RetrievePwdClickListener can read it. It is
     * refilled from phoneEdit on every submit or forgot-password click.
     */
    String phoneNumber;

    /**
     * Set from PrefsUtils.isLogin in initViews. When true, it hides the register hint, leaves the
     * remember box as initData loaded it, and adds the device-token request after a successful
     * login.
     */
    private boolean isNewDevice;
    /**
     * Copied from the checkbox on submit, and later decides whether the password is saved or
     * cleared.
     */
    private boolean rememberPassword;
    private String savedPassword = "";

    /**
     * servicePhone is null when the 40017 reply has no data string, and DialClickListener then
     * ignores the click.
     */
    private void showBlacklistDialog(String servicePhone) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(self).builder();
        dialog.setTitle("提示").setMsg(R.string.is_blacklist);
        dialog.setNegativeButton("取消", null).setPositiveButton("现在联系",
                new DialClickListener(this, servicePhone)).show();
    }

    /**
     * Must run after ViewUtils.inject, because the annotated view fields are null until then.
     */
    private void initViews() {
        backButton.setVisibility(View.GONE);
        titleText.setText("登录");
        topSubmitButton.setVisibility(View.VISIBLE);
        // All four views route to onClick, which switches on view id. rememberCheck has no case
        // there, so its state is only read at submit time.
        topSubmitButton.setOnClickListener(this);
        rememberCheck.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        isNewDevice = PrefsUtils.isLogin(self);
        if (isNewDevice) {
            registerTapText.setVisibility(View.GONE);
        } else {
            registerTapText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initViews, because it reads isNewDevice. The loading dialog is created here
     * before any request can use it.
     */
    private void initData() {
        progressDialog = new LoadingDialog(self);
        String imageUri;
        imageUri = PrefsUtils.getHeadPortrait(getApplicationContext());
        if (!TextUtils.isEmpty(imageUri)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.app)
                    .showImageForEmptyUri(R.drawable.app).showImageOnFail(R.drawable.app).build();
            // With the changeUser extra, the loader gets a null URI, so showImageForEmptyUri shows
            // R.drawable.app instead of the saved avatar.
            if (getIntent().getBooleanExtra("changeUser", false)) {
                ImageLoader.getInstance().displayImage(null, avatarImage, options);
            } else {
                ImageLoader.getInstance().displayImage(imageUri, avatarImage, options);
            }
        } else {
            // When no avatar URI is saved, a static icon is set without going through the image
            // loader.
            avatarImage.setImageResource(R.drawable.tubiao);
        }

        String phone = PrefsUtils.getPhoneNumber(self);
        String intentPhone = getIntent().getStringExtra("phoneNumber");
        // A non-empty phone number from the launching Intent overrides the saved one.
        if (intentPhone != null && intentPhone != "" && intentPhone.length() > 0) {
            phone = intentPhone;

        }
        savedPassword = PrefsUtils.getPwd(self);
        if (phone != null || phone != "" || phone.length() > 0) {
            phoneEdit.setText(phone);
        }
        // A non-empty saved password turns on remember mode and fills the password field.
        if (savedPassword != null && savedPassword != "" && savedPassword.length() > 0) {
            rememberPassword = true;
            rememberCheck.setChecked(true);
            passwordEdit.setText(savedPassword);
        } else {
            rememberCheck.setChecked(false);
        }
        // When isNewDevice is false, the box is checked even with no saved password.
        // rememberPassword stays false until submit reads the box.
        if (!isNewDevice) {
            rememberCheck.setChecked(true);
        }
    }

    @Override
    public void onNetworkError() {
        // The dialog is null only if a callback arrives before initData.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(self, R.string.prompt_no_network);
        // Submit disabled the button while the request was in flight, so it is re-enabled here.
        loginButton.setEnabled(true);
    }

    @Override
    public void onDataLoaded(int requestId, Bundle data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        int code;
        String creditLevel, hasPayPwd, userName, userId, userMaxMoney, degree;
        LoginResult userResult;
        String jsonString = data.getString("json");
        // The error code is parsed for every reply. Only request 105 has a case below, so replies
        // to 215 are ignored.
        code = ResponseParser.parseErrorCode(jsonString);
        switch (requestId) {
            case 105:
                userResult = ResponseParser.parseUserInfo(jsonString, true);
                if (code == 0) {
                    // A success code with no parsable user returns before anything is saved.
                    if (userResult == null) {
                        return;
                    }
                    creditLevel = userResult.creditLevel;
                    hasPayPwd = userResult.hasPayPwd;
                    userName = userResult.userName;
                    userId = userResult.userId;
                    userMaxMoney = userResult.userMaxMoney;
                    degree = userResult.degree;

                    if (isNewDevice) {
                        // Only for a device flagged by isNewDevice: this token and the user id are
                        // posted as request 215, and the code continues without waiting for that
                        // reply.
                        String token = DeviceManager.getDeviceInfo();

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("tongdun", token);
                        params.put("userid", userId);

                        request(215, "https://www.loan-service.example/apiv2/login/tongdun", postMethod, params);
                    }

                    PrefsUtils.saveUserName(self, userName);
                    PrefsUtils.saveUserId(self, userId);
                    // The saved phone is the one typed at submit, not a value from the reply.
                    PrefsUtils.savePhoneNumber(self, phoneNumber);
                    PrefsUtils.saveCreditLevel(self, creditLevel);
                    PrefsUtils.saveHasPayPwd(self, hasPayPwd);
                    PrefsUtils.saveDegree(self, degree);

                    // Saving "" when remember is off clears any password stored by an earlier
                    // login.
                    if (rememberPassword) {
                        PrefsUtils.savePwd(self, password);
                    } else {
                        PrefsUtils.savePwd(self, "");
                    }

                    // Both the saved flag and the in-memory XXBApplication.loggedIn are set before
                    // the main screen opens.
                    PrefsUtils.saveLoginState(self, true);
                    XXBApplication.loggedIn = true;
                    startActivity(new Intent(self, XXBMainBottomActivity.class));
                    // 登录注册页面退出
                    activityStack.finishActivity(self);
                } else if (40002 == code) {
                    // 40002: the prompt says the number is not registered and offers to register
                    // now. Confirming opens registration with phoneNumber.
                    DialogHelper
                            .showCancelConfirm(
                                    self,
                                    "提示",
                                    "该手机号码还没有注册，是否立即注册？",
                                    new RegisterClickListener(this));
                } else if (code == 40016) {
                    // 40016: the prompt asks the user to confirm they are the account owner.
                    // Confirming opens password retrieval with isFind.
                    DialogHelper.showCancelConfirm(self, "提示",
                            "为了账户安全,需要确认是本人操作",
                            new RetrievePwdClickListener(this));
                } else if (code == 40019) {
                    DialogHelper.showMessage(self, "账户已冻结");
                } else if (code == 40003) {
                    DialogHelper.showMessage(self, "用户名或者密码错误!");
                } else if(code == 40017) {
                    // 40017: the reply's "data" string becomes the number to dial. A missing key
                    // or bad JSON throws JSONException, and the dialog is then built with null.
                    try {
                        showBlacklistDialog(new JSONObject(jsonString).getString("data"));
                    } catch (JSONException e) {
                        showBlacklistDialog(null);
                    }
                } else {
                    // Any other non-zero code is shown in the toast text, so unknown codes still
                    // reach the user.
                    ToastUtils.showToast(self, "登录失败(" + code + ")");
                }
                // Reached by every handled 105 reply except the null-user return, including after
                // a success has finished the activity.
                loginButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_id_bar_bt_submit:
                startActivity(new Intent(self, XXBRegistered1Activity.class));
                break;
            case R.id.new_id_login_forget_pwd:// 忘记密码
                // The typed number is passed on only if PhoneUtils.isValidPhone accepts it. The
                // retrieval screen opens with request code 100 either way.
                Intent in = new Intent(self, XXBRetrievePwd1Activity.class);
                phoneNumber = phoneEdit.getText().toString();
                if (phoneNumber != null && phoneNumber != ""
                        && phoneNumber.length() > 0) {
                    if (PhoneUtils.isValidPhone(phoneNumber)) {
                        in.putExtra("phoneNumber", phoneNumber);
                    }
                }
                startActivityForResult(in, 100);
                break;

            case R.id.new_id_login_submit:
                // The checkbox is read at submit time, because its clicks are not handled
                // elsewhere.
                rememberPassword = rememberCheck.isChecked();

                phoneNumber = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // The checks run in order and stop at the first failure: empty phone, bad phone
                // format, empty password, then fewer than 6 characters. For example, "12345" gets
                // the minimum-length toast.
                if (phoneNumber == null || phoneNumber == ""
                        || phoneNumber.length() == 0) {
                    ToastUtils.showToast(self, "请输入手机号码");
                    return;
                }
                if (!PhoneUtils.isValidPhone(phoneNumber)) {
                    ToastUtils.showToast(self, "手机号码格式不正确");
                    return;
                }
                if (password == null || password == ""
                        || password.length() == 0) {
                    ToastUtils.showToast(self, "请输入密码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showToast(self, "密码最少为6位字符");
                    return;
                }
                // The plain password is never put in the request. Only Md5Utils.md5(password) is
                // sent, alongside the device's ANDROID_ID and the phone.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobileid", Settings.Secure.getString(
                        getContentResolver(), Settings.Secure.ANDROID_ID));
                params.put("password", Md5Utils.md5(password));
                params.put("tel", phoneNumber);
                progressDialog.setMessage("登录中");
                progressDialog.show();
                request(105,
                        "https://www.loan-service.example/apiv2/login/login", postMethod,
                        params);
                // Disabled to block repeat submits until onDataLoaded or onNetworkError turns it
                // back on.
                loginButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before inject so the views exist, and
        // initViews sets isNewDevice before initData reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_login);
        ViewUtils.inject(self);
        initViews();
        initData();
    }
}
