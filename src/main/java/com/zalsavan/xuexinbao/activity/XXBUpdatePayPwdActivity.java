/*
 * Lets the user change a six-character payment password, or set it when the "isinfo" extra is
 * true, using the old, new and confirm fields. onCreate fetches the user's state, and that state
 * code is checked again before every submit. Submit validates the fields, MD5-hashes the old and
 * new passwords and sends them. Both request types come back through onDataLoaded, which shows a
 * result toast or dialog for each server status and counts wrong-old-password replies in
 * retryCount.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

public class XXBUpdatePayPwdActivity extends XXBBaseActivity {
    XXBUpdatePayPwdActivity activity = this;
    private ImageView addButton;
    private Button backButton;
    private TextView titleView;
    private EditText oldPwdView;
    private EditText newPwdView;
    private EditText confirmPwdView;
    Button submitButton;
    private TextView forgetPwdView;
    private LoadingDialog loadingDialog;
    /**
     * The error code from the USER_STATE reply; it is 0 until that reply arrives. Submit goes
     * ahead only when ResponseCodeHandler.checkResultContinue accepts it.
     */
    private int userState;
    private boolean canSubmit = true;
    /**
     * Read from the lowercase "isinfo" extra; it picks the request key and URL in submitPassword.
     */
    private boolean isInfo = false;//是否是完善个人信息后设置支付密码

    /**
     * This loading dialog is dismissed at the start of onDataLoaded or in onNetworkError.
     */
    private void requestUserState() {
        loadingDialog.setMessage("正在加载");
        loadingDialog.show();
        HashMap params = new HashMap();
        params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
        //请求用户状态
        request(RequestCodes.USER_STATE, "https://www.service.example/apiv2/user/getuserstate", postMethod, params);
    }

    private void setupViews() {
        addButton.setVisibility(View.GONE);
        titleView.setText(R.string.update_pay_pwd);
        setClickListeners(backButton, submitButton);
        newPwdView.setOnFocusChangeListener(new NewPwdBlurListener(this));
        confirmPwdView.setOnFocusChangeListener(new ConfirmPwdBlurListener(this));
        oldPwdView.setOnFocusChangeListener(new OldPwdBlurListener(this));
        newPwdView.setOnFocusChangeListener(new NewPwdFocusListener(this));
        confirmPwdView.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
        oldPwdView.setOnFocusChangeListener(new OldPwdFocusListener(this));
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.app_back);
        titleView = (TextView) findViewById(R.id.app_center);
        addButton = (ImageView) findViewById(R.id.app_add);
        oldPwdView = (EditText) findViewById(R.id.xiugai_oldpassword);
        newPwdView = (EditText) findViewById(R.id.new_password);
        confirmPwdView = (EditText) findViewById(R.id.double_new_password);
        submitButton = (Button) findViewById(R.id.setpassword_big_button);
        forgetPwdView = (TextView) findViewById(R.id.find_password);
        forgetPwdView.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在修改");
    }

    /**
     * Both passwords are trimmed and MD5-hashed before sending, and the old hash always goes under
     * "oldpaypassword". The key for the new hash and the URL depend on isInfo, but both requests
     * use UPDATE_PAY_PWD, so a single reply branch handles them.
     */
    private void submitPassword() {
        HashMap params = new HashMap();
        String password = Md5Utils.md5(newPwdView.getText().toString().trim());
        String oldPassword = Md5Utils.md5(oldPwdView.getText().toString().trim());
        String userid = PrefsUtils.getUserId(this);
        params.put("oldpaypassword", oldPassword);
        params.put("userid", userid);
        canSubmit = false;
        if (isInfo) {
            params.put("paypassword", password);
            request(RequestCodes.UPDATE_PAY_PWD, "https://www.service.example/apiv2/login/fillpaypassword", postMethod, params);//设置支付密码
        } else {
            params.put("newpaypassword", password);
            request(RequestCodes.UPDATE_PAY_PWD, "https://www.service.example/apiv2/user/updatepaypassword", postMethod, params);//更改支付密码
        }
        loadingDialog.show();
    }

    @Override
    public void onNetworkError() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
    }

    /**
     * Starts at 3, drops by one on each 40009 reply and goes back to 3 on success; it only changes
     * toast text, so the first wrong entry reports 2 chances.
     */
    private int retryCount = 3;

    @Override
    public void onDataLoaded(int requestCode, Bundle data) {
        // A fresh builder is made for every reply, but it is shown only in the failure branches.
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity).builder();
        alertDialogBuilder.setTitle("提示");
        // Any reply ends the pending request, so the dialog is closed before branching.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        String json = data.getString("json");
        if (RequestCodes.USER_STATE == requestCode) {
            userState = ResponseParser.parseErrorCode(json);
            // The state is checked as soon as it loads, and it is kept in userState for the check
            // on submit.
            ResponseCodeHandler.checkResultContinue(activity, userState);
        }
        if (RequestCodes.UPDATE_PAY_PWD == requestCode) {
            canSubmit = true;
            int status = ResponseParser.parseErrno(json);
            if (status == 0) {
                ToastUtils.showToastRes(this, R.string.prompt_update_succeed);
                activityStack.finishActivity(activity);
                retryCount = 3;
            } else if (status == 40009) {
                retryCount--;
                ToastUtils.showToast(this, "旧密码输入错误,您还有" + retryCount + "次机会");
            } else if (status == 40001) {
                alertDialogBuilder.setMsg(R.string.prompt_update_failure).show();
            } else if (status == 40004) {
                alertDialogBuilder.setMsg(R.string.string_userid_not).show();
            } else if (status == 40007) {
                // Status 40007 shows the account-locked message, with a cancel button and a
                // confirm button that goes to ForgetPayPwdClickListener.
                alertDialogBuilder.setMsg(MessageConstants.ACCOUNT_LOCKED_MESSAGE).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new ForgetPayPwdClickListener(this)).show();
            } else {
                alertDialogBuilder.setMsg(R.string.prompt_update_failure).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                AppManager.getInstance().finishActivity(activity);
                break;
            case R.id.setpassword_big_button:
                String old = oldPwdView.getText().toString().trim();
                String newStr = newPwdView.getText().toString().trim();
                String confirm = confirmPwdView.getText().toString().trim();
                // Checks run in a fixed order, and the first one that fails shows a single toast:
                // any empty field, then length 6 for each field, then confirm equal to new, then
                // new different from old. For example old, new and confirm all "123456" pass every
                // check up to the last and are rejected there.
                if (TextUtils.isEmpty(old)) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.now_pwd_not_null);
                } else if (TextUtils.isEmpty(newStr)) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.new_pwd_not_null);
                } else if (TextUtils.isEmpty(confirm)) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.confirm_pwd_not_null);
                } else if (old.length() != 6) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.now_pwd6);
                } else if (newStr.length() != 6) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.now_pwd6);
                } else if (confirm.length() != 6) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.confirm_pwd6);
                } else if (!confirm.equals(newStr)) {
                    ToastUtils.showToastRes(getApplicationContext(), R.string.noce_pwd_error);
                } else if (old.equals(newStr)) {
                    ToastUtils.showToast(getApplicationContext(), "新密码不能与旧密码相同!");
                } else {
                    // Last gate before sending: the cached user state must still allow the action.
                    if (ResponseCodeHandler.checkResultContinue(activity, userState)) {
                        submitPassword();
                    }
                }
                break;
            case R.id.find_password:
                //判断有网时可以跳转
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    startActivity(new Intent(this,XXBForgetPayPwdActivity.class));
                    finish();
                } else {
                    ToastUtils.showToastRes(activity, R.string.prompt_no_network);
                }
                recordEvent(activity, "100061", "修改支付密码->点击忘记支付密码", 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugai_password);
        isInfo = getIntent().getBooleanExtra("isinfo", false);
        findViews();
        setupViews();
        // The state is requested at creation so it is normally known before the user can submit.
        requestUserState();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
