/*
 * Runs one of two test payment flows chosen by an intent extra. The "百付宝支付" flow checks the price,
 * then builds an order query string whose MD5 signature covers a plain copy of the same pairs plus
 * ApiCredentials.secretKey, and hands it to BaiduPay.doPay. The "支付宝支付" flow signs through
 * PayHelper and runs an AlipayPayTaskRunnable on a new thread. Result codes end in showPayMessage,
 * which turns them into toasts and closes the screen only on success or cancel.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.paysdk.api.BaiduPay;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.pay.PayHelper;
import com.zalsavan.xuexinbao.crypto.ApiCredentials;
import com.zalsavan.xuexinbao.crypto.Md5Util;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

public class XXBAlipayPayActivity extends XXBBaseActivity {

	XXBAlipayPayActivity activity = this;
	LoadingDialog loadingDialog;
	/**
	 * Static, so every instance puts the same value into both the signed string and the sent
	 * string.
	 */
	private static String spRequestType = "0";
	private PayHelper orderHelper = new PayHelper();

	Handler alipayHandler = new AlipayResultHandler(this);

	private String spNo = ApiCredentials.appId;

	@SuppressLint("HandlerLeak")
	private Handler baiduHandler = new AlipayOrderHandler(this);

	/**
	 * Returns the encoded pairs with "&sign=" appended. A non-numeric price or count makes the
	 * BigDecimal constructor throw NumberFormatException.
	 */
	private String buildOrderString(String userNo, String title,
			String price, String count) {
		BigDecimal priceT = new BigDecimal(price);
		BigDecimal countT = new BigDecimal(count);
		// BigDecimal keeps the scale of the inputs, so "0.01" times "1" gives 0.01, and "1" times
		// "1" gives 1 rather than 1.0.
		BigDecimal totalAmount = priceT.multiply(countT);
		// Stays empty when userNo is null or empty, so the sp_uno pair drops out of both strings
		// and the two stay aligned.
		String userT = "";
		if (!TextUtils.isEmpty(userNo)) {
			userT = "&sp_uno=" + userNo;
		}
		// 商品参数信息
		StringBuffer goodsParams = new StringBuffer(
				"currency=1&extra=");
		// One order number is used in both strings so that the signed values and the sent values
		// match.
		String orderNo = String.valueOf(System.currentTimeMillis());
		// This copy is only hashed and never sent. The title goes through toUtf8Bytes and is then
		// turned back into a String with the platform default charset.
		goodsParams.append("&goods_desc="
				+ new String(toUtf8Bytes(title))
				+ "&goods_name="
				+ new String(toUtf8Bytes(title))
				+ "&goods_url="
				+ "http://item.jd.com/736610.html"
				+ "&input_charset=1&order_create_time=20130508131702&order_no="
				+ orderNo
				+ "&pay_type=2"
				+ "&return_url="
				+ "http://item.jd.com/736610.html"
				+ "&service_code=1&sign_method=1&sp_no="
				+ ApiCredentials.appId
				+ "&sp_request_type="
				+ spRequestType
				+ userT
				+ "&total_amount="
				+ totalAmount
				+ "&transport_amount=0&unit_amount="
				+ priceT.toString()
				+ "&unit_count="
				+ countT.toString()
				+ "&version=2");

		// 生成请求参数
		StringBuffer params = new StringBuffer(
				"currency=1&extra=");
		// Same keys in the same order as the signed copy, but the title is URL-encoded as GBK.
		// This is the string that is actually submitted.
		try {
			params.append("&goods_desc="
					+ URLEncoder.encode(title, "GBK")
					+ "&goods_name="
					+ URLEncoder.encode(title, "GBK")
					+ "&goods_url="
					+ "http://item.jd.com/736610.html"
					+ "&input_charset=1&order_create_time=20130508131702&order_no="
					+ orderNo
					+ "&pay_type=2"
					+ "&return_url="
					+ "http://item.jd.com/736610.html"
					+ "&service_code=1&sign_method=1&sp_no="
					+ ApiCredentials.appId
					+ "&sp_request_type="
					+ spRequestType
					+ userT
					+ "&total_amount="
					+ totalAmount
					+ "&transport_amount=0&unit_amount="
					+ priceT.toString()
					+ "&unit_count="
					+ countT.toString()
					+ "&version=2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The signature is MD5 over the plain pairs followed by "&key=" and the credential. It is
		// then attached as the last pair of the encoded string.
		String toSignStr = goodsParams.toString() + "&key="
				+ ApiCredentials.secretKey;
		String sign = Md5Util.md5(toSignStr);
		String orderString = params.toString() + "&sign=" + sign;
		return orderString;
	}

	/**
	 * Only codes 0 and 2 finish the activity. Code 1 and all error codes leave the screen open,
	 * and any code outside 0 to 7 gets the generic failure toast.
	 */
	void showPayMessage(int resultCode, String message) {
		switch (resultCode) {
		case 0:
			ToastUtils.showToast(getApplicationContext(), "支付成功");
			activity.finish();
			break;
		case 1:
			ToastUtils.showToast(getApplicationContext(), "支付处理中");
			break;
		case 2:
			ToastUtils.showToast(getApplicationContext(), "取消");
			activity.finish();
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

	void startBaiduPay(String orderStr) {

		BaiduPay baiduPay = BaiduPay.getInstance();

		HashMap<String, String> extra = new HashMap<String, String>();
		// The extra map is always empty. The result goes to an AlipayPayCallBack that holds this
		// activity.
		baiduPay.doPay(this, orderStr, new AlipayPayCallBack(this),
				extra);

	}

	private void submitOrder(String title, String price) {
		// compareTo returns 1 only when the price is strictly greater than zero. For example, "0"
		// gives 0 and shows the toast, while "1" gives 1 and continues with count "1".
		if (new BigDecimal(price).compareTo(new BigDecimal(0)) != 1) {
			ToastUtils.showToast(getApplicationContext(), "商品价格必须大于0");
		} else {
			String orderStr = buildOrderString(ApiCredentials.appId, title,
					price, "1");
			startBaiduPay(orderStr);
		}
	}

	private boolean startSignRequest(String title, String subject, String price) {

		String sign = orderHelper.sign(null);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The encoded signature and PayHelper's sign type are joined into payInfo, which is
		// captured by the runnable.
		final String payInfo = null + "&sign=\""
				+ sign
				+ "\"&"
				+ orderHelper.getSignType();
		Runnable payRunnable = new AlipayPayTaskRunnable(this, payInfo);

		// The payment task runs on its own thread, so it never blocks the UI thread. The method
		// returns false in every case.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		return false;
	}

	/**
	 * 按UTF-8方式编码，非ASCII字符一律写成三个字节
	 */
	private byte[] toUtf8Bytes(String s) {
		// Each char turns into either 1 or 3 bytes, so length times 3 always fits. For example,
		// "a测" writes 4 of its 6 slots.
		byte[] bytesTemp = new byte[s.length() * 3];
		int j = 0;
		char c;
		for (int i = 0; i < s.length(); i++)
			if ((c = s.charAt(i)) < 0x80 && c >= 0)
				bytesTemp[j++] = (byte) c;
			else {
				// The lead byte carries the top 4 bits of the char, and each continuation byte
				// carries 6 bits. For example, 0x0800 becomes E0 A0 80.
				bytesTemp[j++] = (byte) (0xe0 | (c >> 12));
				bytesTemp[j++] = (byte) (0x80 | (c >> 6 & 0x3f));
				bytesTemp[j++] = (byte) (0x80 | (c & 0x3f));
			}

		byte bytes[] = bytesTemp;
		// A copy is made only when some chars took a single byte. An all-non-ASCII input is
		// returned without copying.
		if (j < bytesTemp.length) {
			bytes = new byte[j];
			System.arraycopy(bytesTemp, 0, bytes, 0, j);
		}
		return bytes;
	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);

		// The intent must carry "zhifufangshi", because equals is called on it directly. Any other
		// value starts no payment.
		String type = this.getIntent().getStringExtra("zhifufangshi");
		if (type.equals("支付宝支付")) {
			startSignRequest("测试", "测试商品", "0.01");
		} else if (type.equals("百付宝支付")) {
			submitOrder("测试", "1");
		}

	}
}
