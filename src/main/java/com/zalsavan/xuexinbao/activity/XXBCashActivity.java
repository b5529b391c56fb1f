/*
 * Withdrawal screen that loads the user's review state, the withdrawable balance with
 * repayment-period options, and the bank card list, then submits a withdrawal request. On create,
 * three requests run in parallel, and every response comes back through onDataLoaded, keyed by its
 * request code. Flags such as shouldShowBankCards and awaitingRepayOptions remember a tap made
 * before its data arrived, so the matching response can open the pending picker. Submitting
 * validates card, amount, period and balance, then opens the pay-password dialog. onSubmit sends
 * the MD5 of the password, and handleTixianResult maps the returned errno to prompts or to the
 * record screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.BankCard2;
import com.zalsavan.xuexinbao.bean.CashPayTypeBean;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.inputpwd.PayPasswordCallback;
import com.zalsavan.xuexinbao.view.inputpwd.PayPasswordDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面.
 */
public class XXBCashActivity extends XXBBaseActivity implements PayPasswordCallback{

	/**
	 * Card id sent with the withdrawal; it is filled in automatically when exactly one card
	 * exists.
	 */
	String bankCardId = null;
	private ArrayList bankCards;
	TextView bankNameView;
	EditText cashInput;
	private ArrayList repayOptions;
	TextView dayView;
	private Button submitButton;
	private Button backButton;
	private ImageView daySelectIcon;
	/**
	 * Kept as the server's string and parsed on each submit; the "0" default means any positive
	 * amount is rejected until the max-withdrawal response arrives.
	 */
	private String balance = "0";
	/**
	 * Errno of the user-state request, passed to ResponseCodeHandler before most actions; it stays
	 * 0 until that response arrives.
	 */
	private int userState;
	/**
	 * Stays 0 when the preference is empty; submit treats a value of 0 or less as "no pay
	 * password" and prompts for setup instead of opening the dialog.
	 */
	private int payPwdStatus;
	/**
	 * Cleared when a withdrawal request goes out and set again on a network error or an accepted
	 * TIXIAN response, so a second submit meanwhile only shows a wait prompt.
	 */
	private boolean canSubmit = true;
	private LoadingDialog loadingDialog;

	/**
	 * Decremented on each wrong-password errno, per activity instance; for example, the first
	 * error leaves 2 and shows "2 chances", and the third reaches 0 and shows the lock message.
	 */
	private int remainingPwdTries = 3;
	private RelativeLayout bankCardLayout;
	private String servicePhoneUri = "tel:4000000000";
	private boolean fromBankCard = true;
	/**
	 * Set when the card row is tapped before the list has loaded, so the BANKCARDS response opens
	 * the card handling instead of being stored silently.
	 */
	private boolean shouldShowBankCards = false;
	/**
	 * False while the password dialog is open, so repeated submit taps do not stack dialogs;
	 * onBack and onSubmit reset it.
	 */
	private boolean canOpenPwdDialog = true;
	/**
	 * Set when the period list is requested before its options exist; handleMaxTixian then shows
	 * the list once and clears the flag.
	 */
	private boolean awaitingRepayOptions = false;
	private boolean bankCardsFetched = false;
	private boolean userStateOk = false;
	/**
	 * Amount parsed on the day_select tap; kept in a field because a deferred period list needs it
	 * after the network round trip.
	 */
	private double repayAmount;
	private View rootView;
	private PayPasswordDialog pwdDialog = null;
	private TextView maxMoneyView;
	XXBCashActivity self = this;
	String tixianSetId;

	/**
	 * 跳过检查
	 */
	private static boolean skipCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.activity_tixian, null);
		setContentView(rootView);
		awaitingRepayOptions = false;
		bankCardsFetched = false;
		shouldShowBankCards = false;
		// A null or empty preference leaves payPwdStatus at 0.
		String status = PrefsUtils.getHasPayPwd(self);
		if (status != null && status != "" && status.length() > 0) {
			payPwdStatus = Integer.parseInt(status);
		}

		// Views and loadingDialog must exist before the fetches, because the response handlers
		// write to them.
		initViews();

		// Responses may arrive in any order; each handler checks only the flags that apply to it.
		fetchUserState();
		fetchMaxTixian();
		fetchBankCards();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume for session tracking.
		MobclickAgent.onPause(this);
	}

	/**
	 * 
	 * 将用户余额、提现天数选择与其对应的费率等数据解析为对象，保存在列表中
	 */
	private void handleMaxTixian(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			int errno = obj.getInt("errno");
			// The dialog is dismissed before errno is checked; a non-zero errno leaves balance and
			// the old options unchanged.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (errno) {
			case 0:
				JSONObject data = obj.getJSONObject("data");
				balance = data.getString("money");
				maxMoneyView.setText("当前最多可提现" + balance + "元");
				JSONArray tixianset = data.getJSONArray("tixianset");
				// Rebuilt from scratch on every response, in server order; the ratio stays a
				// string and is parsed when the list is shown.
				repayOptions = new ArrayList();
				for (int j = 0; j < tixianset.length(); j++) {
					JSONObject tixian = tixianset.getJSONObject(j);
					String tixianSetId = tixian.getString("tixiansetid");
					String day = tixian.getString("day");
					String radio = tixian.getString("radio");
					CashPayTypeBean cashPayTypeBean = new CashPayTypeBean(
							tixianSetId, day, radio);
					repayOptions.add(cashPayTypeBean);
				}
				// Completes a period tap that found no options; the amount must be above 0, or
				// only a toast is shown.
				if (awaitingRepayOptions) {
					awaitingRepayOptions = false;
					if (repayAmount > 0) {
						showRepayOptions(repayOptions, repayAmount);
					} else {
						ToastUtils.showToast(self, "您还没有输入提现金额");
					}
				}
				break;
			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 
	 * 提示弹框，点击确定后按类型处理
	 */
	private void showConfirmDialog(String message, int type) {
		// The type is handed to CashTypeClickListener, which decides what confirming does;
		// handleTixianResult uses 1 and 2.
		new AlertDialogBuilder(self)
				.builder()
				.setTitle("提示")
				.setMsg(message)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",new CashTypeClickListener(self, type))
				.show();
	}

	/** 发送提现申请到服务器. */
	private void submitTixian(String bankCardId, String money, String payPwd,
			String tixiansetId) {
		Map<String, String> para = new HashMap();
		para.put("userid", PrefsUtils.getUserId(this.getApplicationContext()));
		para.put("bcid", bankCardId);
		// The device's ANDROID_ID is sent as mobileid alongside the request.
		para.put("mobileid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		para.put("money", money);
		para.put("paypassword", payPwd);
		para.put("tixiansetid", tixiansetId);
		// Set before the request so a double tap cannot send two applications.
		canSubmit = false;
		requestWithDialog(RequestCodes.TIXIAN,
				"https://www.service.example/apiv2/tixian/applytixian", postMethod, para, loadingDialog);

	}

	private void handleBankCards(ArrayList bankCards) {
		if (bankCardsFetched) {
			// 已经获取到银行卡信息
			if (bankCards != null & userStateOk) {
				if (bankCards.size() == 0) {
					// 无银行卡数据
					showAddBankCardDialog();

				} else {
					// A single card is selected without a dialog, with the label "bankName
					// cardNo".
					if (bankCards.size() == 1) {
						bankNameView
								.setText(((BankCard2) bankCards.get(0)).getBankName()
										+ " "
										+ ((BankCard2) bankCards.get(0)).getCardNo());
						bankCardId = ((BankCard2) bankCards.get(0)).getId();
					} else {
						// Labels are built in list order, so the listener can map a clicked index
						// back to the same BankCard2 in bankCards.
						String[] bankCardStr = new String[bankCards.size()];
						for (int k = 0; k < bankCardStr.length; k++) {
							bankCardStr[k] = ((BankCard2) bankCards.get(k))
									.getBankName()
									+ " "
									+ ((BankCard2) bankCards.get(k)).getCardNo();
						}

						new ListDialogBuilder(self).builder().setTitle("选择银行卡")
								.setItems(bankCardStr, new CashBankItemClickListener(self ,bankCardStr ,bankCards))
								.show();
						// With several cards, bankCardId is set only after a choice in the dialog.
						return;
					}
				}
			} else { // 未获取到银行卡信息
				// A null list means the card response could not be parsed into cards; this is
				// handled like having none.
				if (userStateOk && bankCards == null) {
					showAddBankCardDialog();
				}
			}
		} else {
			// 还没开始获取银行卡信息
			shouldShowBankCards = true;
			fetchUserState();
			fetchBankCards();
		}
	}

	/**
	 * 显示还款期选择列表，还款期数据为空时先重新获取
	 */
	private void showRepayOptions(ArrayList options, double amount) {
		// Missing options trigger a refetch, and handleMaxTixian shows the list when it arrives,
		// using repayAmount.
		if (options == null) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			awaitingRepayOptions = true;
			fetchMaxTixian();
		} else {
			if (options != null) {
				String[] items = new String[options.size()];
				double totalRepayment;
				for (int i = 0; i < items.length; i++) {
					// Total due is amount × (1 + ratio); for example, 1000 with radio "0.05" gives
					// 1050.0, shown as "…天还款期 共需还款1050.0元".
					totalRepayment = amount
							* Double.parseDouble(((CashPayTypeBean) options
									.get(i)).getRadio()) + amount;
					items[i] = ((CashPayTypeBean) options.get(i)).getDay() + "天"
							+ "还款期" + " 共需还款" + roundToCents(totalRepayment)
							+ "元";
				}
				new ListDialogBuilder(self).builder()
						.setTitle("选择还款期")
						.setItems(items,new CashPayTypeItemClickListener(self, options, items))
						.show();
			}
		}
	}

	/**
	 * 忘记支付密码.
	 */
	@Override
	public void onForgotPassword() {
		startActivity(new Intent(self, XXBForgetPayPwdActivity.class));
	}

	/**
	 * 处理提现结果
	 * 根据请求返回的错误码，传达不同的提示信息
	 */
	private void handleTixianResult(String resultData) {
		try {
			JSONObject obj = new JSONObject(resultData);
			int errno = obj.getInt("errno");
			// On success, the dialog closes, the record screen opens with extra tixian=true, and
			// this screen is finished.
			switch (errno) {
			case 0:
				ToastUtils.showToastRes(this, R.string.prompt_submit_succeed);
				if (pwdDialog != null) {
					pwdDialog.dismiss();
				}
				Intent intent = new Intent(this,
						XXBCashRecordActivity.class);
				intent.putExtra("tixian", true);
				startActivity(intent);
				activityStack.finishActivity(self);
				break;
			default:

				break;
			}
			// This chain runs after the switch for every errno, but only the branch matching the
			// code shows anything.
			if (30001 == errno) {
				ToastUtils.showToastRes(this, R.string.string_system_lose);
			} else if (40004 == errno) {
				ToastUtils.showToastRes(this, R.string.string_userid_not);
			} else if (40001 == errno) {
				ToastUtils.showToastRes(this, R.string.string_bank_mess_error);
			} else if (80005 == errno) {
				// 提现失败
				ToastUtils.showToastRes(this, R.string.prompt_submit_error);
			} else if (40009 == errno) {

				// 支付密码错误
				remainingPwdTries--;
				if (remainingPwdTries > 0) {
					// 输入密码错误,剩余%d次机会
					String msg = "支付密码错误,你还有" + remainingPwdTries + "次机会";
					ToastUtils.showToast(this, msg);

				} else {
					// 用户锁定
					ToastUtils.showToastRes(this, R.string.string_user_seal);
				}

			} else if (40016 == errno) {
				ToastUtils.showToastRes(this, R.string.prompt_phone_code_different);
			} else if (30003 == errno) {
				remainingPwdTries--;
				if (remainingPwdTries > 0) {
					// 输入密码错误,剩余%d次机会
					String msg = "支付密码错误,你还有" + remainingPwdTries + "次机会";
					ToastUtils.showToast(this, msg);

				} else {
					// 用户锁定
					ToastUtils.showToastRes(this, R.string.string_user_seal);
				}
			} else if (40005 == errno) {
				// 用户未审核
				ToastUtils.showToastRes(this, R.string.prompt_user_audit);
			} else if (40006 == errno) {
				// 审核未通过
				ToastUtils.showToastRes(this, R.string.prompt_user_audi_refuse);
			} else if (40007 == errno) {
				// Type 2 tells CashTypeClickListener how to act on the locked-account
				// confirmation.
				showConfirmDialog(MessageConstants.ACCOUNT_LOCKED_MESSAGE, 2);
			}
			else if (80005 == errno) {

				remainingPwdTries--;
				if (remainingPwdTries > 1) {
					String msg = "提现失败  你还有" + remainingPwdTries + "次机会";
					ToastUtils.showToast(this, msg);
				} else {
					ToastUtils.showToastRes(this, R.string.prompt_cash_failure);
				}
			}
			if (40013 == obj.getInt("errno")) {
				// This confirmation uses type 1.
				showConfirmDialog("你还没完善资料,请完善资料", 1);
			}
			if (10002 == errno) {

				// For this code, the server's own errmsg text is shown.
				ToastUtils.showToast(this, obj.getString("errmsg"));

			}

		} catch (JSONException e) {
			// A malformed response still gives the user a generic submit-error toast.
			e.printStackTrace();

			ToastUtils.showToastRes(this, R.string.prompt_submit_error);
		}
	}

	/** 初始化界面控件等. */
	private void initViews() {
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		cashInput = (EditText) findViewById(R.id.cash);
		cashInput.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.app_back);
		backButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		daySelectIcon = (ImageView) findViewById(R.id.day_select);
		daySelectIcon.setOnClickListener(this);
		dayView = (TextView) findViewById(R.id.day);
		dayView.setOnClickListener(this);
		bankCardLayout = (RelativeLayout) findViewById(R.id.bank_Card);
		bankCardLayout.setOnClickListener(this);
		bankCardLayout.setEnabled(true);
		maxMoneyView = (TextView) findViewById(R.id.maxMoney);
		// The dialog covers the initial fetches and is dismissed by whichever response reaches
		// onDataLoaded first.
		if (loadingDialog != null) {
			loadingDialog.setMessage("正在查询");
			loadingDialog.show();
		}
		cashInput.addTextChangedListener(new CashAmountTextWatcher(this));
	}

	@Override
	public void onNetworkError() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Re-enables submit, because a failed withdrawal request never reaches the TIXIAN branch
		// that normally resets it.
		canSubmit = true;

		ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络设置");
	}

	/** 获取当前账户余额和提现天数选择栏. */
	private void fetchMaxTixian() {
		Map<String, String> para = new HashMap();
		para.put("userid", PrefsUtils.getUserId(this.getApplicationContext()));
		requestWithDialog(RequestCodes.MAX_TIXIAN,
				"https://www.service.example/apiv2/tixian/getmaxtixian", postMethod, para, loadingDialog);
	}

	/** 获取银行卡列表. */
	private void fetchBankCards() {
		Map<String, String> para = new HashMap();
		para.put("userid", PrefsUtils.getUserId(this.getApplicationContext()));
		requestWithDialog(RequestCodes.BANKCARDS,
				"https://www.service.example/apiv2/user/showbankcardlist", postMethod, para, loadingDialog);
		// The dialog is shown explicitly after the request is queued, including on the onRestart
		// refresh.
		loadingDialog.show();

	}

	/** 获取用户状态. */
	private void fetchUserState() {
		Map<String, String> para = new HashMap();
		para.put("userid", PrefsUtils.getUserId(this.getApplicationContext()));
		requestWithDialog(RequestCodes.USER_STATE,
				"https://www.service.example/apiv2/user/getuserstate", postMethod, para, loadingDialog);
	}

	private void showAddBankCardDialog() {
		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			new AlertDialogBuilder(self)
					.builder()
					.setTitle("提示")
					.setMsg("您还没有银行卡,现在要去添加吗?")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定",new CashAddBankCardClickListener(self))
					.show();
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_no_network);
		}
	}
	

	/** 显示支付密码弹出对话框. */
	private void showPayPwdDialog() {
		pwdDialog = new PayPasswordDialog(self, this);
		pwdDialog.show();
		// The window exists only after show(), so its attributes are changed afterwards.
		Window window = pwdDialog.getWindow();
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Places the dialog 10% down and 90% wide; on a 1080×1920 display, y = 192 and width =
		// 972.
		p.y = (int) (d.getHeight() * 0.1);
		p.width = (int) (d.getWidth() * 0.9);

		window.setAttributes(p);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request/result pair marks the pay password as set, so the next submit opens
		// the password dialog.
		if (requestCode == 100 && resultCode == 200) {
			payPwdStatus = 1;
		}
	}

	public double roundToCents(double value) {
		// BigDecimal rounds half up to two places; for example, 1050.456 becomes 1050.46.
		BigDecimal decimal = new BigDecimal(value);
		decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		return decimal.doubleValue();
	}

	@Override
	public void onBack() {
		// The flag is reset before dismissing, so the next submit can open a new dialog.
		canOpenPwdDialog = true;
		pwdDialog.dismiss();
	}

	@Override
	public void onSubmit() {
		canOpenPwdDialog = true;
		String password = pwdDialog.getPassword();
		if (loadingDialog != null) {
			loadingDialog.setMessage("正在提交提现信息");
			loadingDialog.show();
		}
		// Only the MD5 hash of the password is sent; the amount is read from the input at this
		// moment, not when it was validated.
		String md5Password = Md5Utils.md5(password);
		submitTixian(bankCardId, cashInput.getText().toString().trim(),
				md5Password, tixianSetId);
	}

	@Override
	public void onDataLoaded(int reqId, Bundle data) {
		// Any response closes the loading dialog, even if other requests are still pending.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		String json = data.getString("json");
		if (RequestCodes.USER_STATE == reqId) {
			// The user-state errno is kept whole, and every later ResponseCodeHandler call reads
			// it.
			userState = ResponseParser.parseErrnoInt(json);
			if (userState == 40019){
				// TYPE_NULL stops the amount field from opening a keyboard for these states.
				cashInput.setInputType(InputType.TYPE_NULL);
			}else if(userState == 40005){
				// 未审核
				cashInput.setInputType(InputType.TYPE_NULL);
			}else if(userState == 40006){
				// 审核失败
				cashInput.setInputType(InputType.TYPE_NULL);
			}
			if (ResponseCodeHandler.handleResultCode(self, userState)) {
				userStateOk = true;
			} else {
				userStateOk = false;
			}
		}
		if (RequestCodes.MAX_TIXIAN == reqId) {
			handleMaxTixian(json);
		}
		if (RequestCodes.TIXIAN == reqId) {
			// When the handler rejects the current userState, the result is dropped and canSubmit
			// stays false.
			boolean isWork = ResponseCodeHandler.handleResultCode(self,
					userState);
			if (!isWork) {
				return;
			}
			canSubmit = true;
			handleTixianResult(json);

		}
		if (RequestCodes.BANKCARDS == reqId) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			bankCardsFetched = true;
			// The list is stored even if no tap is waiting, so later card taps use it directly.
			bankCards = ResponseParser.parseBankCards(json);
			if (this.shouldShowBankCards) {
				handleBankCards(bankCards);
			}
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		switch (v.getId()) {
		case R.id.app_back:
			// Closes this screen through the shared AppManager stack.
			AppManager.getInstance().finishActivity(self);
			recordEvent(self, "100016", "点击提现返回按钮" ,1);
			break;
		case R.id.bank_Card:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}
			// The handler's verdict gates the action; it is asked again just before
			// handleBankCards.
			boolean isWork2 = ResponseCodeHandler.handleResultCode(self,
					userState);
			if (!isWork2) {
				break;
			}
			// 隐藏虚拟键盘
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			fromBankCard = true;
			if (ResponseCodeHandler.handleResultCode(self, userState)) {
				handleBankCards(bankCards);
			}
			recordEvent(self, "100039", "点击提现选择银行卡" ,1);
			break;
		case R.id.day_select:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}

			boolean isWork1 = ResponseCodeHandler.handleResultCode(self,
					userState);
			if (!isWork1) {
				break;
			}
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}

			// A period can be chosen only after a card label and an amount are present.
			if (TextUtils.isEmpty(bankNameView.getText().toString().trim())) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_please_change_bankcard);
				break;
			}
			if (TextUtils.isEmpty(cashInput.getText().toString().trim())) {
				ToastUtils.showToastRes(getApplicationContext(),
						R.string.input_cash_money);
				break;
			}
			if (ResponseCodeHandler.handleResultCode(self, userState)) {

				try {
					// Non-numeric input shows a toast and stops here, so no list opens.
					repayAmount = Double.parseDouble(cashInput.getText().toString()
							.trim());
				} catch (NumberFormatException e) {
					ToastUtils.showToast(self, "请输入正确的金额");
					break;
				}
				showRepayOptions(repayOptions, repayAmount);
			}
			recordEvent(self, "100041", "点击提现选择还款期" ,1);
			break;
		case R.id.day:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}

			boolean isWork3 = ResponseCodeHandler.handleResultCode(self,
					userState);
			if (!isWork3) {
				break;
			}
			if (TextUtils.isEmpty(cashInput.getText().toString().trim())) {
				ToastUtils.showToastRes(getApplicationContext(),
						R.string.input_cash_money);
				break;
			}
			if (ResponseCodeHandler.handleResultCode(self, userState)) {
				double amount;
				try {
					// This path parses into a local amount, so repayAmount keeps its last value.
					amount = Double.parseDouble(cashInput.getText().toString().trim());
				} catch (NumberFormatException e) {
					ToastUtils.showToast(self, "请输入正确的金额");
					break;
				}
				showRepayOptions(repayOptions, amount);
			}
			recordEvent(self, "100041", "点击提现选择还款期" ,1);
			break;
		case R.id.submit:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}

			boolean isWork = ResponseCodeHandler.handleResultCode(self,
					userState);
			if (!isWork) {
				break;
			} else {
				fromBankCard = false;
			}
			// 隐藏虚拟键盘
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_no_network);
				break;
			}

			// Both branches only let ResponseCodeHandler react to userState; their result does not
			// affect the flow.
			if (skipCheck && repayOptions != null) {
				ResponseCodeHandler.handleResultCode(self, userState);
			}

			// Blocks submitting while an earlier withdrawal request is still waiting for its
			// response.
			if (!canSubmit) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_cash_wait);
				break;
			}

			if (repayOptions != null && !repayOptions.isEmpty() && repayOptions.get(0) != null) {

				ResponseCodeHandler.handleResultCode(this, userState);

			}

			if (TextUtils.isEmpty(bankNameView.getText().toString().trim())) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_please_change_bankcard);
				break;
			}
			String money = cashInput.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_change_menoy);
				break;
			}
			if (TextUtils.isEmpty(dayView.getText().toString().trim())) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_change_stag);
				break;
			}

			// Only the literal "0" is caught here; inputs such as "0.00" parse to 0.0 and are
			// rejected by the 0.01 check below.
			if (money.equals("0")) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.prompt_cash_menoy_not_0);
				break;
			}

			double dmoney = Double.parseDouble(money);

			// Compares against the balance string from the last max-withdrawal response, "0" if
			// none has arrived.
			if (dmoney > Double.parseDouble(balance)) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.string_menoy_not_balance);
				break;
			}

			if (dmoney < 0.01) {
				ToastUtils.showToastRes(this.getApplicationContext(),
						R.string.string_menoy_not_001);
				break;
			}
			
                           
			// When the password dialog is already open, the tap is only recorded as an event.
			if (canOpenPwdDialog) {
				if (payPwdStatus <= 0) {
					// 还没设置支付密码
					DialogHelper.showMessageWithListener(self, "您还没有设置支付密码,立即设置?", new CashAddPayPwdClickListener(self));
				} else {
					canOpenPwdDialog = false;
					showPayPwdDialog();
				}

			}

			recordEvent(self, "100042", "点击提现提交" ,1);
			break;
		case R.id.cash:
			// Lets ResponseCodeHandler react to userState when the amount field is tapped; the
			// result is ignored.
			ResponseCodeHandler.handleResultCode(self, userState);
			recordEvent(self, "100040", "点击提现输入金额" ,1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the card list each time the activity comes back to the foreground; the picker
		// opens only if shouldShowBankCards is set.
		fetchBankCards();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
