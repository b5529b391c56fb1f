/*
 * Drives the home screen: a grid of feature icons, a banner carousel, a title bar with a scan
 * button, and a location client. onCreate binds views, starts location updates and makes each grid
 * cell a third of the screen width. It then requests the carousel, the user state and, once per
 * instance, the newest version. Every response comes back through onDataLoaded keyed by request
 * code, and each one dismisses the single shared loading dialog. Scan results return through
 * onActivityResult with request code 1. Pressing back twice within two seconds clears a cached
 * value and kills the process.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.share.XXBInviteShareActivity;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.Banner;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.imagscroll.MyImgScroll;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.UpdateDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XXBMainActivity extends XXBBaseActivity {
	XXBMainActivity self = this;

	public static double longitude, latitude;

	// 接口返回结果统一的状态码
	public static int errorCode;

	private static Boolean hasInit = false;

	private ArrayList<Banner> carouselItems;// banner
	private ArrayList<View> carouselViews;// 存Imagebanner
	private ArrayList<String> urls;
	private ArrayList<String> titles;

	private LocationClient locationClient;
	private AesCipher aesCipher;// 解析返回值

	public static boolean isActive = false;
	/**
	 * Set true by loadCarousel and checkNewVersion and never reset in this class. So
	 * checkNewVersion sets the message and shows the dialog only when no carousel load came first.
	 */
	private boolean isLoading = false; // 控制dialog状态
	/**
	 * An instance field, so each new instance of this activity checks the version once; initLayout
	 * clears it after the first request.
	 */
	public boolean needVersionCheck = true;

	private TextView titleView;
	private Button backButton;
	private RelativeLayout addressLayout;

	/**
	 * Starts at 0, so the first back press is always far more than 2000 ms after it and only shows
	 * the toast.
	 */
	long lastBackPressTime;
	private LoadingDialog progressDialog;

	private Map<String, ArrayList<String>> shareParams;
	private MyImgScroll bannerScroll;
	private LinearLayout dotContainer;

	private ImageView merchantIcon, installmentIcon, withdrawIcon, repayIcon,
			giftIcon, notebookIcon, phoneIcon, helpIcon, scanIcon, addIcon,
			shareIcon;
	private double screenWidth;
	/**
	 * Screen width divided by three, e.g. a width of 1080 gives 360-pixel square cells.
	 */
	private double itemSize;

	private void setStatusBarMode(boolean bLightMode) {
	}

	/**
	 * Posts the saved user id; onDataLoaded handles the reply under MAIN_USER_STATE. The dialog is
	 * shown without setting a message, so it keeps whatever message it last had.
	 */
	private void loadUserState() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", PrefsUtils.getUserId(getApplicationContext()));

		request(RequestCodes.MAIN_USER_STATE, "https://www.service.example/apiv2/user/getuserstate",
				postMethod, params);

		progressDialog.show();
	}

	/**
	 * Applied after locationClient.start() in bindViews. It asks for high-accuracy fixes in bd09ll
	 * coordinates with address data, scanning every 1000 ms.
	 */
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("bd09ll");// 返回百度经纬度坐标
		option.setScanSpan(1000);// 每1000ms定位一次
		option.setIsNeedAddress(true);// 需要地址信息

		locationClient.setLocOption(option);
	}

	/**
	 * Needs bindViews to have found the icons and onCreate to have set itemSize. Each of the nine
	 * grid icons gets its own square LayoutParams; the scan and add icons are not resized. The
	 * three requests then go out in order: carousel, user state, version.
	 */
	private void initLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		merchantIcon.setLayoutParams(params);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		installmentIcon.setLayoutParams(params2);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		withdrawIcon.setLayoutParams(params3);

		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		repayIcon.setLayoutParams(params4);

		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		giftIcon.setLayoutParams(params5);

		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		notebookIcon.setLayoutParams(params6);

		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		phoneIcon.setLayoutParams(params7);

		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		helpIcon.setLayoutParams(params8);

		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				(int) itemSize, (int) itemSize);
		shareIcon.setLayoutParams(params9);

		// 获取轮播图
		loadCarousel();

		loadUserState();// 获取user的状态

		// 检查版本更新
		if (needVersionCheck) {
			checkNewVersion();
			needVersionCheck = false;
		}
	}

	// 请求轮播图数据
	private void loadCarousel() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.CODE_159, "https://www.service.example/apiv2/carousel/getcarousellist",
				postMethod, params);

		progressDialog.setMessage("正在加载");
		progressDialog.show();
		isLoading = true;
	}

	/**
	 * Sends type "1" with the installed versionName, which is null if the package lookup failed.
	 * Request code 204 routes the reply to checkUpdate.
	 */
	private void checkNewVersion() {
		String userId = PrefsUtils.getUserId(getApplicationContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("type", "1");
		params.put("versionNumber", getVersionName());

		request(204, "https://www.service.example/apiv2/version/getnewestversion",
				postMethod, params);

		if (!isLoading) {
			progressDialog.setMessage("正在加载");
			progressDialog.show();
			isLoading = true;
		}
	}

	/**
	 * Must run before initLayout, which uses these views and the loading dialog. The location
	 * listener is registered before start() so the first fix reaches it.
	 */
	private void bindViews() {
		// 标题栏
		backButton = (Button) findViewById(R.id.app_back); // 返回按钮
		titleView = (TextView) findViewById(R.id.app_center);
		titleView.setText(R.string.app_name);
		backButton.setVisibility(View.GONE); // 隐藏返回按钮
		addressLayout = (RelativeLayout) findViewById(R.id.app_address);// 选择地址布局控件
		addressLayout.setVisibility(View.VISIBLE);

		scanIcon = (ImageView) findViewById(R.id.saoyisao_iamge);// 扫一扫
		addIcon = (ImageView) findViewById(R.id.app_add);// +号按钮
		addIcon.setVisibility(View.GONE);
		scanIcon.setVisibility(View.VISIBLE); // 显示扫一扫按钮

		// 主页九宫格
		merchantIcon = (ImageView) findViewById(R.id.zhuye_shanghu);// 商户
		installmentIcon = (ImageView) findViewById(R.id.zhuye_fenqi);// 分期
		withdrawIcon = (ImageView) findViewById(R.id.zhuye_tixian);// 提现
		repayIcon = (ImageView) findViewById(R.id.zhuye_huankuan);// 还款
		giftIcon = (ImageView) findViewById(R.id.zhuye_hongbao);// 红包
		notebookIcon = (ImageView) findViewById(R.id.zhuye_jishi);// 记事
		phoneIcon = (ImageView) findViewById(R.id.zhuye_tel);// 电话
		helpIcon = (ImageView) findViewById(R.id.zhuye_help);// 帮助
		shareIcon = (ImageView) findViewById(R.id.fenxiang);// 分享

		// Attaches the ids that onClick handles below; the add icon is hidden and left out.
		setClickListeners(merchantIcon, installmentIcon, shareIcon,
				withdrawIcon, repayIcon, giftIcon, notebookIcon, phoneIcon,
				helpIcon, scanIcon);

		// 轮播图和小圆点容器
		bannerScroll = (MyImgScroll) findViewById(R.id.myvp);
		dotContainer = (LinearLayout) findViewById(R.id.vb);

		progressDialog = new LoadingDialog(self);

		// 存储轮播图Image的View列表，
		carouselViews = new ArrayList<View>();

		// 存储轮播图Image的跳转链接
		urls = new ArrayList<String>();

		// 存储轮播图标题
		titles = new ArrayList<String>();

		// 实例化定位
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MainLocationListener(self));
		locationClient.start();
		configureLocation();
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		// Every response dismisses the shared dialog, even while other requests are still pending.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		String resStr = data.getString("json");

		if (RequestCodes.MAIN_USER_STATE == requestCode) {// 根据返回值中的errno 判断用户是否完善信息
			try {
				JSONObject jsonObject = new JSONObject(resStr); // resStr字符串转为jsonobject
				// getInt throws if "errno" is missing or not numeric; the empty catch then drops
				// the response with no dialog.
				errorCode = jsonObject.getInt("errno");
				if (errorCode == 40013) {
					// 完善个人信息dialog
					DialogHelper
							.showCancelConfirm(self, "您还没有完善资料",
									"立即去完善资料,获取额度",
									new MainAttestationClickListener(self));
				}
			} catch (Exception e) {

			}
		}
		if (RequestCodes.CODE_159 == requestCode) {
			if (carouselItems != null) {
				for (int i = 0; i < carouselItems.size(); i++) {
					carouselItems.remove(i);
				}
			}
			// If parsing yields null or an empty list, the check below skips rebinding and the
			// previous banner views stay.
			carouselItems = ResponseParser.parseBanners(resStr);

			// 如果真的有carousel数据，进行展示
			if (carouselItems != null && carouselItems.size() != 0) {
				// Must come before initWithDotIndicator, because it fills carouselViews and builds
				// the shareParams map passed into it.
				bindCarousel(carouselItems);

				bannerScroll.removeAllViews();

				bannerScroll.initWithDotIndicator(self, carouselViews,
						shareParams, 4000, dotContainer,
						R.layout.ad_bottom_item, R.id.ad_item_v,
						R.drawable.dot_focused, R.drawable.dot_normal,
						new MainBannerClickListener(self));
			}
		}
		if (204 == requestCode) {
			checkUpdate(resStr);
		}
		if (RequestCodes.CODE_10086 == requestCode) {
			try {
				aesCipher.decrypt(resStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the package info lookup throws.
	 */
	public String getVersionName() {
		PackageManager manager = this.getPackageManager();
		String name = null;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {

				// The scanner returns the text under "result" inside the "bundle" extra. For
				// "a/Merchant_001", start is 2 and end is 10, so type is "Merchant". Text without
				// "/" starts at 0, and text with no "_" after the last "/" gives end < start and
				// is ignored. The whole scanned string, not just the number, is passed as
				// merchantid.
				Bundle bundle = data.getBundleExtra("bundle");
				String result = bundle.getString("result");
				int start = result.lastIndexOf("/") + 1;
				int end = result.lastIndexOf("_");
				// 不是“类型_编号”格式的二维码不处理
				if (end < start) {
					break;
				}
				String type = result.substring(start, end);
				if (type.equalsIgnoreCase("merchant")) {
					// Merchant_001
					// 跳转到确认支付界面，传入二维码中的商户信息
					Intent intent = new Intent(this, XXBAffirmPayInfo.class);
					intent.putExtra("merchantid", result);
					startActivity(intent);
				} else if (type.equalsIgnoreCase("user")) {
					// 用户二维码，暂不处理
				} else if (type.equalsIgnoreCase("salesman")) {
					// 业务员二维码，暂不处理
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saoyisao_iamge:
			// 二维码扫描界面
			Intent intent = new Intent();
			intent.setClass(this, XXBQRCodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 ties this scan to case 1 of onActivityResult.
			startActivityForResult(intent, 1);
			// 点击统计
			recordEvent(self, "100010", "主界面点击扫描二维码", 1);
			break;
		case R.id.zhuye_shanghu:
			// 跳转到商户界面
			Intent intent2 = new Intent(this, XXBMerchantActivity.class);
			startActivity(intent2);
			// 点击统计
			recordEvent(self, "100001", "九宫格点击商户", 1);

			break;
		case R.id.zhuye_fenqi:
			// 跳转到白条分期界面
			Intent intent3 = new Intent(this, XXBStagingActivity.class);
			startActivity(intent3);
			// 点击统计
			recordEvent(self, "100002", "九宫格点击白条", 1);

			break;
		case R.id.zhuye_tixian:
			// 跳转到提现界面
			Intent intent4 = new Intent(this, XXBCashActivity.class);
			startActivity(intent4);
			// 点击统计
			recordEvent(self, "100003", "九宫格点击提现", 1);

			break;
		case R.id.zhuye_huankuan:
			// 跳转到还款界面
			XXBMainBottomActivity parent = (XXBMainBottomActivity) activityStack
					.findActivity(XXBMainBottomActivity.class);
			parent.selectTab(2);
			parent.tabHost.setCurrentTabByTag("Bill");
			// 点击统计
			recordEvent(self, "100004", "九宫格点击还款", 1);
			break;
		case R.id.zhuye_hongbao:
			// 跳转到红包界面
			startActivity(new Intent(this, XXBGiftActivity.class));
			// 点击统计
			recordEvent(self, "100005", "九宫格点击红包", 1);
			break;
		case R.id.fenxiang:
			// 分享赚红包界面
			Intent intent5 = new Intent(this, XXBInviteShareActivity.class);
			startActivity(intent5);
			// 点击统计
			recordEvent(self, "100006", "九宫格点击分享", 1);
			break;
		case R.id.zhuye_jishi:
			Intent intent6 = new Intent(this, XXBNoteBookActivity.class);
			startActivity(intent6);
			// 点击统计
			recordEvent(self, "100007", "九宫格点击记事本", 1);
			break;
		case R.id.zhuye_tel:
			Intent intent7 = new Intent(this, XXBComTelActivity.class);
			startActivity(intent7);
			// 点击统计
			recordEvent(self, "100008", "九宫格点击常用电话", 1);
			break;
		case R.id.zhuye_help:
			Intent intent8 = new Intent(this, XXBHelpActivity.class);
			intent8.putExtra("select", "help");
			startActivity(intent8);
			// 点击统计
			recordEvent(self, "100009", "九宫格点击帮助", 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuexinbao);
		setStatusBarMode(true);
		bindViews();

		// Width is measured after bindViews but before initLayout, which reads itemSize.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		itemSize = screenWidth / 3.0;

		initLayout();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			long currentTime = System.currentTimeMillis();
			// E.g. presses at t=0 and t=1500 exit on the second, while presses at t=0 and t=2500
			// only show the toast twice. The timestamp is updated on both paths.
			if ((currentTime - lastBackPressTime) < 2000) {
				// 清除缓存中的上次获取的信息,userMaxMoney
				PrefsUtils.clearUserMaxMoney(getApplicationContext());

				// 退出程序，杀死进程
				AppManager.getInstance().finishAllActivities();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} else {
				ToastUtils.showToastRes(getApplicationContext(),
						R.string.string_click_ext);
			}
			lastBackPressTime = System.currentTimeMillis();

		}
		// Back is always consumed by returning true; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	// 检查新版本
	private void checkUpdate(String resStr) {

		try {
			// forceUpdate "1" shows a forced dialog whatever errno is. Otherwise errno "0" shows
			// an optional one, and any other errno deletes the downloaded package. A missing key
			// makes getString throw, and the empty catch then skips all three.
			JSONObject uObject = new JSONObject(resStr);
			String status = uObject.getString("errno");
			JSONObject dataObject = uObject.getJSONObject("data");

			String message = dataObject.getString("message");
			if (message != null) {
				// Backslashes are stripped from the returned link before it reaches UpdateDialog.
				String url = dataObject.getString("uploadUrl").replace("\\", "");
				String forceUpdate = dataObject.getString("forceUpdate");
				if (TextUtils.equals(forceUpdate, "1")) {
					// 强制升级
					UpdateDialog dialogTool = new UpdateDialog(XXBMainActivity.this, url.trim(), true);
					dialogTool.showUpdate(XXBMainActivity.this, message);
				} else if (status.equals("0")) {
					// 非强制升级
					UpdateDialog dialogTool = new UpdateDialog(XXBMainActivity.this, url.trim(), false);
					dialogTool.showUpdate(XXBMainActivity.this, message);
				} else {
					// 不升级，删除本地的安装包
					File file = new File(Environment.getExternalStorageDirectory() + "/updatedemo/xuexinbao.apk");
					if (file.exists()) {
						file.delete();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		// Pairs with MobclickAgent.onResume so the analytics session spans only the visible time.
		MobclickAgent.onPause(this);

		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the location client stopped in onStop. The carousel is re-requested only while
		// carouselItems is still null, i.e. before any parsed carousel reply.
		locationClient.start();

		if (carouselItems == null) {
			// 重新请求轮播图数据
			loadCarousel();
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);

		super.onResume();
	}

	// 绑定轮播图
	private void bindCarousel(final ArrayList<Banner> items) {
		bannerScroll.stopAutoScroll();
		for (int i = 0; i < carouselViews.size(); i++) {
			carouselViews.remove(i);
		}
		urls.clear();
		titles.clear();

		// 分享用的链接、图片和标题
		ArrayList<String> shareUrl = new ArrayList<String>();
		ArrayList<String> sharePic = new ArrayList<String>();
		ArrayList<String> shareTitle = new ArrayList<String>();

		for (int i = 0; i < items.size(); i++) {
			// 往轮播图集合中添加将要展示的内容
			ImageView imageView = new ImageView(self);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// ImageLoader loads the image asynchronously, so the view can be added before its
			// picture arrives.
			ImageLoader.getInstance().displayImage(items.get(i).getImageUrl(), imageView);

			// 在点击事件中传递参数
			shareUrl.add(items.get(i).getShareUrl());
			sharePic.add(items.get(i).getSharePic());
			shareTitle.add(items.get(i).getShareTitle());

			carouselViews.add(imageView);

			urls.add(items.get(i).getLinkUrl());
			titles.add(items.get(i).getTitle());
		}

		shareParams = new HashMap<String, ArrayList<String>>();
		shareParams.put("urlList", urls);
		shareParams.put("titleList", titles); // 跳转的名称

		// 分享的参数
		shareParams.put("shareUrl", shareUrl);
		shareParams.put("sharePic", sharePic);
		shareParams.put("shareTitle", shareTitle);
	}

	@Override
	protected void onStop() {
		// Stops location updates while the screen is hidden; onRestart starts them again.
		locationClient.stop();

		super.onStop();
	}

}
