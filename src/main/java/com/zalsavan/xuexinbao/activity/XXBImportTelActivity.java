/*
 * Takes a phone number, asks the server whether it is registered, and routes the user from the
 * answer. A Next tap goes through onClick (empty and network checks) to checkPhoneNumber (format
 * check), which posts request 160. onDataLoaded then decides: an unregistered number goes to the
 * auth-code screen, and a locked account gets a message. A matching device id goes to the
 * gesture-unlock screen and closes this one, while any other device gets a password-reset prompt.
 * onNetworkError resends the request once, using the number that checkPhoneNumber stored in
 * telNumber.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.LoginInfo;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XXBImportTelActivity extends XXBBaseActivity implements
        View.OnClickListener {

    private Button nextButton;
    EditText telEditText;
    private LoadingDialog progressDialog;
    private ImageView deleteImage;
    ImageView xiaorenImage;

    private XXBImportTelActivity selfActivity = this;
    /**
     * The last number sent for checking. onNetworkError resends it, and onDataLoaded saves it as
     * the user's phone number.
     */
    String telNumber;
    /** Set once a failed phone check has been sent again; cleared by the next tap. */
    private boolean retried;

    /**
     * 检验手机号格式是否正确
     *
     * @param phoneEdit 输入的手机号
     */
    private void checkPhoneNumber(String phoneEdit) {
        boolean phoneBoolean;
        phoneBoolean = PhoneUtils.isValidPhone(phoneEdit);
        // An invalid number stops at a toast and sends no request. A valid one gets a fresh
        // dialog, is stored in telNumber, resets the retry flag and is sent as request 160.
        if (!phoneBoolean) {
            // 手机号码格式不正确
            ToastUtils.showToastRes(getApplicationContext(),
                    R.string.prompt_phone_number_input_true);
        } else {
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage("验证手机号请稍后");
            telNumber = phoneEdit;
            retried = false;
            Map<String, String> map = new HashMap<String, String>();
            map.put("tel", telNumber);
            request(160, "https://www.loanapp.example/apiv2/login/checktelexist", postMethod, map);
            progressDialog.show();

        }

    }

    /**
     * 初始化编辑框事件监听
     */
    private void initEditListener() {
        telEditText.setOnFocusChangeListener(new ImportTelFocusListener(selfActivity));
    }

    @Override
    public void onNetworkError() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(getApplicationContext(),
                R.string.prompt_no_network);
        // The first failure for a number sends the same request again. A second failure returns
        // right after the toast, so each tap produces at most two requests.
        if (retried) {
            return;
        }
        retried = true; // 网络错误后只重试一次
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在验证手机号码");
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", telNumber);
        request(160, "https://www.loanapp.example/apiv2/login/checktelexist", postMethod, map);

    }

    @Override
    public void onDataLoaded(int requestCode, Bundle bundle) {
        // The dialog is closed before the response is inspected, so it never stays up whichever
        // branch runs below. The field is never null here because onCreate creates it.
        progressDialog.dismiss();
        final String data = bundle.getString("json");
        if (160 == requestCode) {
            LoginInfo info = ResponseParser.parseMobileStatus(data);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // errno "40017" shows the banned-account dialog, and its listener receives the "tel"
            // from the data object. A parse failure here is swallowed. The LoginInfo handling
            // below runs on the same response whether or not this check matched.
            try {
                JSONObject object = new JSONObject(data);
                String errorCode = object.getString("errno");
                JSONObject dataObject = object.getJSONObject("data");
                if (errorCode.equals("40017")) {
                    String registerTel = dataObject.getString("tel");
                    DialogHelper.showCancelConfirm(selfActivity, "提示", "您的账号已被封号,请尽快联系客服", new ImportTelDialClickListener(selfActivity, registerTel));
                }
            } catch (Exception e) {

            }

            // A null parse result leaves the screen unchanged.
            if (null != info) {
                // 判断是否可以登陆
                if (info.getRegisterState().equals("0")) {
                    Intent intent = new Intent(selfActivity, XXBAuthCodeActivity.class);
                    progressDialog.setMessage("正在加载...");
                    PrefsUtils.savePhoneNumber(getApplicationContext(), telNumber);
                    startActivity(intent);
                } else {
                    // Lock status "1" stops here with a message, before any device comparison.
                    if (info.getLockStatus().equals("1")) {
                        DialogHelper.showMessage(selfActivity, "您的账号已被封号,禁止登录");
                        return;
                    }
                    // The mobile id held by the server is compared with this device's ANDROID_ID.
                    // A match opens the gesture-unlock screen with three flags set to true and
                    // finishes this screen. A mismatch shows a dialog asking for a password reset.
                    if (info.getMobileId().equals(
                            Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID))) {
                        Intent intent = new Intent(XXBImportTelActivity.this, XXBUnlockGesturePasswordActivity.class);
                        PrefsUtils.savePhoneNumber(getApplicationContext(), telNumber);
                        intent.putExtra("changeUser", true);
                        intent.putExtra("IS:", true);
                        intent.putExtra("ISBACK", true);
                        startActivity(intent);
                        AppManager.getInstance().finishActivity(selfActivity);
                    } else {
                        DialogHelper.showCancelConfirm(selfActivity, "您已更换设备",
                                "为了您的账户安全，请重新设置密码",
                                new ImportTelAuthCodeClickListener(selfActivity));
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.NextButton:

                // Checks run in this order: empty after trimming, then network, then format inside
                // checkPhoneNumber. For example, "   " fails at the first check and sends nothing.
                if (TextUtils.isEmpty(telEditText.getText().toString().trim())) {
                    // 输入框为空
                    ToastUtils.showToastRes(getApplicationContext(),
                            R.string.prompt_phone_number_not_null);
                } else {
                    if (NetworkUtils.isNetworkAvailable(XXBImportTelActivity.this)) {
                        // 有网络
                        String number = telEditText.getText().toString().trim();
                        checkPhoneNumber(number);
                    } else {
                        ToastUtils.showToastRes(getApplicationContext(),
                                R.string.prompt_no_network);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_phone_number);

        telEditText = (EditText) findViewById(R.id.teltext);
        nextButton = (Button) findViewById(R.id.NextButton);
        xiaorenImage = (ImageView) findViewById(R.id.xiaoren_);
        nextButton.setOnClickListener(this);
        deleteImage = (ImageView) findViewById(R.id.delimage);
        deleteImage.setOnClickListener(new ImportTelClearClickListener(selfActivity));

        // Creating the dialog here guarantees it exists before any response reaches onDataLoaded.
        progressDialog = new LoadingDialog(XXBImportTelActivity.this);
        progressDialog.setMessage("正在加载");
        initEditListener();
    }

}
