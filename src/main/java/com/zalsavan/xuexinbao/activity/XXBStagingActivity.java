/*
 * Runs an installment-purchase form. onCreate binds the views and sends the user-state and
 * hot-goods requests. Every server reply comes back through onDataLoaded, which branches on the
 * request code. Replies and taps share state: errorCode from the user-state reply is checked on
 * each field tap, goodsInfo from the hot-goods reply must be non-null before the bank-card list or
 * a submit can run, and bankCardId and installmentPeriod are read at submit. The period picker
 * needs a price already typed, because the monthly amounts are computed from it. canSubmit blocks
 * a second submit until an APPLY_LOAN reply or a network error arrives.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.BankCard3;
import com.zalsavan.xuexinbao.bean.GoodsItem;
import com.zalsavan.xuexinbao.bean.ListResultBean;
import com.zalsavan.xuexinbao.bean.NameAmountBean;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installment order form. On open it loads the user's state and the hot-goods strip. The user then
 * picks a bank card and a period, and the order is submitted through APPLY_LOAN.
 */
public class XXBStagingActivity extends XXBBaseActivity {

	private Button submitButton;

	/** 判断是否可连续点击 */
	private boolean canSubmit = true;

	/** 获取当前Activity */
	XXBStagingActivity activity = this;

	private ImageView addImage;
	/** 显示图片界面 */
	private LinearLayout picContainer;
	/**
	 * Holds the goods name or link the user types; it is sent as goodslink on submit.
	 */
	EditText goodsLinkInput;
	EditText goodsPriceInput;
	private EditText reasonInput;
	/**
	 * Shows the chosen period. Submit only checks that it is non-empty and sends
	 * installmentPeriod, not this text.
	 */
	TextView periodCountText;
	/**
	 * Null until a hot-goods reply parses. The bank-card and submit handlers treat null as having
	 * no connection.
	 */
	private ListResultBean goodsInfo;
	private LoadingDialog progressDialog;
	private RelativeLayout bankCardLayout;
	private RelativeLayout periodLayout;
	/**
	 * Shows the chosen card as bank name, space, card number. Submit checks only that it is
	 * non-empty and sends bankCardId instead.
	 */
	TextView bankCardText;
	private Button backButton;
	private TextView titleText;
	String installmentPeriod;
	String bankCardId;
	private static boolean initialized = false;
	/**
	 * Stays -1 until the USER_STATE response arrives. Every click handler passes this stored value
	 * to handleResultCode, so taps before that response are judged on -1.
	 */
	private int errorCode = -1;

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Sends both startup requests with the same userid map. The replies arrive separately in
	 * onDataLoaded, and the first one to arrive dismisses the shared loading dialog.
	 */
	private void loadInitialData() {
		addImage.setVisibility(View.GONE);
		titleText.setText(R.string.title_blank_note);
		setClickListeners(backButton);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.USER_STATE, "https://www.campus-loan.example/apiv2/user/getuserstate", postMethod, map);
		request(RequestCodes.HOT_GOODS, "https://www.campus-loan.example/apiv2/loan/showhotgoods", postMethod, map);
		/** 显示进度条 */
		progressDialog.show();
	}

	/**
	 * Requests the available periods and their rates with an empty parameter map. The reply builds
	 * the period picker in the INTEREST_MONTHS branch of onDataLoaded.
	 */
	private void loadInterestMonths() {
		HashMap<String, String> map = new HashMap<String, String>();

		request(RequestCodes.INTEREST_MONTHS, "https://www.campus-loan.example/apiv2/loan/getintrestmonth", postMethod, map);
		progressDialog.show();
	}

	/**
	 * Registers this activity as the click listener for the two picker rows, the submit button and
	 * the three text inputs. Taps on the inputs therefore go through onClick and its errorCode
	 * check.
	 */
	private void initViews() {
		bankCardLayout = (RelativeLayout) findViewById(R.id.shoufuyinhangka);
		bankCardLayout.setOnClickListener(this);
		periodLayout = (RelativeLayout) findViewById(R.id.xuanzefenqiyueshu);
		periodLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.tijiaodingdan);
		submitButton.setOnClickListener(this);
		picContainer = (LinearLayout) findViewById(R.id.show_pic);
		titleText = (TextView) findViewById(R.id.app_center);
		addImage = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		goodsLinkInput = (EditText) findViewById(R.id.good_id);
		goodsLinkInput.setOnClickListener(this);
		goodsPriceInput = (EditText) findViewById(R.id.good_price);
		goodsPriceInput.setOnClickListener(this);
		bankCardText = (TextView) findViewById(R.id.shoufumoney);
		periodCountText = (TextView) findViewById(R.id.fenqiyueshu);
		reasonInput = (EditText) findViewById(R.id.shenqing_msg);
		reasonInput.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
		goodsPriceInput.addTextChangedListener(new StagingAmountWatcher(this));

	}

	/**
	 * initViews must run before loadInitialData, which uses titleText, addImage and
	 * progressDialog.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staging);
		initViews();
		loadInitialData();
	}

	/**
	 * 显示未绑定银行卡时对应的dialog
	 */
	private void showAddBankCardDialog() {
		// The add-card offer appears only when the network is up. Its positive button hands off to
		// StagingAddCardListener.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(activity).builder();
			dialog.setTitle("提示").setMsg("您还没有银行卡,现在要去添加吗?").setNegativeButton("取消", null)
					.setPositiveButton("确定", new StagingAddCardListener(this));

			dialog.show();
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_no_network);
		}

	}

	/**
	 * Resets canSubmit so a failed submit can be retried, and closes the dialog if a request was
	 * in flight.
	 */
	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		canSubmit = true;
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		String bankName;
		String banknum;
		/** 结束对话框 */
		progressDialog.dismiss();
		// Every reply carries its body under the json key. Each branch below parses it for its own
		// request code.
		String json = bundle.getString("json");
		if (RequestCodes.USER_STATE == requestCode) {
			errorCode = ResponseParser.parseErrnoInt(json);
			// For these three codes the inputs get TYPE_NULL, so the soft keyboard no longer edits
			// them. handleResultCode still runs for every code.
			if (errorCode == 40019 || errorCode == 40005 || errorCode == 40006) {
				goodsLinkInput.setInputType(InputType.TYPE_NULL);
				goodsPriceInput.setInputType(InputType.TYPE_NULL);
				reasonInput.setInputType(InputType.TYPE_NULL);
			}
			ResponseCodeHandler.handleResultCode(activity, errorCode);
		}
		if (RequestCodes.BANK_CARD_LIST == requestCode) {
			/** 取得银行卡列表 */
			ArrayList<BankCard3> banklist = ResponseParser.parseBankList(json);

			/** 如果没有银行卡，弹出dialog提示 */
			if (banklist.size() == 0) {
				/** 显示添加银行卡dialog */
				showAddBankCardDialog();
			} else if (banklist.size() != 1) {
				// With two or more cards, each row reads bank name, space, card number. The
				// listener receives both the labels and the beans so it can map a tapped row back
				// to its card.
				final String[] items = new String[banklist.size()];
				for (int i = 0; i < banklist.size(); i++) {
					items[i] = banklist.get(i).getBankName() + " "
							+ banklist.get(i).getCardNumber();
				}
				new ListDialogBuilder(activity)
						.builder()
						.setTitle("请选择银行卡")
						.setItems(items,
								new StagingBankItemClickListener(this, items,
										banklist)).show();
			} else {
				// A single card is taken without a dialog, and its card number also becomes
				// bankCardId, which is sent as bcid.
				bankName = banklist.get(0).getBankName();
				banknum = banklist.get(0).getCardNumber();
				bankCardText.setText(bankName + " " + banknum);
				bankCardId = banklist.get(0).getCardNumber();
			}
		}
		if (RequestCodes.HOT_GOODS == requestCode) {
			/** 取得热销商品数据 */
			goodsInfo = ResponseParser.parseGoodsList(json);
			// A null parse skips the loop. Otherwise each goods item inflates one gallery cell
			// with its image and name.
			boolean hasGoods = goodsInfo != null;
			for (int k = 0; hasGoods && k < goodsInfo.getList().size(); k++) {
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_galley, picContainer, false);
				ImageLoader.getInstance().displayImage(((GoodsItem) goodsInfo.getList().get(k)).getImageUrl(),
						(ImageView) view.findViewById(R.id.gallery_imageView));
				String goodsName = ((GoodsItem) goodsInfo.getList().get(k)).getName();
				String goodsPrice = ((GoodsItem) goodsInfo.getList().get(k)).getPrice();
				((TextView) view.findViewById(R.id.gallery_text))
						.setText(goodsName);
				// Tapping a cell passes that item's name and price to
				// StagingRecommendClickListener.
				view.setOnClickListener(new StagingRecommendClickListener(this,
						goodsName, goodsPrice));
				// Cells are appended, so a repeated hot-goods reply adds another full set.
				picContainer.addView(view);
			}
		}
		if (RequestCodes.INTEREST_MONTHS == requestCode) {
			int i;
			/** 取得可分的期数 */
			ArrayList<NameAmountBean> intrestmonthlist = ResponseParser
					.parseMonthlyRates(json);
			/** 商品金额，每月所需要还的钱 */
			double monthPayment;
			// Relies on the non-empty check in onClick before loadInterestMonths. Text that is not
			// a number shows a toast instead of the picker.
			double goodsPrice;
			try {
				goodsPrice = Double.parseDouble(goodsPriceInput.getText()
						.toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.showToast(activity, "请输入正确的金额");
				return;
			}
			DecimalFormat df = new DecimalFormat("######0.00");
			int month;
			final String[] items = new String[intrestmonthlist.size()];

			// The rate is applied once to the whole price: monthly = (price + price × rate) /
			// periods. For example, 1000 at rate 0.06 over 12 periods gives 1060 / 12 = 88.333…,
			// which the format shows as 88.33. Each period string must parse as an integer.
			for (i = 0; i < intrestmonthlist.size(); i++) {
				/** 分期月数 */
				month = Integer.parseInt(intrestmonthlist.get(i).getPeriod());
				/** 每月还所需要的钱 */
				monthPayment = (goodsPrice
						+ goodsPrice * intrestmonthlist.get(i).getRate())
						/ month;
				String paymentString = df.format(monthPayment);
				items[i] = "分" + intrestmonthlist.get(i).getPeriod() + "期  每月还款"
						+ paymentString + "元";
			}
			// The listener gets the bean list so it can map a tapped row back to its period.
			new ListDialogBuilder(activity)
					.builder()
					.setTitle("请选择分期月数")
					.setItems(items,
							new StagingInstallmentItemClickListener(this,
									intrestmonthlist)).show();
		}
		/** 提交订单 */
		if (RequestCodes.APPLY_LOAN == requestCode) {
			// Cleared on any APPLY_LOAN response, even one whose JSON fails to parse, so the button
			// works again.
			canSubmit = true;
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getInt throws JSONException when errno is missing, and that case lands in the
				// catch below.
				int errno = jsonObject.getInt("errno");
				// This code carries the allowed amount range in data and data2. The range is shown
				// as a message instead of going through handleResultCode.
				if (80007 == errno) {
					String rangeFrom = jsonObject.getString("data");
					String rangeTo = jsonObject.getString("data2");
					DialogHelper.showMessage(activity, "单笔白条" + "在" + rangeFrom + "和"
							+ rangeTo + "之间");
				} else if (ResponseCodeHandler.handleResultCode(activity,
						errno)) {
					// A true result from handleResultCode counts as success: a toast, then the
					// records screen opens with isMusic set.
					ToastUtils.showToastRes(this,
							R.string.prompt_submit_succeed);
					Intent intent = new Intent(this,
							XXBStagingRecodActivity.class);
					intent.putExtra("isMusic", true);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch except back first runs handleResultCode on the stored errorCode and logs an
		// analytics event. Early returns skip the event.
		switch (v.getId()) {
		
		// 返回
		case R.id.app_back:
			AppManager.getInstance().finishActivity(activity);
			recordEvent(activity, "100016", "点击白条返回键", 1);
			break;
		// 商品名称edittext
		case R.id.good_id:
			// The result is ignored here, so a tap on a text field only brings up the errorCode
			// prompt and carries on.
			ResponseCodeHandler.handleResultCode(activity, errorCode);
			recordEvent(activity, "100033", "点击白条输入名称", 1);
			break;
		// 商品金额
		case R.id.good_price:
			ResponseCodeHandler.handleResultCode(activity, errorCode);
			recordEvent(activity, "100034", "点击白条输入商品价格", 1);
			break;
		// 选择收付银行卡
		case R.id.shoufuyinhangka:
			// A non-null goodsInfo is taken as proof of a working connection; without a hot-goods
			// reply the no-network toast shows.
			if (goodsInfo != null) {
				if (ResponseCodeHandler.handleResultCode(activity, errorCode)) {
					if (progressDialog != null) {
						progressDialog.setMessage("正加加载");
						progressDialog.show();
						if (progressDialog != null
								&& !progressDialog.isShowing()) {
							progressDialog.show();
						}
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("userid", PrefsUtils.getUserId(getApplicationContext()));
						// The reply lands in the BANK_CARD_LIST branch of onDataLoaded.
						request(RequestCodes.BANK_CARD_LIST, "https://www.campus-loan.example/apiv2/user/showbankcardlist",
								postMethod, map);
						progressDialog.show();
					}
				}
			} else {
				ToastUtils.showToastRes(this, R.string.prompt_no_network);
			}
			recordEvent(activity, "100035", "点击白条选择银行卡", 1);
			break;
		// 选择还款月数
		case R.id.xuanzefenqiyueshu:
			if (ResponseCodeHandler.handleResultCode(activity, errorCode)) {
				/* 判断网络是否可用，true可用，false不可用 */
				if (NetworkUtils.isNetworkAvailable(this)) {
					// 商品金额为空
					if (TextUtils.isEmpty(goodsPriceInput.getText().toString()
							.trim())) {
						ToastUtils.showToastRes(getApplicationContext(),
								R.string.not_change_goods);
						return;
					}
					if (!ResponseCodeHandler.handleResultCode(activity,
							errorCode)) {
						return;
					}
					// The reply is handled in the INTEREST_MONTHS branch, which reads the price
					// checked just above.
					loadInterestMonths();

				} else {
					ToastUtils.showToastRes(this, R.string.prompt_no_network);
				}
				recordEvent(activity, "100036", "点击白条选择还款期数", 1);
			}
			break;
		// 申请理由
		case R.id.shenqing_msg:
			ResponseCodeHandler.handleResultCode(activity, errorCode);
			recordEvent(activity, "100037", "点击白条申请理由", 1);
			break;
		// 提交订单
		case R.id.tijiaodingdan:
			if (ResponseCodeHandler.handleResultCode(activity, errorCode)) {
				/* 判断网络是否可用，true可用，false不可用 */
				if (NetworkUtils.isNetworkAvailable(this)) {
					// While a submit is in flight, another tap only shows a toast and sends
					// nothing.
					if (!canSubmit) {
						ToastUtils.showToastRes(getApplicationContext(),
								R.string.prompt_submit_succeed);
						return;
					}
					// Without a hot-goods reply the tap does nothing beyond logging the event.
					if (goodsInfo != null
							&& ResponseCodeHandler.handleResultCode(activity,
									errorCode)) {
						/**
						 * 判断所有edittext是否为空
						 */
						if (TextUtils.isEmpty(goodsLinkInput.getText()
								.toString().trim())) {
							ToastUtils.showToastRes(this,
									R.string.prompt_input_goods_name);
							return;
						}
						if (TextUtils.isEmpty(goodsPriceInput.getText()
								.toString().trim())) {
							ToastUtils.showToastRes(this,
									R.string.prompt_input_goods_menoy);
							return;
						}
						if (TextUtils.isEmpty(bankCardText.getText()
								.toString().trim())) {
							ToastUtils.showToastRes(this,
									R.string.prompt_please_change_bankcard);
							return;
						}

						if (TextUtils.isEmpty(periodCountText.getText()
								.toString().trim())) {
							ToastUtils.showToastRes(this,
									R.string.prompt_please_change_month);
							return;
						}
						/**
						 * 取得数值
						 */
						String bankcard = bankCardText.getText().toString()
								.trim();
						String itemName = goodsLinkInput.getText().toString()
								.trim();
						String month = periodCountText.getText().toString()
								.trim();
						String itemPrice = goodsPriceInput.getText().toString()
								.trim();
						/**
						 * 判断当前商品金额是否大于0.01元
						 */
						double price;
						try {
							price = Double.parseDouble(itemPrice);
						} catch (NumberFormatException e) {
							ToastUtils.showToast(activity, "请输入正确的金额");
							return;
						}
						// For example, 0.005 is rejected and 0.01 passes.
						if (price < 0.01) {
							ToastUtils.showToastRes(getApplicationContext(),
									R.string.string_goods_menoy_not_001);
							return;
						}
						String message = reasonInput.getText().toString()
								.trim();
						// A blank reason is sent as an empty string. A non-blank reason must have
						// at least 5 characters after trimming, so abcd is rejected.
						if (TextUtils.isEmpty(reasonInput.getText().toString()
								.trim())) {
							message = "";
						} else {
							if (message.length() < 5) {
								ToastUtils.showToastRes(getApplicationContext(),
										R.string.please_input_message);
								return;
							}
						}
						String id = PrefsUtils.getUserId(this);
						HashMap<String, String> map = new HashMap<String, String>();

						// bcid and instalment_period come from the stored fields, not from the
						// texts checked above.
						map.put("bcid", bankCardId);

						map.put("goodslink", itemName);

						map.put("instalment_period", installmentPeriod);

						// The amount is sent as the trimmed text, not the parsed double, so 12.50
						// stays 12.50.
						map.put("money", itemPrice);
						// 设备码
						String androidId = Settings.Secure.getString(
								getContentResolver(), Settings.Secure.ANDROID_ID);
						// The device's ANDROID_ID goes along as mobileid.
						map.put("mobileid", androidId);
						map.put("reason", message);
						map.put("userid", id);
						/*
						 * 提交数据后不再进行提交操作
						 */
						canSubmit = false;
						// canSubmit was cleared just before this; the APPLY_LOAN reply or
						// onNetworkError sets it back.
						request(RequestCodes.APPLY_LOAN, "https://www.campus-loan.example/apiv2/loan/applyloan",
								postMethod, map);
						progressDialog.show();
					}
				} else {
					ToastUtils.showToastRes(getApplicationContext(),
							R.string.prompt_no_network);
				}
				// Logged on every path that passed the errorCode check, including the no-network
				// one, but not after the early returns.
				recordEvent(activity, "100038", "点击白条提交订单", 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume so the Umeng session pauses and resumes
		// with the activity.
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
