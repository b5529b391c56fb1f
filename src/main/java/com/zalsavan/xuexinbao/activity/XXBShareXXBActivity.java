/*
 * Shares a link to WeChat Moments the same way the main share screen does. Tapping the share area
 * posts the stored user id to the share-URL endpoint under a loading dialog. onDataLoaded then
 * turns the JSON reply into a ShareInfo and sends it. A go button opens a dialog asking whether to
 * complete the profile. The back key opens XXBMainBottomActivity. The WeChat handle lives from
 * onCreate to onDestroy.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.share.BitmapBytes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

/**
 * 分享界面
 */

public class XXBShareXXBActivity extends XXBBaseActivity {
	private boolean weixinInstalled;
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;
	private TextView titleView;
	private ImageView shareImage;
	private ImageView goButton;
	private LoadingDialog progressDialog;
	private RelativeLayout shareLayout;
	XXBShareXXBActivity activityRef = this;

	// 微信分享生成唯一标识
	private String makeTransaction(String type) {
		// With type "webpage" and a clock of 12345 ms the id is "webpage12345", and a null type
		// gives "12345".
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 微信分享
	private void shareWebpage(ShareInfo shareInfo) {
		// This returns before any message is built when WeChat is absent or lacks API support; the
		// check shows the toast.
		if (checkWeixinAvailable(wxApi)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareInfo.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareInfo.getTitle();
			msg.description = "xuexinbao";
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.appshare);
			// The thumbnail is the bundled appshare drawable, encoded to bytes for thumbData. Only
			// the URL and title come from the server reply.
			msg.thumbData = BitmapBytes.compressToPng(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}

	private boolean checkWeixinAvailable(IWXAPI wxApi) {
		// 检查是否已经安装微信客户端
		weixinInstalled = wxApi.isWXAppInstalled()
				&& wxApi.isWXAppSupportAPI();
		// The share needs the client installed and its API supported. The outcome is also stored
		// in weixinInstalled.
		if (!weixinInstalled) {
			ToastUtils.showToastRes(this, R.string.not_install_weixin);
		}
		return weixinInstalled;
	}

	// 注册微信第三方APP
	private void initWxApi() {
		// onCreate runs this after initViews, so this instance replaces the one created there and
		// is the one used for sharing and unregistering.
		wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	private void initData() {
	}

	private void initViews() {
		// 注册微信分享
		wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",
				false);
		// 将应用的appId注册到微信
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
		titleView = (TextView) findViewById(R.id.app_center);
		shareImage = (ImageView) findViewById(R.id.fenxiangImage);
		shareLayout = (RelativeLayout) findViewById(R.id.shareOnclik);
		shareLayout.setOnClickListener(this);
		goButton = (ImageView) findViewById(R.id.ws_go);
		goButton.setVisibility(View.VISIBLE);
		goButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
	}

	private void showProfileIncompleteDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activityRef);
		builder.builder().setTitle("提示")
				.setMsg("您还未完善资料  现在要完善吗？")
				.setNegativeButton("取消", new ShareHomeClickListener(this))
				.setPositiveButton("确定", new ShareSelectClickListener(this));
		builder.show();
	}

	@Override
	public void onNetworkError() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {
		// Only CODE_159 replies are handled, and the body is read from the "json" key.
		String json = bundle.getString("json");
		if (RequestCodes.CODE_159 == requestCode) {
			ShareInfo shareInfo = ResponseParser.parseShareInfo(json);
			// The dialog closes before sharing, so it is gone even when the share stops for lack
			// of WeChat.
			progressDialog.dismiss();
			shareWebpage(shareInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ws_go:
			showProfileIncompleteDialog();
			break;
		case R.id.shareOnclik:
			// The reply arrives later in onDataLoaded or onNetworkError, and both close this
			// dialog.
			progressDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
			request(RequestCodes.CODE_159,
					"https://api.example/apiv2/login/getshareurl",
					postMethod, params);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		initViews();
		initWxApi();
		initData();
	}

	@Override
	protected void onDestroy() {
		// This releases the registration made in onCreate before the base class tears down.
		wxApi.unregisterApp();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main bottom-tab activity instead of returning to the previous screen, and
		// AppManager finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, XXBMainBottomActivity.class);
			startActivity(intent);
			AppManager.getInstance().finishActivity(activityRef);
		}
		// True is returned for every key, including back, so the base class key handling is not
		// reached from here.
		return true;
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
