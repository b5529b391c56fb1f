/*
 * Shows a repayment dialog over this activity, where the user types an amount on a custom number
 * keyboard, picks a payment mode, and then submits a bill payment request. onCreate must build the
 * dialog before readIntent, because readIntent fills in the mode label and the amount hint that
 * the dialog creates. The text watcher and onActivityResult keep submit enabled only for a nonzero
 * amount with a chosen mode. repay() then re-validates the amount against what is due and posts
 * the bill fields. onDataLoaded signs the returned order for mode "2" and hands it to a background
 * pay runnable; any other result finishes the activity.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.AlipayParams;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.pay.PayHelper;
import com.zalsavan.xuexinbao.utils.AppUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.keyboard.KeyboardPopup;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class XXBRepaymentMoneyActivity extends XXBBaseActivity implements View.OnTouchListener {

	XXBRepaymentMoneyActivity activity = this;

	private String payDay;
	private String billType;
	private Button backBtn;
	TextView payModeText;
	EditText payMeoney;
	Button submitBtn;
	/**
	 * Amount due, parsed from the money extra. repay() rejects any input above it, and a positive
	 * value is shown in the input hint.
	 */
	Double money = 0.0;
	private String actualPay;
	private LoadingDialog progressDialog;
	/**
	 * Either "2" or "3" once known. It is sent as paymode and decides which request code repay()
	 * uses. It is seeded from the saved preference in readIntent and overwritten by the picker
	 * result.
	 */
	private String payMode;
	private String chosenPayMode;
	private RelativeLayout dialogLayout;

	private RelativeLayout payModeLayout;
	private String inputMoney;
	private String loandetailid;
	private Dialog repayDialog;

	/**
	 * Builds the unsigned order string from the server's pay parameters, then signs it in
	 * onDataLoaded.
	 */
	private PayHelper urlSigner = new PayHelper();
	KeyboardPopup numberKeyboard;
	/**
	 * The typed amount as parsed in repay(), compared there against money.
	 */
	double refundMoney;
	Handler handler = new RepaymentMoneyPopupHandler(this);
	Handler resultHandler = new RepaymentMoneyPayResultHandler(this);
	Handler messageHandler = new RepaymentMoneyPopupDisplayHandler(this);

	@SuppressLint("NewApi")
	private void initDialog() {
		new AlertDialog.Builder(XXBRepaymentMoneyActivity.this);
		View view = View.inflate(this, R.layout.view_reimbursement_dialog,
				null);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.rt_bg);
		payMeoney = (EditText) view.findViewById(R.id.et_pay_meoney);
		payModeLayout = (RelativeLayout) view.findViewById(R.id.black_name);
		payModeText = (TextView) view.findViewById(R.id.tv_black);
		backBtn = (Button) view.findViewById(R.id.btn_back);
		submitBtn = (Button) view.findViewById(R.id.btn_submit);

		repayDialog = new Dialog(activity,R.style.AlertDialogStyle);
		repayDialog.setContentView(view);
		// Not cancelable, so pressing Back or touching outside the dialog does not close it; only
		// btn_back and a valid submit dismiss it.
		repayDialog.setCancelable(false);
		repayDialog.show();
		Window window = repayDialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Placed 10% of the display height from the top and 90% of the display width wide: on a
        // 1080x1920 display, y is 192 and width is 972.
        lp.y = (int) (d.getHeight() * 0.1);
        lp.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(lp);

		payMeoney.setOnClickListener(this);
		payModeLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		payMeoney.setOnTouchListener(this);
		// Submit starts disabled with the dimmed text color. Only the checks below enable it, once
		// an amount and a mode are both present.
		submitBtn.setEnabled(false);
		submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
		
        // Custom number keyboard bound to payMeoney, created only when none exists yet; onClick
        // shows it.
        if(numberKeyboard == null){
        	
        	numberKeyboard = new KeyboardPopup(this,payMeoney,3);
        	numberKeyboard.setOutsideTouchable(true);
        }
		payMeoney.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Re-evaluates the submit state on every edit. Empty input or a zero
						// literal disables it silently, and a value not matching the pattern
						// toasts and disables it. Otherwise the state depends only on whether a
						// payment mode has been picked.
						String temp = payMeoney.getText().toString().trim();
						if (temp.length() == 0) {
							submitBtn.setEnabled(false);
							submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
						} else if (temp.equals("0") || temp.equals("0.0")
								|| temp.equals("0.00")) {
							submitBtn.setEnabled(false);
							submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
						} else if(!temp.matches("^([0-9]+)(.[0-9]{1,2})?$")){
							ToastUtils.showToast(activity, "请正确填写金额");
							submitBtn.setEnabled(false);
							submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
							
						} else {

							// always false; the amount limit is checked in repay()
							if (money > 0 && 0.0 > 0.0 & 0.0 > money) {
								submitBtn.setEnabled(false);
								submitBtn.setTextColor(Color
										.parseColor("#7eb0b6"));
							} else if (payModeText.getText().toString().trim()
									.equals("选择支付方式")) {
								submitBtn.setEnabled(false);
								submitBtn.setTextColor(Color
										.parseColor("#7eb0b6"));
							} else {
								submitBtn.setEnabled(true);
								submitBtn.setTextColor(Color
										.parseColor("#ffffff"));

							}
						}
					}
				});

		// Deferred by 10 ms so it runs after the dialog has been shown. It widens the root layout
		// to 90% of the screen width, matching the window width set above.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 获取屏幕的宽
				int w = getWindowManager().getDefaultDisplay().getWidth();
				ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
				params.width = (int) (w * (0.9));
				dialogLayout.setLayoutParams(params);

			}
		}, 10);

	}

	// 解析意图的内容
	private void readIntent() {

		// Expects the money, loandetailid, payday and type extras; the last three are echoed back
		// unchanged in the pay request.
		Intent intent = getIntent();
		String moneyText = intent.getStringExtra("money");
		loandetailid = intent.getStringExtra("loandetailid");
		payDay = intent.getStringExtra("payday");
		billType = intent.getStringExtra("type");

		// money must be a numeric string; a missing or non-numeric extra makes parseDouble throw,
		// and creation fails.
		money = Double.parseDouble(moneyText);

		// Restores the mode last saved by onActivityResult, mapping the saved constant to the
		// server code: ALIPAY to "2", BAIFUBAO to "3". Any other saved value leaves payMode null
		// and the label unchanged.
		String savedPayMode = PrefsUtils.getPayMode(activity);
		if (TextUtils.equals(savedPayMode, MessageConstants.ALIPAY)) {
			payModeText.setText("支付宝");
			payMode = "2";
		}
		if (TextUtils.equals(savedPayMode, MessageConstants.BAIFUBAO)) {
			payModeText.setText("百付宝");
			payMode = "3";
		}

		// With money 350.5 the hint reads 应还金额: 350.5 元. A zero or negative amount keeps the
		// layout's own hint.
		if (money > 0) {
			payMeoney.setHint("应还金额: " + money + " 元");
		}

	}

	/**
	 * 点击支付方式跳转到支付方式界面
	 */
	private void choosePayMode() {
		// Opens the mode picker with request code 10; onActivityResult only accepts a result whose
		// result code is also 10.
		Intent intent = new Intent(this, XXBCutPayActivity.class);
		intent.putExtra("huankuan", "1");
		startActivityForResult(intent, 10);
	}

	/**
	 * 还款
	 * 
	 */
	private void repay() {
		// Checks run in order and stop at the first failure with a toast: format via
		// AppUtils.isMoneyFormat, zero literals, network, an amount above money, then a missing
		// mode. Empty input does nothing at all.
		inputMoney = payMeoney.getText().toString().trim();
		if (!TextUtils.isEmpty(inputMoney)) {
			
			if (!AppUtils.isMoneyFormat(inputMoney)) {

				ToastUtils.showToast(activity,"请输入正确的金额");
				
			} else {
				if (inputMoney.equals("0") || inputMoney.equals("0.0")
						|| inputMoney.equals("0.00")) {
					ToastUtils.showToast(activity,"请输入正确的金额");
				} else {

					 refundMoney = Double.parseDouble(inputMoney);
					if (!NetworkUtils.isNetworkAvailable(this)) {
						// 网络不可用的情况
						ToastUtils.showToastRes(getApplicationContext(),
								R.string.prompt_no_network);
					} else {
						// For example, with money 500 an input of 600 shows
						// refund_menoy_not_exceed, while 500 or less goes on.
						if (refundMoney > money) {
							ToastUtils.showToastRes(this, R.string.refund_menoy_not_exceed);

						}else{

							if(payModeText.getText().toString().trim().equals("选择支付方式")){
								ToastUtils.showToast(this, "请选择支付方式");
							}else{
								// The dialog is dismissed before any request goes out. If payMode
								// is neither "2" nor "3", nothing is sent after that.
								repayDialog.dismiss();
								
								// Both branches post the same fields and differ only in request
								// code, which is the value onDataLoaded switches on.
								if (TextUtils.equals(payMode, "2")) {
									HashMap<String, String> params = new HashMap<String, String>();
									actualPay = payMeoney.getText().toString()
											.trim();
									
										params.put("actualpay", actualPay);
										params.put("type", billType);
										params.put("loandetailid", loandetailid);
										params.put("payday", payDay);
										params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
										params.put("paymode", payMode);
										request(RequestCodes.GET_BILL_PAY_INFO_ALIPAY,
												"https://www.api.example/apiv2/bill/getbillpayinfo",
												postMethod, params);
										// Shown after request() is issued and dismissed at the
										// start of onDataLoaded.
										progressDialog.show();
									
								} else if (TextUtils.equals(payMode,
										"3")) {
									HashMap<String, String> params = new HashMap<String, String>();
									actualPay = payMeoney.getText().toString()
											.trim();
									
										params.put("actualpay", actualPay);
										params.put("type", billType);
										params.put("loandetailid", loandetailid);
										params.put("payday", payDay);
										params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
										params.put("paymode", payMode);
										request(RequestCodes.GET_BILL_PAY_INFO_BAIFUBAO,
												"https://www.api.example/apiv2/bill/getbillpayinfo",
												postMethod, params);
										progressDialog.show();
									
								}
							}
						
						}
					}
				}
			}
		}
	}
	
	
	@Override
	public void onNetworkError() {
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);

	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		progressDialog.dismiss();
		// The response body arrives under the json key.
		String json = bundle.getString("json");
		// Only the mode "2" result becomes a payment. Any other request code, including the mode
		// "3" one, closes the activity.
		if (RequestCodes.GET_BILL_PAY_INFO_ALIPAY == requestCode) {
			// 支付还款

			AlipayParams params = ResponseParser.parseAlipayParams(json);

			if (params != null) {
				// Builds the order string from the parsed fields, signs it, URL-encodes the
				// signature, and appends it in quotes followed by the sign type, giving
				// output&sign="…"&<sign type>.
				String output = urlSigner.getOrderInfo(params.getPartner(), params.getSellerId(),
						params.getOutTradeNo(), params.getSubject(), params.getBody(),
						params.getTotalFee(), params.getNotifyUrl(),
						params.getService(), params.getPaymentType(),
						params.getInputCharset(), params.getItBPay());
				String sign = urlSigner.sign(output);
				try {
					// Java platforms must support UTF-8, so the catch below does not run in
					// practice and sign keeps its encoded form.
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String orderInfo = output + "&sign=" + "\"" + sign
						+ "\"&" + urlSigner.getSignType();
				
				Runnable payRunnable = new RepaymentMoneyPayRunnable(activity, orderInfo);
				// The pay runnable runs on a new thread, off the UI thread. If parsing yields
				// null, nothing further happens: the repayment dialog is already gone and the
				// activity stays open.
				new Thread(payRunnable).start();

			}

		}else{
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the picker's result is handled, with request and result code both 10; data must
		// then be non-null.
		if (requestCode == 10 && resultCode == 10) {
			// 得到支付方式
			chosenPayMode = data.getStringExtra("zhifufangshi");
			// The picker's code is stored as is. For "2" or "3" it is also saved as a preference,
			// so readIntent restores it next time.
			payMode = chosenPayMode;
			if (TextUtils.equals(chosenPayMode, "2")) {
				payModeText.setText("支付宝");
				PrefsUtils.savePayMode(activity, MessageConstants.ALIPAY);
			}
			if (TextUtils.equals(chosenPayMode, "3")) {
				payModeText.setText("百付宝");
				PrefsUtils.savePayMode(activity, MessageConstants.BAIFUBAO);
			}

			// Repeats the text watcher's checks, because picking a mode does not change the text
			// and so does not fire the watcher. Unlike the watcher, this skips the pattern check.
			String temp = payMeoney.getText().toString().trim();
			if (temp.length() == 0) {
				submitBtn.setEnabled(false);
				submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
			} else if (temp.equals("0") || temp.equals("0.0")
					|| temp.equals("0.00")) {
				submitBtn.setEnabled(false);
				submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
			} else {

				// always false; the amount limit is checked in repay()
				if (money > 0 && 0.0 > 0.0 & 0.0 > money) {
					submitBtn.setEnabled(false);
					submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
				} else if (payModeText.getText().toString().trim()
						.equals("选择支付方式")) {
					submitBtn.setEnabled(false);
					submitBtn.setTextColor(Color.parseColor("#7eb0b6"));
				} else {
					submitBtn.setEnabled(true);
					submitBtn.setTextColor(Color.parseColor("#ffffff"));

				}
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.black_name:

			// The picker opens only when the network is available, but the analytics event is
			// recorded either way.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				choosePayMode();
			} else {
				ToastUtils.showToastRes(activity, R.string.prompt_no_network);

			}

			recordEvent(activity, "100046", "还款界面点击支付方式", 1);
			break;
		case R.id.et_pay_meoney:
            
            // Measures the keyboard content with unspecified constraints to learn its height, then
            // shows it full width with a y offset of minus (display height minus keyboard height).
            // For example, a 1920-pixel display and a 600-pixel keyboard give -1320.
            numberKeyboard.getContentView().measure(0, 0);
            Display d = getWindowManager().getDefaultDisplay();
            int height = d.getHeight() - numberKeyboard.getContentView().getMeasuredHeight();
    		int width = d.getWidth();
            numberKeyboard.setWidth(width);
            numberKeyboard.showAtLocation(payMeoney, Gravity.BOTTOM , 0, -height);

			break;
		case R.id.btn_submit:

			repay();

			break;
		case R.id.btn_back:
			
			// Closes the dialog first, then finishes the activity through AppManager.
			repayDialog.dismiss();
			AppManager.getInstance().finishActivity(activity);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_huankuan);
		// initDialog must come before readIntent, which writes into the label and input it
		// creates. progressDialog is built after both, but before any click can reach repay().
		initDialog();
		readIntent();
		progressDialog = new LoadingDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在加载..");
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key. Only a first Back press acts: it closes any open dialogs and
		// finishes; repeats and other keys are swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(progressDialog!=null && progressDialog.isShowing() ){
				progressDialog.dismiss();
			}
			if(repayDialog!=null&&repayDialog.isShowing())
				repayDialog.dismiss();
			finish();
		}
		return true;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Blanks the input type while the EditText handles the touch, so cursor placement and the
		// click still happen but the system soft keyboard is not raised. The custom keyboard is
		// shown from onClick instead.
		int inputBack = payMeoney.getInputType(); // backup the input type
		payMeoney.setInputType(InputType.TYPE_NULL); // disable soft input
		payMeoney.onTouchEvent(event); // let the EditText handle the touch
		payMeoney.setInputType(inputBack); // restore input type
		return true; // consume touch event
	 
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
		// After 10 ms, pins the dialog root's layout params to its current measured width and
		// height.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
				params.width = dialogLayout.getWidth();
				params.height = dialogLayout.getHeight();
				dialogLayout.setLayoutParams(params);

			}
		}, 10);
	}
	

}
