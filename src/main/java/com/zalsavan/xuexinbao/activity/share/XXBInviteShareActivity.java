/*
 * Invite screen that, on creation, registers the share helper and sends request 212 for the user's
 * invite data with the stored user id. The response fills in the invite code, QR image and reward
 * amount, starts a thread for the share thumbnail and builds the share popup with its two
 * listeners. qrBitmap and handler are package-visible because those helper classes read and write
 * them, and the thread posts through handler so the bitmap is set on the main thread. Until a
 * successful response arrives, the submit button does nothing.
 */
package com.zalsavan.xuexinbao.activity.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.InviteInfo;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.utils.ImageLoader;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.share.WeChatShareHelper;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;
import com.zalsavan.xuexinbao.view.share.ActionPopup;

import java.util.HashMap;
import java.util.Map;

public class XXBInviteShareActivity extends XXBBaseActivity {

    @ViewInject(R.id.new_id_bar_bt_back)
    private Button backButton;
    @ViewInject(R.id.new_id_bar__tv_title)
    private TextView titleText;

    @ViewInject(R.id.new_share_btn_submit)
    private Button submitButton;

    @ViewInject(R.id.new_share_stap1)
    private TextView stepOneText;
    @ViewInject(R.id.new_share_stap2)
    private TextView stepTwoText;

    @ViewInject(R.id.new_share_meony)
    private TextView moneyText;
    @ViewInject(R.id.new_share_tv_code)
    private TextView inviteCodeText;
    @ViewInject(R.id.new_share_2code_img)
    private ImageView qrImage;

    XXBInviteShareActivity activity = this;
    private String userId;

    private ActionPopup shareDialog;
    /**
     * Share thumbnail, written only by InviteHandler and read by both share listeners; it stays
     * null until the thread delivers a bitmap, so early shares fall back to the bundled image.
     */
    Bitmap qrBitmap = null;
    /**
     * Created in the field initializer, which runs on the main thread, so the handler's messages
     * are handled there.
     */
    Handler handler = new InviteHandler(this);
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_share_invite);
        ViewUtils.inject(activity);

        initViews();
        initData();
    }

    /**
     * Created and registered in initData before the request; the share listeners call it later.
     */
    WeChatShareHelper shareHelper;

    private void initViews() {
        backButton.setOnClickListener(this);
        titleText.setText("邀请注册");
        submitButton.setOnClickListener(this);
        stepOneText.setText(Html.fromHtml("<font color='#000000'>第一步：扫描二维码下载</font>" + "<font color='#ff5a57'>学信宝</font>"));
        stepTwoText.setText(Html.fromHtml("<font color='#000000'>第二步：好友在注册页面填写您的</font>"
                        + "<font color='#ff5a57'>红包邀请码</font>"));

    }

    private void initData() {
        progressDialog = new LoadingDialog(activity);
        shareHelper = new WeChatShareHelper(activity);
        shareHelper.registerApp();
        progressDialog.setMessage("正在获取数据");
        userId = PrefsUtils.getUserId(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        progressDialog.show();
        // The response arrives in onDataLoaded, which dismisses the dialog shown here.
        request(212, "https://www.app.example/apiv2/user/invite", postMethod, params);
    }

    @Override
    public void onNetworkError() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(activity, R.string.prompt_no_network);
    }

    @Override
    public void onDataLoaded(int requestId, Bundle bundle) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String json = bundle.getString("json");
        // errno is parsed before the switch for every request id, though 212 is the only one
        // handled.
        int errno = ResponseParser.parseErrorCode(json);
        switch (requestId) {
            case 212:// 邀请信息
                if (errno == 0) {
                    InviteInfo info = ResponseParser.parseInviteInfo(json);
                    if (info != null) {
                        final String inviteCode = info.getInviteCode();
                        String qrUrl = info.getQrCodeUrl();
                        String money = info.getMoney();
                        final ShareInfo shareInfo = info.getShareInfo();

                        // 分享缩略图
                        if (shareInfo.getImageUrl() != null && shareInfo.getImageUrl().length() > 0) {
                            // Runs off the main thread; if the user shares before it finishes, the
                            // listeners use the fallback image.
                            new QrThumbnailThread(this, shareInfo).start();
                        }

                        // Each field is used only if it is non-null, non-empty and not the literal
                        // text null; otherwise the layout's default text or image stays.
                        if (qrUrl != null && qrUrl != "" && !"null".equals(qrUrl) && qrUrl.length() > 0) {
                            ImageLoader imageLoader = new ImageLoader(activity);
                            imageLoader.display(qrImage, qrUrl);
                        }
                        if (inviteCode != null && inviteCode != "" && !"null".equals(inviteCode) && inviteCode.length() > 0) {
                            inviteCodeText.setText(inviteCode);
                        }
                        if (money != null && money != "" && !"null".equals(money) && money.length() > 0) {
                            // The amount is truncated toward zero, not rounded: 12.80 shows as 12元
                            // and 0.99 as 0元.
                            double amount = Double.parseDouble(money);
                            int wholeAmount = (int) amount;
                            moneyText.setText(wholeAmount + "元");
                        }
                        shareDialog = new ActionPopup(activity).create();
                        // Both listeners get the same shareInfo; the friend one passes 0 and the
                        // timeline one passes 1 to shareWebpage.
                        shareDialog.setFriendClickListener(new ShareClickListener(this, shareInfo));
                        shareDialog.setFriendsQClickListener(new ShareTimelineListener(this, shareInfo));
                    } else {
                        ToastUtils.showToast(activity, "没有获取到数据");
                    }

                } else {// 失败
                    ToastUtils.showToast(activity, "数据获取失败" + "(" + errno + ")");
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_id_bar_bt_back:
                // Back only closes this screen, through the shared activity stack.
                activityStack.finishActivity(activity);
                break;
            case R.id.new_share_btn_submit:
                // 数据未加载成功时没有分享弹窗
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;

        }
    }

}
