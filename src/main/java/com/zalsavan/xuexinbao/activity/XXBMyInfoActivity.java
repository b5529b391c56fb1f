/*
 * Shows the signed-in user's personal center. It posts the stored user id to the account-balance
 * endpoint when the screen is created and again on every resume. onDataLoaded parses the reply
 * into audit status, account status and credit level, then fills the header, balance, service
 * phone and avatar. Those three numbers stay in fields that onClick later reads to decide whether
 * to open the profile screen and what to pass to the staging and cash record screens. Two static
 * flags carry over between instances in the process: one stops the loading dialog after the first
 * reply, the other limits avatar loading.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.AccountInfo;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

public class XXBMyInfoActivity extends XXBBaseActivity {


    /**
     * Set in initViews to the most recently created instance of this activity.
     */
    protected static XXBMyInfoActivity instance;
    private TextView userStateText; // 显示认证状态
    private TextView phoneNumberText;// 用户手机号
    private TextView balanceText;// 用户余额
    private TextView telText; // 客服电话
    private String avatarUrl;
    /**
     * Alias for this, used as the Context in the click and reply handlers.
     */
    private XXBMyInfoActivity self = this;
    private static boolean sLoadFlag = false;
    /**
     * Starts true and becomes false after the first ACCOUNT_BALANCE reply. Because it is static,
     * later instances in the same process refresh without showing the dialog.
     */
    private static boolean shouldShowProgress = true;
    private LoadingDialog progressDialog;
    private RelativeLayout stagingRecordLayout;// 白条记录
    private RelativeLayout consumeRecordLayout; // 消费记录
    private RelativeLayout personalInfoLayout; // 个人资料
    private RelativeLayout cashLayout; // 提现记录
    private RelativeLayout telLayout; // 拨打了电话
    private RelativeLayout allMoneyLayout; // 总金额
    private RelativeLayout aboutLayout; // 关于我们
    private ImageView addIcon;// 标题栏的+
    private ImageView backButton; // 后退
    private Button exitAccountButton; // 我的退出此账号
    private TextView titleText; // 标题
    private ImageView avatarImage;// 头像
    private Dialog dialog;
    private ImageView applyAttestationIcon, rapplyIcon, rapply2Icon;
    /**
     * Both stay -1 until a balance reply has been parsed; onClick treats any negative value as not
     * loaded yet.
     */
    private int auditStatus = -1;
    private int accountLimit = -1;
    private RatingBar creditRatingBar; // 信用值
    private TextView creditLimitText, creditStateText, stateNameText; // 信用值
    /**
     * Credit level from the last reply: 0 or less is handled as an ordinary user, 1 or more as a
     * credit user.
     */
    private int ratingNum = 0;
    /**
     * While true, the next balance reply loads the avatar image. This class only ever sets it to
     * false.
     */
    public static boolean sAvatarPending = true;
    private boolean isAttested = false;

    /**
     * Called only for ordinary users, after onDataLoaded has hidden stateNameText and the three
     * apply icons. Each case shows again just the views for its status. Status 3 and unknown
     * values change no views, so everything stays hidden. Example: status 2 shows the refused
     * label and rapplyIcon, while applyAttestationIcon stays hidden.
     */
    private void updateUserState(int auditStatus) {
        switch (auditStatus) {
            case 0: // 未认证
                isAttested = false;
                userStateText.setText(R.string.common_user);
                applyAttestationIcon.setVisibility(View.VISIBLE);
                creditLimitText.setVisibility(View.VISIBLE);
                creditLimitText.setText("未认证");
                break;
            case 1: // 待审核
                isAttested = true;
                userStateText.setText(R.string.common_user);
                stateNameText.setText("待审核");
                stateNameText.setTextColor(Color.parseColor("#8F897D"));
                stateNameText.setVisibility(View.VISIBLE);
                creditLimitText.setVisibility(View.VISIBLE);
                rapply2Icon.setVisibility(View.VISIBLE);
                creditLimitText.setText("未认证");

                break;
            case 2: // 拒绝
                isAttested = true;
                userStateText.setText(R.string.common_user);
                stateNameText.setText("审核已拒绝");
                stateNameText.setTextColor(Color.parseColor("#8F897D"));
                stateNameText.setVisibility(View.VISIBLE);
                rapplyIcon.setVisibility(View.VISIBLE);
                creditLimitText.setVisibility(View.VISIBLE);
                creditLimitText.setText("未认证");
                break;
            case 3: // 通过
                isAttested = true;
                break;
            default:
                break;
        }
    }

    /**
     * Runs after initViews, because it uses views bound there. onResume follows onCreate, so a new
     * screen sends two balance requests: this one and the one in onResume.
     */
    private void showPersonalCenter() {
        addIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        titleText.setText(R.string.personal_center);
        setClickListeners(personalInfoLayout);
        requestAccountBalance();
    }

    /**
     * Binds every view and registers this activity as their click handler. The profile row is
     * registered separately in showPersonalCenter.
     */
    private void initViews() {
        instance = this;
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在加载...");
        stagingRecordLayout = (RelativeLayout) findViewById(R.id.personal_fenqijilu);
        consumeRecordLayout = (RelativeLayout) findViewById(R.id.xiaofeijilu);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.personal_downToPersonalInfo);
        addIcon = (ImageView) findViewById(R.id.app_add);
        backButton = (ImageView) findViewById(R.id.app_back);
        titleText = (TextView) findViewById(R.id.app_center);
        allMoneyLayout = (RelativeLayout) findViewById(R.id.personal_all_money);
        cashLayout = (RelativeLayout) findViewById(R.id.personal_tixian);
        telLayout = (RelativeLayout) findViewById(R.id.personal_tel);
        aboutLayout = (RelativeLayout) findViewById(R.id.about);
        telText = (TextView) findViewById(R.id.tel_tel_tel);
        userStateText = (TextView) findViewById(R.id.xxb_userState);
        phoneNumberText = (TextView) findViewById(R.id.xxb_userPhoneNumber);
        avatarImage = (ImageView) findViewById(R.id.personal_imageview);
        exitAccountButton = (Button) findViewById(R.id.personalinforbutton);
        balanceText = (TextView) findViewById(R.id.zhanghuyue);
        stateNameText = (TextView) findViewById(R.id.xxb_userStateName);
        applyAttestationIcon = (ImageView) findViewById(R.id.xxb_userApplyAttestation);
        rapplyIcon = (ImageView) findViewById(R.id.xxb_userRapply);
        rapply2Icon = (ImageView) findViewById(R.id.xxb_userRapply2);
        creditRatingBar = (RatingBar) findViewById(R.id.xxb_userInfobar);
        creditLimitText = (TextView) findViewById(R.id.xxb_credit_user_state_r);
        creditStateText = (TextView) findViewById(R.id.xxb_credit_user_state);

        avatarImage.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitAccountButton.setOnClickListener(this);
        setClickListeners(allMoneyLayout, consumeRecordLayout, stagingRecordLayout, cashLayout, telLayout, applyAttestationIcon, rapplyIcon, rapply2Icon);

    }

    /**
     * Starts at 0, so the first back press always takes the toast branch: the current time minus 0
     * is far above 2000.
     */
    long lastBackPressTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_downToPersonalInfo:// 个人资料跳转
                if (NetworkUtils.isNetworkAvailable(self)) {
                    // A negative value means no reply has been parsed yet, or the last parse
                    // failed. In that case a no-network toast is shown and the profile screen does
                    // not open.
                    if (auditStatus < 0 || accountLimit < 0) {
                        ToastUtils.showToastRes(getApplicationContext(),
                                R.string.prompt_no_network);
                    } else {
                        // Both branches open the same screen. Credit users (ratingNum 1 or more)
                        // also get CREDIT_USER_TYPE set to true.
                        if (ratingNum <= 0) { // 普通用户
                            Intent intent = new Intent(self,
                                    XXBUpdateInfoActivity.class);
                            startActivity(intent);
                        } else { // 信用用户
                            Intent intent = new Intent(this,
                                    XXBUpdateInfoActivity.class);
                            intent.putExtra(MessageConstants.CREDIT_USER_TYPE,
                                    true);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showToastRes(self, R.string.prompt_no_network);
                }
                // Recorded on every tap, whether or not a screen was opened.
                recordEvent(self, "100054", "点击我的个人资料查看", 1);
                break;
            case R.id.personal_imageview: // 大头像
                // avatarUrl is set only by a balance reply, so tapping the avatar before the first
                // reply does nothing.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Intent intent = new Intent(self, XXBPhotoBrowserActivity.class);
                    intent.putExtra("MuserPic", avatarUrl);
                    startActivity(intent);
                    recordEvent(self, "200009", "我的点击查看大头像", 1);
                }
                break;
            case R.id.credit_user: // 信用值用户
                startActivity(new Intent(self, XXBInfoImprMainActivity.class));
                break;
            case R.id.xxb_userApplyAttestation:  // 申请认证
                if (NetworkUtils.isNetworkAvailable(self)) {
                    startActivity(new Intent(self, XXBInfoImprMainActivity.class));
                } else {
                    ToastUtils.showToastRes(self, R.string.prompt_no_network);
                }
                break;
            case R.id.xxb_userRapply:   // 信息不足，请重新认证
                if (NetworkUtils.isNetworkAvailable(self)) {
                    startActivity(new Intent(self, XXBInfoImprMainActivity.class));
                } else {
                    ToastUtils.showToastRes(self, R.string.prompt_no_network);
                }
                break;
            case R.id.xxb_userRapply2:    // 待审核
                if (NetworkUtils.isNetworkAvailable(self)) {
                    startActivity(new Intent(self, XXBInfoImprMainActivity.class));
                } else {
                    ToastUtils.showToastRes(self, R.string.prompt_no_network);
                }
                break;
            case R.id.xiaofeijilu:// 层跳转到 消费记录 界面
                startActivity(new Intent(this, XXBConsumRecordActivity.class));
                recordEvent(self, "100062", "我的点击消费记录", 1);
                break;
            case R.id.personal_fenqijilu: // 层跳转到 分期记录 界面
                // Passes the values as they are at tap time; before any reply they are 0 and -1.
                Intent intent = new Intent(this, XXBStagingRecodActivity.class);
                intent.putExtra("ratingNum", ratingNum);
                intent.putExtra("auditstatus", auditStatus);
                startActivity(intent);
                recordEvent(self, "100063", "点击我的白条记录", 1);
                break;
            case R.id.personal_tixian: // 层跳转到 提现记录 界面
                Intent intentTixian = new Intent(this, XXBCashRecordActivity.class);
                intentTixian.putExtra("ratingNum", ratingNum);
                intentTixian.putExtra("auditstatus", auditStatus);
                startActivity(intentTixian);
                recordEvent(self, "100064", "点击我的提现记录", 1);
                break;
            case R.id.personal_tel: // 跳转拨号
                // ACTION_DIAL opens the dialer with the service number taken from telText, which
                // the last reply filled; the user still has to place the call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + telText.getText().toString()));
                startActivity(telIntent);
                break;
            case R.id.about: // 关于我们
                Intent intentWe = new Intent(this, XXBHelpActivity.class);
                intentWe.putExtra("select", "we");
                startActivity(intentWe);
                recordEvent(self, "100065", "点击我的关于我们", 1);
                break;
            case R.id.personalinforbutton: // 退出此账号
                logout();
                recordEvent(self, "100066", "点击我的退出账号", 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        initViews();
        showPersonalCenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Example: presses at 5000 ms and
        // 6500 ms differ by 1500, which is under 2000, so the process exits. A second press after
        // more than 2000 ms only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                // Runs before killProcess, because nothing after that call executes.
                PrefsUtils.clearUserMaxMoney(getApplicationContext());
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                ToastUtils.showToastRes(
                        getApplicationContext(),
                        R.string.string_click_ext);
            }
            // Updated after both branches, so each press starts a new two-second window.
            lastBackPressTime = System.currentTimeMillis();
        }
        // Returns true for every key, so the default back handling, which would finish the
        // activity, never runs.
        return true;
    }



	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
        // Refreshes the account each time the screen comes back into view, for example after
        // returning from the profile or record screens.
        requestAccountBalance();
		super.onResume();
	}

    /**
     * Clears the stored user id, phone, token, name, pay mode and max money. It resets the stored
     * audit status to -1 and the head portrait to null, finishes all activities through
     * AppManager, then opens the phone-entry screen with the boolean extra "eixt_user" set to
     * true.
     */
    private void logout() {
        PrefsUtils.clearUserId(self);
        PrefsUtils.clearPhoneNumber(self);
        PrefsUtils.clearToken(self);
        PrefsUtils.clearUserName(self);
        PrefsUtils.clearPayMode(getApplicationContext());
        PrefsUtils.clearUserMaxMoney(self);
        PrefsUtils.saveAuditStatus(self, -1);
        PrefsUtils.saveHeadPortrait(self, null);

        AppManager.getInstance().finishAllActivities();
        Intent intent = new Intent(this, XXBImportTelActivity.class);
        intent.putExtra("eixt_user", true);
        startActivity(intent);
        AppManager.getInstance().finishActivity(this);

    }

    /**
     * Dismisses any showing dialog and the loading dialog so neither is left open after a failed
     * request.
     */
    @Override
    public void onNetworkError() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);

    }

    @Override
    public void onDataLoaded(int requestCode, Bundle data) {
        // Dismissed for every reply, whatever its request code.
        progressDialog.dismiss();
        String json = data.getString("json");
        if (RequestCodes.UPDATE_INFO == requestCode) {    // 修改个人信息
            // Errno 0 counts as success. The account is then reloaded, so the page shows the
            // updated data.
            if (ResponseParser.parseErrno(json) == 0) {
                requestAccountBalance();
                ToastUtils.showToastRes(self, R.string.prompt_update_succeed);
            } else {
                ToastUtils.showToastRes(self, R.string.prompt_update_failure);
            }
        }
        if (RequestCodes.ACCOUNT_BALANCE == requestCode) {    // 获取账号信息
            // From here on, requestAccountBalance sends requests without showing the dialog.
            shouldShowProgress = false;
            PrefsUtils.getPhoneNumber(getApplicationContext());
            AccountInfo info = ResponseParser.parseAccountInfo(json);
            // Hides all four state views before applying the new reply, so nothing from an earlier
            // status stays visible. The credit branch or updateUserState then shows again only
            // what applies.
            stateNameText.setVisibility(View.GONE);
            applyAttestationIcon.setVisibility(View.GONE);
            rapplyIcon.setVisibility(View.GONE);
            rapply2Icon.setVisibility(View.GONE);
            if (info != null) {
                // These fields arrive as strings. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException, and a null value throws as well.
                accountLimit = Integer.parseInt(info.getAccountStatus());
                auditStatus = Integer.parseInt(info.getAuditStatus());
                ratingNum = Integer.parseInt(info.getCreditLevel());
                PrefsUtils.saveCreditLevel(self, ratingNum + "");
                PrefsUtils.saveAuditStatus(self, auditStatus);
                if (ratingNum <= 0)
                    creditRatingBar.setVisibility(View.GONE);
                if (ratingNum >= 1) { // 信用值用户
                    userStateText.setText(R.string.credit_user);
                    stateNameText.setText("信用值:");
                    stateNameText.setTextColor(Color.parseColor("#049aac"));
                    stateNameText.setVisibility(View.VISIBLE);
                    creditRatingBar.setVisibility(View.VISIBLE);
                    // Sets the star count and the rating to the same number, so every star is
                    // filled. Example: level 3 gives a bar of 3 filled stars.
                    creditRatingBar.setNumStars(ratingNum);
                    creditRatingBar.setRating(ratingNum);

                    creditLimitText.setVisibility(View.VISIBLE);

                    creditStateText.setVisibility(View.VISIBLE);
                    // creditStateText holds the used amount and creditLimitText the limit.
                    // Example: used "200" and limit "1000" read as "200" followed by "/1000 元".
                    creditStateText.setText(info.getCreditUsed());

                    creditLimitText.setText("/" + info.getCreditLimit() + " 元");
                } else { // 普通用户
                    updateUserState(auditStatus);
                }
                isAttested = false;
                telText.setText(info.getServiceTel());// 客服电话
                // The name may come back as null or as the literal text "null". Both fall back to
                // the locally stored phone number and clear the stored user name.
                if (info.getUserName() != null && !info.getUserName().equals("null")) {
                    phoneNumberText.setText(PhoneUtils.formatPhone(info.getUserName()));// 显示姓名/手机号
                } else {
                    isAttested = false;
                    phoneNumberText.setText(PhoneUtils.formatPhone(PrefsUtils.getPhoneNumber(getApplicationContext())));
                    PrefsUtils.clearUserName(getApplicationContext());
                }
                balanceText.setText(info.getBalance());
                // 显示头像
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnLoading(R.drawable.morentouxiang)
                        .showImageForEmptyUri(R.drawable.morentouxiang)
                        .showImageOnFail(R.drawable.morentouxiang)
                        .displayer(
                                new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
                // Only the first reply while the flag is true loads the image. Later replies still
                // update avatarUrl and the stored portrait but leave the shown image as it is. A
                // null avatar URL makes trim() throw.
                if (sAvatarPending) {
                    ImageLoader.getInstance().displayImage(info.getAvatarUrl().trim(), avatarImage,
                            options);
                }
                sAvatarPending = false;
                avatarUrl = info.getAvatarUrl().trim();
                PrefsUtils.saveHeadPortrait(getApplicationContext(), avatarUrl);
            } else {
                ToastUtils.showToastRes(self, R.string.prompt_data_failure);
            }
        }
    }

    /**
     * Posts only the stored user id. The reply comes back through onDataLoaded with
     * ACCOUNT_BALANCE, and the dialog is shown after the request call only while
     * shouldShowProgress is still true.
     */
    protected void requestAccountBalance() {
        HashMap param = new HashMap<>();
        param.put("userid", PrefsUtils.getUserId(this));
        this.request(RequestCodes.ACCOUNT_BALANCE,
                "https://www.campusloan.example/apiv2/user/getaccountbalance",
                postMethod, param);
        if (shouldShowProgress)
            progressDialog.show();
    }
}
