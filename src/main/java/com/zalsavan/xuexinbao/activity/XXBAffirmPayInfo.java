/*
 * Shows a payment confirmation screen for one merchant. On creation it asks the server for the
 * payable amounts for the merchant and money passed in the intent, then fills in the name,
 * original price, coupon, coin offset, final amount and coins to be earned. The coupon picker and
 * pay-type picker are started for results, and each coupon change requests the amounts again.
 * Pressing pay submits an order whose branch depends on the saved pay mode: the in-app mode first
 * asks for a pay password, the Alipay mode signs the returned parameters and pays on a worker
 * thread, and the Baifubao mode hands the reply to a handler. All replies arrive in onDataLoaded,
 * told apart by request code.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.AlipayParams;
import com.zalsavan.xuexinbao.bean.CouponItem;
import com.zalsavan.xuexinbao.bean.PayInfo;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.pay.PayHelper;
import com.zalsavan.xuexinbao.crypto.ApiCredentials;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.inputpwd.PayPasswordCallback;
import com.zalsavan.xuexinbao.view.inputpwd.PayPasswordDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;
import com.zalsavan.xuexinbao.view.switchbutton.ToggleButton;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * @Desc 确认付款信息界面
 *
 */
public class XXBAffirmPayInfo extends XXBBaseActivity implements PayPasswordCallback {
    /**
     * 商户id
     */
    String merchantId;
    private String spNo = ApiCredentials.appId;
    /**
     * 商品名称
     */
    private TextView commodityNameView;
    /**
     * 商品价格
     */
    private TextView commodityPriceView;
    /**
     * 红包
     */
    public static CouponItem redPacket;
    /**
     * 是红包
     */
    private TextView redPacketView;
    /**
     * 学信宝币
     */
    private TextView currencyView;
    /**
     * 左上角返回按钮
     */
    private Button backButton;
    /**
     * 选择优惠信息
     */
    private RelativeLayout redPacketLayout;
    /**
     * 学信宝币开关
     */
    private ToggleButton pointToggle;
    /**
     * Tapping this opens the pay-type picker; payTypeView shows the chosen mode, and its text is
     * checked again when paying.
     */
    private RelativeLayout payTypeLayout;
    private TextView payTypeView;
    /**
     * 提示赚取多少分数
     */
    TextView annotationView;
    /**
     * 底部确认付款按钮
     */
    private Button payButton;

    /**
     * 封装付款数据
     */
    PayInfo payInfo;
    XXBAffirmPayInfo selfActivity = this;
    /**
     * Builds and signs the Alipay order string from the parameters in the server's reply.
     */
    private PayHelper paySigner = new PayHelper();
    /**
     * 网络加载进度
     */
    LoadingDialog loadingDialog;
    /**
     * 总金额
     */
    String totalMoney;
    private boolean allowAutoPayType = true;
    /**
     * 是否弹出密码输入框
     */
    private boolean canShowPasswordDialog = true;
    /**
     * 重试错误调用请求链接次数
     */
    private int retryCount = 3;
    /**
     * A new dialog is created for each pay tap and dismissed in onBack and onSubmit.
     */
    private PayPasswordDialog passwordDialog;
    /**
     * 红包id
     */
    String redPacketId = "0";
    /**
     * 是否使用学信币
     */
    String isUsePoint;
    /**
     * 付款金额
     */
    private String money;
    /**
     * 付款成功后赚取学信宝
     */
    String earnedPoints;
    /**
     * 格式化金额
     */
    DecimalFormat moneyFormat;
    /**
     * Compared with the server's isUsePoint flag to set the coin switch.
     */
    private static String DEFAULT_ZERO = "0";
    /**
     * Pay password state read from prefs: 0 or less means no password is set, and onActivityResult
     * raises it to 1.
     */
    private int payPasswordSetState;
    TextView payMoneyView;
    /**
     * True until the first pay-info reply, which is the only one allowed to set the pay mode.
     */
    private boolean firstLoad = true;
    Handler requestHandler = new PayResultHandler(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxbaffirmpayinfo);
        // The pattern always prints two decimals and at least one integer digit, so 12.5 becomes
        // "12.50" and 0.3 becomes "0.30"; HALF_DOWN rounds an exact tie toward zero.
        moneyFormat = new DecimalFormat("######0.00");
        moneyFormat.setRoundingMode(RoundingMode.HALF_DOWN);

        // The coupon field is static and outlives the instance, so it is cleared here to keep a
        // coupon from an earlier visit from being applied to this merchant.
        redPacket = null;
        // When the stored flag is null or empty the state stays 0, which the pay button treats as
        // no password set.
        String payPwdTag = PrefsUtils.getHasPayPwd(selfActivity);
        if (payPwdTag != null && payPwdTag != "" && payPwdTag.length() > 0) {
            payPasswordSetState = Integer.parseInt(payPwdTag);
        }
        initViews();
        // initViews must run first, because the listeners go on the views it looks up; it also
        // starts the first pay-info request.
        setClickListeners(backButton, redPacketLayout, payButton, payTypeLayout);

    }

    /**
     * Receives the Baifubao cashier reply as message 2, with the raw JSON as its object.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new OrderCreateHandler(this);

    /**
     * 显示支付的信息
     *
     * @param id
     * @param info
     */
    void showPayResult(int id, String info) {
        // Codes 0 to 7 each map to a toast text; any other code falls through to the same failure
        // text as 6.
        switch (id) {
            case 0:
                // 成功
                ToastUtils.showToast(getApplicationContext(), "支付成功");
                break;
            case 1:
                // 支付处理中
                ToastUtils.showToast(getApplicationContext(), "支付处理中");
                break;
            case 2:
                // 取消
                ToastUtils.showToast(getApplicationContext(), "取消");
                break;
            case 3:
                ToastUtils.showToast(getApplicationContext(), "不支持该种支付方式");
                break;
            case 4:
                ToastUtils.showToast(getApplicationContext(), "无效的登陆状态");
                break;
            case 5:
                ToastUtils.showToast(getApplicationContext(), "登陆失败");
                break;
            case 6:
                ToastUtils.showToast(getApplicationContext(), "支付失败");
                break;
            case 7:
                ToastUtils.showToast(getApplicationContext(), "退出登录");
                break;
            default:
                ToastUtils.showToast(getApplicationContext(), "支付失败");
                break;
        }
    }

    /**
     * 提交并生成订单
     *
     * @param requestCode
     * @param merchantId
     * @param mobileId
     * @param money
     * @param originMoney
     * @param payPassword
     * @param payMode
     * @param redEnvelopeId
     * @param isUsePoint
     * @param returnPoint
     * @param usePoint
     */
    void submitPayment(int requestCode, String merchantId, String mobileId, String money, String originMoney,
                               String payPassword, String payMode, String redEnvelopeId, String isUsePoint, String returnPoint,
                               String usePoint) {
        // Values go into the map as given; the Alipay and Baifubao paths pass a null password, and
        // usedpoint is an empty string when coins are not used.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantid", merchantId);
        params.put("mobileid", mobileId);
        params.put("money", money);
        params.put("originmoney", originMoney);
        // A non-empty password is sent as its upper-case MD5 hex digest, never as plain text; a
        // null or empty password is put in as it is.
        params.put("paypassword", TextUtils.isEmpty(payPassword) ? payPassword : Md5Utils.md5(payPassword)
                .toUpperCase());
        params.put("paymode", payMode);
        params.put("redenvelopeid", redEnvelopeId);
        params.put("isusepoint", isUsePoint);
        params.put("returnpoint", returnPoint);
        params.put("usedpoint", usePoint);
        // 订单号
        params.put("trade_no", "and" + (Long.valueOf(System.currentTimeMillis() / 1000)).toString()
                + generateRandomSuffix());
        params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
        // The reply is matched in onDataLoaded by this same requestCode, and both that method and
        // onNetworkError dismiss the loading dialog shown next.
        request(requestCode, "https://www.paysite.example/apiv2/merchant/submitconsumption", postMethod, params);

        loadingDialog.show();
        // Touches outside the dialog cannot close it, so the screen stays blocked until a reply or
        // an error dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 使用百度支付
     *
     * @param orderInfo
     */
    void doBaiduPay(String orderInfo) {
        HashMap<String, String> bdGArgs = new HashMap<String, String>();
        // The empty map passes no extra arguments, and the outcome is reported to a
        // BaiduPayCallBack that holds this activity.
        BaiduPay.getInstance().doPay(this, orderInfo, new BaiduPayCallBack(this), bdGArgs);
    }

    /**
     * 网络请求
     *
     * @param money
     * @param merchantId
     * @param redId
     */
    private void requestPayInfo(String money, String merchantId, String redId) {
        // 请求网络
        HashMap<String, String> params = new HashMap<String, String>();
        // redId is "-1" on the first load, the picked coupon's id after a pick, and "0" when the
        // picker returns with no coupon.
        params.put("consumptionmoney", money);
        params.put("merchantid", merchantId);
        params.put("redid", redId);
        params.put("userid", PrefsUtils.getUserId(getApplicationContext()));

        request(RequestCodes.MERCHANT_PAY_INFO, "https://www.paysite.example/apiv2/merchant/showmerchantpay", postMethod, params);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        commodityNameView = (TextView) findViewById(R.id.commodity_name);
        commodityPriceView = (TextView) findViewById(R.id.commodity_price);
        redPacketView = (TextView) findViewById(R.id.have_access_to_red_packet);
        currencyView = (TextView) findViewById(R.id.have_access_to_xuexinbao_currency);

        annotationView = (TextView) findViewById(R.id.annotation);
        backButton = (Button) findViewById(R.id.app_back);
        redPacketLayout = (RelativeLayout) findViewById(R.id.have_access_to_red_packet_);
        pointToggle = (ToggleButton) findViewById(R.id.toggle_button);

        payButton = (Button) findViewById(R.id.bt_pay);
        payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
        payTypeLayout = (RelativeLayout) findViewById(R.id.rl_pay_type);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);
        pointToggle.setOnToggleChanged(new CoinSwitchListener(this));

        // money goes into the first request and on to both pickers; merchantId is sent with every
        // request and order.
        merchantId = getIntent().getStringExtra("merchantid");
        money = getIntent().getStringExtra("money");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("数据加载中");
        // The first pay-info request starts here, so loadingDialog has to be built just before it.
        requestPayInfo(money, merchantId, "-1");

    }

    /**
     * 生成5位随机数
     *
     * @return
     */
    private int generateRandomSuffix() {
        // nextInt(99999) + 1 yields 1 to 99999, and redrawing while the value is below 10000
        // leaves 10000 to 99999, so the suffix always has exactly five digits.
        Random rand = new Random();

        int reVal = 0;
        do {
            reVal = rand.nextInt(99999) + 1;
        } while (reVal < 10000);

        return reVal;
    }

    /**
     * Only hides the loading dialog; no message is shown and no state is reset.
     */
    @Override
    public void onNetworkError() {
        // 隐藏网络加载进度
        loadingDialog.dismiss();
    }

    /**
     * Every reply comes through here; the raw JSON is read from the "json" entry, and the request
     * code picks the branch.
     */
    @Override
    public void onDataLoaded(int requestCode, Bundle responseData) {
        // 隐藏网络加载进度
        loadingDialog.dismiss();
        String json = responseData.getString("json");
        ResponseParser.parseErrorCode(json);
        if (RequestCodes.MERCHANT_PAY_INFO == requestCode) {
            // Each reload replaces payInfo, so the pay button and later orders always use the
            // latest server amounts.
            payInfo = ResponseParser.parsePaymentOrder(json);
            if (responseData != null) {
/** 商品名称 */
                commodityNameView.setText(payInfo.getMerchantName());
                commodityPriceView.setText("￥" + payInfo.getOriginMoney());
                /** 红包 */
                if(payInfo.getRedEnvelope() != null){
                   // A coupon chosen by the server sets redPacketId; without one it goes back to
                   // "0", which the picker launch treats as no coupon.
                   redPacketView.setText(Html.fromHtml("<font color='#000000'>"+payInfo.getRedEnvelope().getRedMoney()+"元"+payInfo.getRedEnvelope().getRedName()+"</font>"));
                    redPacketId = payInfo.getRedEnvelope().getRedId();
                }else{
                    redPacketView.setText("选择红包");
                   redPacketId = "0";
                }

                // The usable coin count is shown twice, as the coins and as the yuan they offset,
                // so one coin is shown as one yuan.
                currencyView.setText(Html.fromHtml("<font color='#9F988D'>可用</font><font color='#000000'>"
                        + payInfo.getUsablePoint() + "</font><font color='#9F988D'>学信币,抵扣</font><font color='#000000'>"
                        + payInfo.getUsablePoint() + "</font><font color='#9F988D'>元</font>"));
                // "0" turns the coin switch off and any other value turns it on; orders send the
                // usable points only when the flag equals "1".
                isUsePoint = payInfo.getIsUsePoint();
                if (payInfo.getIsUsePoint().equals(DEFAULT_ZERO)) {
                    pointToggle.setToggleOff();
                } else {
                    pointToggle.setToggleOn();
                }
                // The payable amount is formatted for display only, while totalMoney keeps the raw
                // server string.
                Double dTotal = Double.parseDouble(payInfo.getPayMoney());
                String sTotal = moneyFormat.format(dTotal);
                payMoneyView.setText("￥"+sTotal);
                /** 付款后赚学信宝的提示 */
                String sPoint = payInfo.getReturnPointRate();
                String sPrice = payInfo.getPayMoney();
                // The return rate is a percentage: a pay amount of 50 at rate 2 gives 50 × 0.02 =
                // "1.00", kept in earnedPoints and sent as returnpoint.
                double dPoint = Double.parseDouble(sPoint) / 100;
                Double dPrice = Double.parseDouble(sPrice);
                dTotal = dPrice * dPoint;
                String sResult = moneyFormat.format(dTotal);
                earnedPoints = sResult;
                annotationView.setText(Html.fromHtml("<font color='#9F988D'>付款成功后可获得</font><font color='#000000'>"
                        + sResult + "</font><font color='#9F988D'>学信币哦 ~</font>"));
/** 支付类型 */
                if (firstLoad) {
                    firstLoad = false;
                    // Server modes "1", "2" and "3" map to the in-app, Alipay and Baifubao modes
                    // below; "0", empty or the text "null" count as no mode.
                    if (payInfo.getPayMode().equals("0") || payInfo.getPayMode().equals("") || payInfo.getPayMode().equals("null")
                            || payInfo.getPayMode() == null) {
                        // With no server mode the saved mode is cleared, then set to the in-app
                        // mode only when XXBMainActivity.errorCode is 0; otherwise the label reads
                        // 未选择 and the pay button refuses to pay.
                        PrefsUtils.savePayMode(getApplicationContext(), null);
                        if (XXBMainActivity.errorCode==0) {
                            payTypeView.setText("学信宝");
                            PrefsUtils.savePayMode(getApplicationContext(), MessageConstants.XUEXINBAO);

                        } else if (XXBMainActivity.errorCode==0) {
                            payTypeView.setText("学信宝");
                            PrefsUtils.savePayMode(getApplicationContext(), MessageConstants.XUEXINBAO);
                        } else {
                            payTypeView.setText("未选择");
                        }

                    } else if (payInfo.getPayMode().equals("1")) {
                        payTypeView.setText("学信宝");
                        PrefsUtils.savePayMode(getApplicationContext(), MessageConstants.XUEXINBAO);
                    } else if (payInfo.getPayMode().equals("2")) {
                        PrefsUtils.savePayMode(getApplicationContext(), MessageConstants.ALIPAY);
                        payTypeView.setText("支付宝");
                    } else if (payInfo.getPayMode().equals("3")) {
                        payTypeView.setText("百付宝");
                        PrefsUtils.savePayMode(getApplicationContext(), MessageConstants.BAIFUBAO);
                    }
                }
                // totalMoney is what orders send as money and what the pay button compares with 0.
                totalMoney = payInfo.getPayMoney();
            }
        }
        if (RequestCodes.SUBMIT_CONSUMPTION == requestCode) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.getString("data");
                int errno = jsonObject.getInt("errno");
                jsonObject.getString("errmsg");

                // errno and the current retryCount go to ResponseCodeHandler, whose answer decides
                // whether the payment is treated as done.
                boolean confirmed = ResponseCodeHandler.handleActivityResultCode(this, errno, retryCount);
                if (confirmed) {
                    ToastUtils.showToast(getApplicationContext(), "支付成功");
                    redPacket = null;
                    Intent intent = new Intent(selfActivity, XXBConsumRecordActivity.class);
                    intent.putExtra("solo", true);
                    startActivity(intent);
                    // On success the static coupon is cleared, the record screen opens with solo
                    // set, and this screen is finished through activityStack.
                    activityStack.finishActivity(selfActivity);
                    retryCount = 3;
                } else {
                    // Each unconfirmed reply lowers retryCount by one; it is set back to 3 only on
                    // success.
                    retryCount--;
                }
            } catch (Exception e) {

            }
        }
        if (RequestCodes.SUBMIT_CONSUMPTION_BAIFUBAO == requestCode) {
            ResponseParser.parseCashierOrder(json);
            // The raw JSON is posted to resultHandler as message 2, where the cashier payment goes
            // on.
            resultHandler.obtainMessage(2, json).sendToTarget();
        }
        if (RequestCodes.SUBMIT_CONSUMPTION_ALIPAY == requestCode) {
            AlipayParams result = ResponseParser.parseAlipayParams(json);
            if (result != null) {
                // The order string is built from the server's Alipay parameters in the argument
                // order PayHelper expects, then signed on the next line.
                final String orderInfo = paySigner.getOrderInfo(result.getPartner(), result.getSellerId(),
                        result.getOutTradeNo(), result.getSubject(), result.getBody(), result.getTotalFee(),
                        result.getNotifyUrl(), result.getService(), result.getPaymentType(),
                        result.getInputCharset(), result.getItBPay());
                String sign = paySigner.sign(orderInfo);
                try {
                    // The signature is URL-encoded before being quoted into the string; UTF-8 is
                    // always available in Java, so the catch does not run in practice.
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The result has the form orderInfo&sign="…"&signType; this local payInfo hides
                // the field of the same name only inside this block.
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + paySigner.getSignType();
                // AffirmPayTaskRunnable gets the finished string and runs on a new thread, so the
                // main thread is not held while it works.
                Runnable payRunnable = new AffirmPayTaskRunnable(this, payInfo);
                // 启动线程调用支付宝
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                try {
                    // When the reply has no Alipay parameters, its errno goes to
                    // ResponseCodeHandler.handleResultCode instead.
                    JSONObject jsonObject = new JSONObject(json);
                    int errno = jsonObject.getInt("errno");
                    ResponseCodeHandler.handleResultCode(this, errno);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * The password dialog is not dismissed here, and canShowPasswordDialog stays false.
     */
    @Override
    public void onForgotPassword() {
        // 忘记密码
        Intent intentPayPwd = new Intent(this, XXBForgetPayPwdActivity.class);
        startActivity(intentPayPwd);
        recordEvent(selfActivity, "100029", "支付密码框：忘记密码", 1);
    }

    /**
     * Resetting canShowPasswordDialog lets the next pay tap open a new dialog.
     */
    @Override
    public void onBack() {
        // 取消输入框
        passwordDialog.dismiss();
        canShowPasswordDialog = true;
        recordEvent(selfActivity, "100030", "点击支付密码取消输入密码", 1);
    }

    @Override
    public void onSubmit() {
        // 调学信宝支付接口
        canShowPasswordDialog = true;
        // The password is read before the dialog is dismissed, and the flag is reset so a later
        // tap can show a fresh dialog.
        final String payPasswd = passwordDialog.getPassword();
        passwordDialog.dismiss();
        // The in-app order uses pay mode "1", the device's ANDROID_ID as mobile id and the total
        // from the last pay-info reply; the pay button has already checked that payInfo is loaded.
        submitPayment(
                RequestCodes.SUBMIT_CONSUMPTION,
                merchantId,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                totalMoney,
                payInfo.getOriginMoney(),
                payPasswd,
                "1",
                redPacketId,
                isUsePoint,
                earnedPoints,
                isUsePoint.equals("1") ? payInfo.getUsablePoint() : "");
        recordEvent(selfActivity, "100031", "点击支付密码确定输入密码", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回的红包id要赋给全局变量,在确认付款页面要使用
        if (requestCode == 110) {
            // Request 110 is the coupon picker: the static redPacket is read as its choice, the
            // label is updated, and amounts are requested again with its id, or with "0" when
            // none.
            if (redPacket != null) {
                redPacketView.setText(Html.fromHtml("<font color='#000000'>" + redPacket.getMoney() + "\t元"
                        + redPacket.getName() + "</font>"));
            }
            else {
                redPacketView.setText("选择红包");
            }
            // The extras are read from the intent again; these locals hide the fields of the same
            // names.
            String merchantId = getIntent().getStringExtra("merchantid");
            String money = getIntent().getStringExtra("money");
            if (redPacket != null) {
                requestPayInfo(money, merchantId, redPacket.getId());
                // redPacketId follows the picked coupon, so the next order and the next picker
                // launch use it.
                redPacketId = redPacket.getId();
            } else {
                redPacketId = "0";
                requestPayInfo(money, merchantId, redPacketId);
            }
        } else if (requestCode == 1100) {
            // Request 1100 is the pay-type picker; the saved mode string becomes the label, or 未选择
            // when none is saved.
            String payMode = PrefsUtils.getPayMode(getApplicationContext());
            payTypeView.setText(payMode == null ? "未选择" : payMode );
        }

        // A result of 200 for request 100 marks the pay password as set, so the next pay tap opens
        // the password dialog instead of the setup prompt.
        if (requestCode == 100 && resultCode == 200) {
            payPasswordSetState = 1;
        }

    }

    /**
     * 条状到对应的页面
     *
     * @param view 触发事件的view
     */
    @Override
    public void onClick(View view) {
        // Every branch except default ends by recording an event, adding the merchant name when
        // payInfo has one.
        switch (view.getId()) {
            case R.id.app_back:
                // Leaving clears the static coupon, as the back key does in onKeyDown.
                redPacket = null;
                activityStack.finishActivity(selfActivity);
                recordEvent(selfActivity, "100016", "确认付款信息返回按钮" + (payInfo == null || payInfo.getMerchantName() == null
                        ? "" : "商户：" + payInfo.getMerchantName()), 1);
                break;
            case R.id.have_access_to_red_packet_:
                if (NetworkUtils.isNetworkAvailable(selfActivity)) {
                    Intent intent = new Intent(this, XXBChooseGiftsActivity.class);
                    // The picker gets the current coupon id, from redPacket first, else from
                    // redPacketId unless it is "0".
                    if (redPacket != null) {
                        intent.putExtra("RedId", redPacket.getId());
                    } else if (!TextUtils.equals(redPacketId, "0") && redPacketId != null) {
                        intent.putExtra("RedId", redPacketId);
                    }
                    intent.putExtra("money", money);
                    intent.putExtra("merchantid", merchantId);
                    // The choice is read back in onActivityResult under request 110.
                    startActivityForResult(intent, 110);
                } else {
                    ToastUtils.showToastRes(this, R.string.prompt_no_network);
                }
                recordEvent(selfActivity, "100024", "点击了选择红包" + (payInfo == null || payInfo.getMerchantName() == null
                        ? "" : "商户：" + payInfo.getMerchantName()), 1);
                break;
            case R.id.rl_pay_type:
                if (NetworkUtils.isNetworkAvailable(selfActivity)) {
                    Intent intent = new Intent(this, XXBCutPayActivity.class);
                    allowAutoPayType = false;
                    intent.putExtra("money", getIntent().getStringExtra("money"));
                    // The choice is read back in onActivityResult under request 1100.
                    startActivityForResult(intent, 1100);
                } else {
                    ToastUtils.showToastRes(selfActivity, R.string.prompt_no_network);
                }
                recordEvent(selfActivity, "100027", "点击了选择支付方式" + (payInfo == null || payInfo.getMerchantName() == null
                        ? "" : "商户：" + payInfo.getMerchantName()), 1);
                break;
            case R.id.bt_pay:
                if (NetworkUtils.isNetworkAvailable(selfActivity)) {
                    // Nothing happens until the first pay-info reply has arrived.
                    if (payInfo == null) {
                        break;
                    }
                    /** 判断是否选择支付方式 */
                    if (payTypeView.getText().toString().trim().contains("未选择")) {
                        ToastUtils.showToast(getApplicationContext(), "请选择支付方式");
                        break;
                    }
                    // A total of 0 or less, such as "0.00", skips all mode branches; the user only
                    // confirms, and PayConfirmClickListener takes over.
                    if (totalMoney != null && Double.parseDouble(totalMoney) <= 0) {
                        DialogHelper.showCancelConfirm(selfActivity, "提示", "您确定要付款吗？",
                                new PayConfirmClickListener(this));
                        break;
                    }
                    // The saved mode must be present here, because the equals calls below read it
                    // again.
                    if (TextUtils.isEmpty(PrefsUtils.getPayMode(getApplicationContext()))) {
                        ToastUtils.showToast(getApplicationContext(), "请选择支付方式");
                        break;
                    }
                    if (PrefsUtils.getPayMode(getApplicationContext()).equals(MessageConstants.XUEXINBAO)) {

                        // The flag is false while a dialog is open, so repeated taps do not stack
                        // dialogs.
                        if (canShowPasswordDialog) {
                            // With no password set, the user is offered setup through
                            // AddPayPwdClickListener instead.
                            if (payPasswordSetState <= 0) {

                                DialogHelper.showCancelConfirm(selfActivity, "提示",
                                        "您还没有设置支付密码,立即设置?", new AddPayPwdClickListener(this));

                            } else {

                                canShowPasswordDialog = false;
                                // A new dialog is built on each tap, with this activity receiving
                                // onSubmit, onBack and onForgotPassword.
                                passwordDialog = new PayPasswordDialog(selfActivity, this);
                                Window dialogWindow = passwordDialog.getWindow();
                                dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽高用

                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                // On a 1080 × 1920 screen this gives y = 192 below the top and a
                                // width of 972.
                                lp.y = (int) (d.getHeight() * 0.1); // 纵向位置设置为屏幕高度的0.1
                                lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
                                dialogWindow.setAttributes(lp);
                                passwordDialog.show();
                            }
                        }

                    } else if (PrefsUtils.getPayMode(getApplicationContext())
                            .equals(MessageConstants.ALIPAY)) {
                        // Alipay and Baifubao orders send no password and differ only in request
                        // code and pay mode "2" or "3".
                        submitPayment(
                                RequestCodes.SUBMIT_CONSUMPTION_ALIPAY,
                                merchantId,
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                                totalMoney,
                                payInfo.getOriginMoney(),
                                null,
                                "2",
                                redPacketId,
                                isUsePoint,
                                earnedPoints,
                                isUsePoint.equals("1") ? payInfo.getUsablePoint() : "");
                    } else if (PrefsUtils.getPayMode(getApplicationContext())
                            .equals(MessageConstants.BAIFUBAO)) {
                        submitPayment(
                                RequestCodes.SUBMIT_CONSUMPTION_BAIFUBAO,
                                merchantId,
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                                totalMoney,
                                payInfo.getOriginMoney(),
                                null,
                                "3",
                                redPacketId,
                                isUsePoint,
                                earnedPoints,
                                isUsePoint.equals("1") ? payInfo.getUsablePoint() : "");
                    }
                } else {
                    ToastUtils.showToastRes(selfActivity, R.string.prompt_no_network);
                }
                recordEvent(selfActivity, "100028", "点击了确认付款" + (payInfo == null || payInfo.getMerchantName() == null
                        ? "" : "商户：" + payInfo.getMerchantName()), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only payInfo is dropped here; the static redPacket keeps its value.
        payInfo = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled: the coupon is cleared, the screen is finished, and
        // true stops the default handling, while repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            redPacket = null;
            activityStack.finishActivity(selfActivity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
