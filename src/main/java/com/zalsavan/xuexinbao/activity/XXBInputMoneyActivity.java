/*
 * Collects a payment amount with a custom on-screen keyboard and hands a valid amount to the
 * payment-confirmation screen. initViews sets up the header: back and add are hidden, and a "取消"
 * label is shown. It also binds a KeyboardPopup to the amount field, creating it only once.
 * onCreate registers this activity as the popup's keyboard listener, so the popup's confirm
 * reaches onSubmit. onTouch keeps the system keyboard from appearing, and a click on the field
 * opens the popup. onRestart reruns initViews and clears the amount for a fresh entry.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.AppUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.keyboard.KeyboardListener;
import com.zalsavan.xuexinbao.view.keyboard.KeyboardPopup;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

public class XXBInputMoneyActivity extends XXBBaseActivity implements
        View.OnTouchListener, KeyboardListener {

    private ImageView addButton;
    private Button backButton;
    private TextView saveButton;
    private TextView titleText;
    EditText moneyEditText;
    XXBInputMoneyActivity selfActivity = this;
    private String money;
    /**
     * Set in onCreate to the latest instance; being static, it can be reached from other classes.
     */
    public static XXBInputMoneyActivity instance = null;
    KeyboardPopup keyboardPopup;
    Handler handler = new InputMoneyHandler(this);
    private LoadingDialog progressDialog;

    private void initViews() {
        saveButton = (TextView) findViewById(R.id.app_baocun);
        backButton = (Button) findViewById(R.id.app_back);
        addButton = (ImageView) findViewById(R.id.app_add);
        titleText = (TextView) findViewById(R.id.app_center);
        moneyEditText = (EditText) findViewById(R.id.edit_input_money);
        // 隐藏
        backButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        // 显示
        saveButton.setVisibility(View.VISIBLE);

        saveButton.setText("取消");
        saveButton.setOnTouchListener(new InputMoneyCancelTouchListener(this));
        titleText.setText("输入消费金额");
        saveButton.setOnClickListener(this);

        // The popup is reused when onRestart calls initViews again, so the listener attached in
        // onCreate stays in place.
        if (keyboardPopup == null) {
            keyboardPopup = new KeyboardPopup(selfActivity, moneyEditText, 1);
        }
        // Confirm starts disabled every time the views are initialised.
        keyboardPopup.setConfirmDisabled(true);
        moneyEditText.setOnClickListener(this);
        moneyEditText.setOnTouchListener(this);
        moneyEditText.addTextChangedListener(new InputMoneyTextWatcher(this));

        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在检查用户状态");
        progressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onDataLoaded(int requestCode, Bundle bundle) {
        progressDialog.dismiss();

        final String data = bundle.getString("json");
    }

    /**
     * 确认金额后跳转到支付信息确认页
     */
    @Override
    public void onSubmit() {
        // Checks run in this order: network, empty, format, then zero or too large. For example,
        // "0.00" and "1000000" are rejected, while "999999.99" passes on as a string. merchantid
        // is copied only when this screen received one. The event is recorded after every submit,
        // whatever the outcome.
        money = moneyEditText.getText().toString().trim();
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showToastRes(selfActivity, R.string.prompt_consume_menoy_not_null);
            } else if (!AppUtils.isMoneyFormat(money)) {
                ToastUtils.showToast(selfActivity, "请输入正确的金额");
            } else if (money.equals("0") || money.equals("0.0") || money.equals("0.00") || Double.parseDouble(money) >= 1000000) {
                ToastUtils.showToast(selfActivity, "请输入正确的金额");
            } else {
                Intent intent = new Intent(selfActivity, XXBAffirmPayInfo.class);
                if (this.getIntent().getStringExtra("merchantid") != null) {
                    intent.putExtra("merchantid",
                            this.getIntent().getStringExtra("merchantid"));
                }
                intent.putExtra("money", money);
                selfActivity.startActivity(intent);
            }
        } else {
            ToastUtils.showToastRes(selfActivity, R.string.prompt_no_network);
        }
        recordEvent(selfActivity, "100023", "点击金额确认按钮", 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.edit_input_money:
                // Only the amount field reacts to clicks here; the cancel label's behaviour comes
                // from its touch listener.
                keyboardPopup.showAtLocation(moneyEditText, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_input_money);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        keyboardPopup.setKeyboardListener(selfActivity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initViews();
        moneyEditText.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // InputMoneyPollRunnable runs 10 ms after each resume, on a Handler created on the main
        // thread.
        new Handler().postDelayed(new InputMoneyPollRunnable(this), 10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 临时关闭输入类型，避免弹出系统软键盘
        int inType = moneyEditText.getInputType();
        // The input type is TYPE_NULL only while the field processes the touch, so the cursor can
        // move without the system keyboard opening. The original type is then restored and the
        // caret is placed at the end of the text. The event is passed to the field's own
        // onTouchEvent, and the listener returns true.
        moneyEditText.setInputType(InputType.TYPE_NULL);
        moneyEditText.onTouchEvent(event);
        moneyEditText.setInputType(inType);
        moneyEditText.setSelection(moneyEditText.getText().length());
        return true;
    }

}
