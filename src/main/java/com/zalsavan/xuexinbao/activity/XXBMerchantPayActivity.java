/*
 * Lets the user pay a merchant an entered amount from their balance. onCreate takes the merchant
 * id from the intent, binds views, attaches an amount watcher and requests the merchant name and
 * user balance. Tapping pay checks the amount against the displayed balance, disables the button
 * and shows a password dialog, whose confirm listener leads to submitPayment. The submit reply
 * arrives in onDataLoaded, which either opens the consumption record and finishes, or re-enables
 * the button and explains the error code. canSubmit and payButton's enabled state together keep a
 * second submission from starting while one is in flight.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.MerchantBalance;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.Logger;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

/**
 * 商家付款 消费额输入界面
 */
public class XXBMerchantPayActivity extends XXBBaseActivity {

	private Button backButton;
	private TextView titleView;
	private ImageView addImage;
	private TextView goodNameView;//商家名称
	private TextView balanceView;//用户余额
	/**
	 * Holds the amount still to pay, written elsewhere by the amount watcher; submitPayment drops
	 * its first character before sending it.
	 */
	TextView needMoneyView;//需要付款金额
	private LoadingDialog progressDialog;
	EditText payMoneyEdit;
	private String merchantId;
	private String money;
	String payPassword;
	Button payButton;
	/**
	 * Selects the envelope id submitted: 0 sends "0", 1 sends redEnvelopeId or "0" when none is
	 * set.
	 */
	int giftType;
	String redEnvelopeId;//红包id
	private TextView hongbaoText;//赠送红包文本提示
	private RelativeLayout hongbaoLayout;
	double moneyValue;
	double amount;

	Dialog passwordDialog;
	private XXBMerchantPayActivity self = this;
	public static XXBMerchantPayActivity instance=null;
	/**
	 * False from the moment a payment is sent until its reply or a network error arrives; onClick
	 * refuses to pay while it is false.
	 */
	private boolean canSubmit=true;
	/**
	 * Remaining password attempts shown to the user; decremented on each 40009 reply and never
	 * reset in this class.
	 */
	private int pwdRetries = 3;
	private boolean hasGift = false;
	private double discount;

	// 设置点击事件
	private void setupListeners() {
		setClickListeners(backButton, payButton, hongbaoLayout);
		titleView.setText(R.string.pay);
		payMoneyEdit.addTextChangedListener(new MerchantPayAmountWatcher(this));
		requestPayInfo();//请求支付信息
	}

	private void requestPayInfo() {
		// 商家id,用户id
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantid", merchantId);
		params.put("userid", PrefsUtils.getUserId(this));
		request(RequestCodes.MERCHANT_PAY_INFO, "https://www.merchantapp.example/apiv2/merchant/showmerchantpay",
				postMethod, params);
		progressDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_now);
		Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchantid");// 商家id
		money = intent.getStringExtra("money");
		Logger.verbose("test", money);
		// Keeps only the part after the last underscore, e.g. "shop_17" becomes "17". An id with
		// no underscore stays whole, since lastIndexOf returns -1 and the substring starts at 0.
		merchantId=merchantId.substring(merchantId.lastIndexOf("_")+1, merchantId.length());
		bindViews();
		setupListeners();
	}

	// 根据id获取相应的控件
	private void bindViews() {
		backButton = (Button) findViewById(R.id.app_back);
		addImage = (ImageView) findViewById(R.id.app_add);
		addImage.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.app_center);
		goodNameView = (TextView) findViewById(R.id.good_name);
		balanceView = (TextView) findViewById(R.id.lastmoney);
		needMoneyView = (TextView) findViewById(R.id.good_needmoney);
		progressDialog = new LoadingDialog(XXBMerchantPayActivity.this);
		progressDialog.setMessage("正在加载");
		payButton = (Button) findViewById(R.id.fukuan_button);
		hongbaoText=(TextView) findViewById(R.id.HongbaoText);
		payMoneyEdit=(EditText) findViewById(R.id.pay_money);
		hongbaoLayout=(RelativeLayout) findViewById(R.id.getHongBao);
		// Publishes the current instance through the static field and resets discount and gift
		// type to their no-envelope defaults.
		instance=this;
		discount=0.0;
		giftType=0;
	}

	/**
	 * The action number tells PayOptionListener which follow-up the positive button starts: 2 for
	 * a frozen account, 1 for incomplete profile data.
	 */
	private void showConfirmDialog(String msg, final int action) {
		AlertDialogBuilder builder = new AlertDialogBuilder(self).builder();
		builder.setTitle("提示").setMsg(msg);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new PayOptionListener(this, action));
		builder.show();
	}
	// 显示输入密码的对话框
	private void showPasswordDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.edit_password, null);

		EditText passwordEdit = (EditText) view
				.findViewById(R.id.edit_password);
		Button cancelButton = (Button) view.findViewById(R.id.button1);
		Button okButton = (Button) view.findViewById(R.id.button2);
		passwordEdit.setHint(R.string.prompt_input_pay_pwd);
		builder.setView(view);
		builder.setCancelable(false);
		builder.create();
		// The first call builds and stores the dialog; later calls only re-show the stored one
		// when it is hidden. Listeners are attached to the buttons inflated in this call.
		if (passwordDialog == null) {
			passwordDialog = builder.show();
		} else {
			if (!passwordDialog.isShowing()) {
				passwordDialog.show();
			}
		}
		// 取消
		cancelButton.setOnClickListener(new MerchantPayDismissClickListener(this));
		// 确认
		okButton.setOnClickListener(new PayPwdConfirmListener(this, passwordEdit));
	}

	/**
	 *提交订单
	 */
	final void submitPayment() {
		// An empty amount or password shows a toast and re-enables the pay button so the user can
		// retry; nothing is sent.
		if (TextUtils.isEmpty(payMoneyEdit.getText().toString().trim())
				|| TextUtils.isEmpty(payPassword)) { 
			ToastUtils.showToastRes(this,
					R.string.prompt_consume_menoy_not_null);
			payButton.setEnabled(true);
			return;
		}
		String redId="";
		if (giftType==0) {
			redId="0";
		}else if (giftType==1) {
			if (redEnvelopeId==null) {
				redId="0";
			}else {
				redId=redEnvelopeId;
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// Strips the first character of the displayed amount, e.g. "￥12.50" would give "12.50".
		String needMoney=needMoneyView.getText().toString().trim().substring(1);
		String userId = PrefsUtils.getUserId(this);
		// The password is sent only as its MD5 digest, together with the device's ANDROID_ID.
		String paypwd=Md5Utils.md5(payPassword);
		params.put("merchantid", merchantId);//商家id
		params.put("mobileid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		// When no envelope is used the typed amount is sent as money; otherwise the amount shown
		// in needMoneyView is sent. originmoney always carries the typed text.
		params.put("money", redId=="0"?payMoneyEdit.getText().toString().trim():needMoney);//消费金额
		params.put("originmoney", payMoneyEdit.getText().toString());//原始消费金额
		params.put("paypassword", paypwd);//支付密码
		params.put("redenvelopeid", redId);//使用的红包id
		params.put("userid", userId);//用户id
		request(RequestCodes.MERCHANT_PAY_SUBMIT,
				"https://www.merchantapp.example/apiv2/merchant/submitconsumption",
				postMethod, params);
		// Cleared after the request is queued and restored in onDataLoaded or onNetworkError.
		canSubmit=false;
		progressDialog.show();
	}

	@Override
	public void onNetworkError() {
		// On failure the password dialog is closed and both submit guards are released so the user
		// can try again.
		if (passwordDialog != null && passwordDialog.isShowing()) {
			passwordDialog.dismiss();
		}
		progressDialog.dismiss();
		canSubmit=true;
		payButton.setEnabled(true);
		ToastUtils
				.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int reqCode, Bundle bundle) {
		// The loading dialog is dismissed for every reply before the request code is checked.
		progressDialog.dismiss();
		String json = bundle.getString("json");
		if (RequestCodes.MERCHANT_PAY_INFO == reqCode) {
			MerchantBalance balance = ResponseParser.parseMerchantBalance(this,
					json);
			// Empty name or balance leaves the views unchanged; the pay check in onClick then
			// treats a short balance text as not loaded.
			if (!TextUtils.isEmpty(balance.getMerchantName())){
				goodNameView.setText(balance.getMerchantName());//显示商家名称
			}
			if (!TextUtils.isEmpty(balance.getBalance())){
				balanceView.setText("￥" + balance.getBalance());//显示用户余额
			}
		}
		if (RequestCodes.MERCHANT_PAY_SUBMIT == reqCode) {
			canSubmit=true;
			int errno = ResponseParser.parseErrno(json);
			// Success shows the paid amount, opens the consumption record and finishes this
			// screen; it returns early, so the button stays disabled.
			if (errno == 0) {
				ToastUtils.showToast(getApplicationContext(), "成功支付"
						+ needMoneyView.getText().toString().trim() + "元");
				startActivity(new Intent(this, XXBConsumRecordActivity.class));
				AppManager.getInstance().finishActivity(self);
				return;
			} else if (errno == 40005) {// 未审核
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.now_audit);
			} else if (errno == 30001) {// 系统异常
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.string_system_lose);
			} else if (errno == 40004) {// 无用户id
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.string_userid_not);
			} else if (errno == 40009) {// 密码错误  警告
				payButton.setEnabled(true);
				// Each wrong password costs one attempt, e.g. with 3 attempts the first failure
				// reports 2 left, and once none remain a warning is shown instead.
				pwdRetries = pwdRetries - 1;
				if (pwdRetries > 0) {
					ToastUtils.showToast(
							this,
							"支付密码错误 "
								+ "您还有" + pwdRetries
								+ "次机会");
				} else {
					ToastUtils.showToast(this,
							"您输入的密码错误 将会被封号 建议去修改密码");
				}
			} else if (errno == 60002) {// 商家id不存在
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.not_merchant_id);
			} else if (errno == 50003) {// 赠送红包id不存在
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.not_gifts_id);
			} else if (errno == 80001) {// 提交失败
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.prompt_submit_error);
			} else if (errno == 80002) {// 余额不足
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.lack_balance_not_pay);
			} else if (errno == 40016) {// 校验码不匹配
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this,
						R.string.prompt_phone_code_different);
			} else if (errno == 40006) {// 账号异常
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.prompt_user_audi_refuse);
			} else if (errno == 40007) {//账号冻结,提示修改密码
				payButton.setEnabled(true);
				showConfirmDialog("    您的账号已冻结  请修改支付密码", 2);
			} else if (errno == 80002) {//余额不足
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.lack_balance);
			} else if (errno == 40013) {//不完整
				payButton.setEnabled(true);
				String text = " 您的资料还未完善 现在要去完善吗？ ";
				showConfirmDialog(text, 1);
			} else {
				payButton.setEnabled(true);
				ToastUtils.showToastRes(this, R.string.string_pwd_error);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.app_back:
			AppManager.getInstance().finishActivity(self);
			break;
		case R.id.fukuan_button://点击付款
			String moneyText = payMoneyEdit.getText().toString().trim();
			// Guards run in order: a payment in flight, empty amount, unparsable amount, below
			// 0.01, no network, balance not loaded, then amount above balance.
			if(!canSubmit){
				ToastUtils.showToastRes(getApplicationContext(), R.string.string_not_submit);
				return;
			}
			if(TextUtils.isEmpty(moneyText)){//判断有没有填入金额
				ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_input_consume_menoy);
				return;
			}
			double money;
			try {
				money = Double.parseDouble(moneyText);
			} catch (NumberFormatException e) {
				ToastUtils.showToast(getApplicationContext(), "请输入正确的金额");
				return;
			}
			if(money < 0.01){
				ToastUtils.showToast(getApplicationContext(), "消费金额不能小于0.01");
				return;
			}
			if(!NetworkUtils.isNetworkAvailable(self)){//有没有网
				ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
				return;
			}
			String balanceText = balanceView.getText().toString().trim();
			// The balance text is "￥" plus the amount, so fewer than two characters means no
			// balance was loaded.
			if(balanceText.length() < 2){//余额没有取到
				ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_data_failure);
				return;
			}
			// Drops the leading "￥", e.g. "￥35.00" gives 35.0 for the comparison below.
			double balance = Double.parseDouble(balanceText.substring(1, balanceText.length()));//余额
			//判断如果输入的金额大于余额或小于0显示提示信息
			if(money<0 || money>balance){
				ToastUtils.showToast(getApplicationContext(), "消费金额大于余额，请重新输入");
				return;
			}
			// Disabled here and re-enabled by every failure path, so only one password dialog flow
			// runs at a time.
			payButton.setEnabled(false);//付款按钮
			showPasswordDialog();//显示密码框
			break;
		case R.id.getHongBao://赠送红包
			String money2 = payMoneyEdit.getText().toString().trim();
			if(TextUtils.isEmpty(money2)){
				ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_input_consume_menoy);
				return;
			}
			// Without a network only a toast appears; the chooser below is still opened.
			if(!NetworkUtils.isNetworkAvailable(self)){
				ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
			}
			
			Intent intent=new Intent(XXBMerchantPayActivity.this, XXBChooseGiftsActivity.class);
			intent.putExtra("merchantid", merchantId);
			// Passes the previously chosen envelope so the chooser can start with it selected.
			if(redEnvelopeId!=null){//选择的红包不为空
				intent.putExtra("redid", redEnvelopeId);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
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
