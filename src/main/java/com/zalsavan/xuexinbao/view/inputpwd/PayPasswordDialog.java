/*
 * Payment password dialog whose context must be an XXBBaseActivity, because the constructor casts
 * it. onCreate inflates the layout, then initViews wires clicks, the text watcher and a
 * KeyboardPopup tied to the password field. show() posts a DelayedShowTask, whose message reaches
 * DialogHandler, which clears the window background and calls showKeyboard, so the popup opens
 * only after the dialog is up. Clicks on the forgot, back and submit views go to
 * PayPasswordCallback, and submit also depends on network availability.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.keyboard.KeyboardPopup;

public class PayPasswordDialog extends AlertDialog implements View.OnClickListener {
    private View rootView;
    private EditTextPwd passwordInput;
    private TextView forgotPwdText;
    private Button backButton;
    /**
     * Package-private so that PasswordTextWatcher can enable or disable it.
     */
    Button submitButton;

    private KeyboardPopup keyboardPopup = null;
    private XXBBaseActivity activity;
    /**
     * Package-private so that DelayedShowTask can post to it; created with the default
     * constructor, so it uses the looper of the thread that builds the dialog.
     */
    Handler handler = new DialogHandler(this);
    private PayPasswordCallback callback;
    /**
     * 构造方法
     */
    public PayPasswordDialog(Context context, PayPasswordCallback callback) {
        super(context);
        this.activity = (XXBBaseActivity) context;
        this.callback = callback;
        // A window feature must be requested before content is set, and setContentView only
        // happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        passwordInput = (EditTextPwd) rootView.findViewById(R.id.et_pay_pwd);
        this.forgotPwdText = (TextView) rootView.findViewById(R.id.tv_forgot_pwd);
        this.backButton = (Button) rootView.findViewById(R.id.btn_pwd_back);
        this.submitButton = (Button) rootView.findViewById(R.id.btn_pwd_submit);

        // setListener
        passwordInput.setOnClickListener(this);
        forgotPwdText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // This sets the starting state, because the watcher added below reacts only to later
        // edits.
        if (passwordInput.getText().toString().trim().length() < 6) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.parseColor("#7eb0b6"));
        }

        // The null check keeps a single popup if initViews runs again.
        if (keyboardPopup == null) {
            keyboardPopup = new KeyboardPopup(activity, passwordInput, 2);
        }
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        // Back and outside touches do not close the dialog; leaving goes through the back button's
        // callback.
        setCancelable(false);
        setOnKeyListener(new SearchKeyListener(this));
    }

    final void showKeyboard() {
        // Measuring with unspecified specs gives the content view's natural height before the
        // popup is shown.
        keyboardPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int deviceHeight = activity.getWindowManager()
                .getDefaultDisplay().getHeight();
        int popupHeight = keyboardPopup.getContentView().getMeasuredHeight();
        // Example: a screen height of 1920 and a popup height of 600 give offsetY 1320, which is
        // passed as a y offset of -1320.
        int offsetY = deviceHeight - popupHeight;

        int deviceWidth = activity.getWindowManager().getDefaultDisplay().getWidth()
                ;
        // The popup spans the full display width.
        keyboardPopup.setWidth(deviceWidth);
        keyboardPopup.showAtLocation(passwordInput, Gravity.BOTTOM
                | Gravity.CENTER_VERTICAL, 0, -offsetY);
    }

    public String getPassword() {
        // Returns an empty string until onCreate has created the input field.
        return passwordInput!=null?passwordInput.getText().toString():"";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_pay_pwd: // 密码输入框
                showKeyboard();
                break;
            case R.id.tv_forgot_pwd: // 忘记密码
                callback.onForgotPassword();
                break;
        	case R.id.btn_pwd_back: // 退出
                callback.onBack();
                break;
        	case R.id.btn_pwd_submit: // 确认密码
                // A submit with no network shows a toast instead of calling onSubmit.
                if(NetworkUtils.isNetworkAvailable(getContext())){
                    if(!TextUtils.isEmpty(getPassword()) || getPassword().length() == 6){
                        callback.onSubmit();
                        break;
                    }
                }else {
                    ToastUtils.showToastRes(getContext(), R.string.prompt_no_network);
                }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(activity, R.layout.dialog_input_pwd, null);
        setContentView(rootView);
        initViews();

    }

    @Override
    public void show() {
        super.show();
        // The 1 ms post runs after show() returns, when the window exists and onCreate has built
        // keyboardPopup.
        new Handler().postDelayed(new DelayedShowTask(this), 1l);
    }




}
