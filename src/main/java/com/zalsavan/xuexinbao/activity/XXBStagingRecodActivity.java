/*
 * Lists the current user's loan records under five tabs and offers a red-envelope share dialog. At
 * startup the activity reads intent extras, looks up its views, and issues two POST requests: the
 * default tab's records with type "1", and the share info with request id 214. Each tab click
 * recolours the tab labels and underlines, then posts another load with that tab's type code.
 * Every response arrives in onDataLoaded, keyed by request code, and replaces the list adapter or
 * sets up the share icon and dialog. The isMusic, ratingNum and auditstatus extras decide which
 * header button shows and what an empty default tab displays.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.StagingRecordAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.share.WeChatShareHelper;
import com.zalsavan.xuexinbao.view.share.ActionPopup;
import com.zalsavan.xuexinbao.view.share.ShareDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses the inherited request(), postMethod, setClickListeners and recordEvent, and overrides the
 * onDataLoaded and onNetworkError callbacks that receive the outcome of each request().
 */
public class XXBStagingRecodActivity extends XXBBaseActivity {

    /**
     * Alias for this, passed to the listener classes, helpers and dialogs that need the activity.
     */
    XXBStagingRecodActivity self = this;
    private Button finishButton;
    private Button backButton;
    private TextView centerTitle;
    private ImageView addImage;
    private TextView underReviewText, emptyText, pendingOrderText,
            pendingReceiptText, confirmedText, rejectedText, applyText, applyReviewText;
    private ImageView underReviewLine, pendingOrderLine,
            pendingReceiptLine, confirmedLine, failedLine;
    private ListView recordList;
    private LoadingDialog loadingDialog;
    private LinearLayout emptyLayout, recordTitleLayout;

    ImageView shareRedBox;
    ShareDialog shareDialog;
    ActionPopup actionPopup;
    ShareInfo redShareInfo;
    Bitmap bitmap = null;
    /**
     * Built with this activity when the instance is created, before onCreate runs.
     */
    Handler handler = new BitmapHandler(this);
    WeChatShareHelper shareHelper;
    /**
     * Read once in onCreate, before findViews. When true, the finish button replaces the back
     * button, the share dialog opens as soon as share info arrives, and an empty default tab shows
     * the plain empty text.
     */
    private boolean isMusic;
    /**
     * Stays 0 when the activity is in music mode or the extra is missing or empty. Any positive
     * value makes an empty default tab show the normal title instead of the apply link.
     */
    private int ratingNum;
    private int auditStatus;//审核状态

    /**
     * Sends the user id and the tab's type code. The server answer comes back to onDataLoaded
     * under requestId. The loading dialog is shown after the request is issued and is dismissed in
     * onDataLoaded or onNetworkError, so loadingDialog must already exist, which findViews
     * ensures.
     */
    private void loadRecords(int requestId, String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", PrefsUtils.getUserId(this));
        request(requestId, "https://www.lender.example/apiv2/loan/showloan", postMethod, params);
        loadingDialog.setMessage("正在加载");
        loadingDialog.show();
    }

    private void initViews() {
        // Only the back button is wired here; findViews gives the finish button its own listener
        // in music mode.
        setClickListeners(backButton);

        centerTitle.setText(R.string.my_blank_bote);

        addImage.setVisibility(View.GONE);

        // All five tab labels route to onClick, where each view id is a switch case.
        setClickListeners(underReviewText, pendingOrderText, pendingReceiptText,
                confirmedText, rejectedText);

        // 以分期类型请求加载记录

        loadRecords(RequestCodes.LOANS_ACCEPTED, "1");
        // The share request does not show the loading dialog, but onDataLoaded still calls dismiss
        // for it.
        requestShareUrl();
        // Runs last, after loadRecords, so the scroll listener and popup are attached once the
        // views exist.
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_records);
        Intent intent = getIntent();
        shareHelper = new WeChatShareHelper(self);
        // Registered before any share can be triggered from the dialog or popup.
        shareHelper.registerApp();
        isMusic = intent.getBooleanExtra("isMusic", false);
        // Rating and audit status are read only when not in music mode (opened after an
        // application, so the user is a credit user).
        if (!isMusic) {
            String ratingNumStr = intent.getStringExtra("ratingNum");
            if (ratingNumStr != null && ratingNumStr.length() > 0) {
                // A value of "3" gives ratingNum 3. A non-empty, non-numeric string makes
                // Integer.parseInt throw NumberFormatException.
                ratingNum = Integer.parseInt(ratingNumStr);
            }
            String auditStatusStr = intent.getStringExtra("auditstatus");
            if (auditStatusStr != null && auditStatusStr.length() > 0) {
                // For example, "1" gives 1, which an empty default tab renders as the in-review
                // text.
                auditStatus = Integer.parseInt(auditStatusStr);
            }
        }
        // findViews must run before initViews, which touches the views it assigns and calls
        // loadRecords, which uses loadingDialog.
        findViews();
        initViews();
    }

    private void bindListeners() {
        // Set list view scroll event listener
        recordList.setOnScrollListener(new ScrollAlphaListener(this));

        // The popup is created here and given two share listeners.
        actionPopup = new ActionPopup(self).create();
        actionPopup.setFriendClickListener(new ShareFirstClickListener(this));
        actionPopup.setFriendsQClickListener(new ShareSecondClickListener(this));
    }

    /**
     * 请求红包分享信息
     */
    private void requestShareUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", PrefsUtils.getUserId(this));
        params.put("type", "2");
        // Request id 214 is a literal that onDataLoaded matches to parse the share info. Type "2"
        // is sent here, unlike the tab codes.
        request(214, "https://www.lender.example/apiv2/user/getredshareurl", postMethod, params);
    }

    @Override
    public void onNetworkError() {
        // Guards the dismiss, because a failed share request never showed the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Hides the empty message after a failed load; the list keeps whatever adapter it had
        // before.
        emptyText.setVisibility(View.GONE);

        ToastUtils.showToastRes(getApplicationContext(),
                R.string.prompt_no_network);
    }

    private void findViews() {
        shareRedBox = (ImageView) findViewById(R.id.new_id_share_red_box);//红包的ImageView
        // The activity itself is the click listener, so the tap lands in onClick under
        // new_id_share_red_box.
        shareRedBox.setOnClickListener(this);//点击分享红包
        backButton = (Button) findViewById(R.id.app_back);
        finishButton = (Button) findViewById(R.id.finishbutton);
        // Reads the same extra as isMusic, which onCreate has already set, so both give the same
        // answer.
        if (getIntent().getBooleanExtra("isMusic", false)) {
            finishButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            finishButton.setOnClickListener(new FinishClickListener(self));
        } else {
            finishButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        centerTitle = (TextView) findViewById(R.id.app_center);
        addImage = (ImageView) findViewById(R.id.app_add);

        underReviewText = (TextView) findViewById(R.id.staging_shenhezhong);
        emptyText = (TextView) findViewById(R.id.fenqiText);
        pendingOrderText = (TextView) findViewById(R.id.staging_daixiadan);
        pendingReceiptText = (TextView) findViewById(R.id.staging_daishouhuo);
        confirmedText = (TextView) findViewById(R.id.staging_yiqueren);
        rejectedText = (TextView) findViewById(R.id.jujue);
        applyText = (TextView) findViewById(R.id.shenqingText);
        applyReviewText = (TextView) findViewById(R.id.shenqingshenheText);

        underReviewLine = (ImageView) findViewById(R.id.shenhezhong_line);
        pendingOrderLine = (ImageView) findViewById(R.id.daixiadan_line);
        pendingReceiptLine = (ImageView) findViewById(R.id.daishouhuo_line);
        confirmedLine = (ImageView) findViewById(R.id.yiqueren_line);
        failedLine = (ImageView) findViewById(R.id.shenheshibai_line);
        recordList = (ListView) findViewById(R.id.staging_record);

        emptyLayout = (LinearLayout) findViewById(R.id.linear_no);

        recordTitleLayout = (LinearLayout) findViewById(R.id.staging_record_title);


        // Created here because loadRecords, reached from initViews, shows it.
        loadingDialog = new LoadingDialog(this);

        // 默认选中已受理（高亮文字颜色）
        underReviewText.setTextColor(-14671840);
        // The pending-order tab starts selected, matching the type "1" load that initViews issues
        // under LOANS_ACCEPTED. The selected label gets -33024, and the other labels get
        // -14671840.
        pendingOrderText.setTextColor(-33024);
        pendingReceiptText.setTextColor(-14671840);
        confirmedText.setTextColor(-14671840);
        rejectedText.setTextColor(-14671840);

        // 已受理下划线
        underReviewLine.setBackgroundResource(R.drawable.red_bao_baixian);
        // The selected tab's underline uses redbao_redxian, and every other underline uses
        // red_bao_baixian. onClick keeps this same pairing.
        pendingOrderLine.setBackgroundResource(R.drawable.redbao_redxian);
        pendingReceiptLine.setBackgroundResource(R.drawable.red_bao_baixian);
        confirmedLine.setBackgroundResource(R.drawable.red_bao_baixian);
        failedLine.setBackgroundResource(R.drawable.red_bao_baixian);
    }

    @Override
    public void onDataLoaded(int requestCode, Bundle data) {
        // Called for every response, including id 214, which never showed the dialog.
        loadingDialog.dismiss();
        // Each branch below parses this same "json" string.
        String jsonData = data.getString("json");

        // 待受理加载
        if (RequestCodes.LOANS_UNDER_REVIEW == requestCode) {
            ArrayList loanList = ResponseParser
                    .parseLoanList(jsonData);

            // The adapter is replaced even when the list is empty, so rows from the previously
            // chosen tab do not linger.
            if (loanList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            StagingRecordAdapter adapter = new StagingRecordAdapter(this,
                    loanList);
            recordList.setAdapter(adapter);
        }
        // 已受理加载
        if (RequestCodes.LOANS_ACCEPTED == requestCode) {
            // This local shadows the recordList field, which is why the adapter below is set
            // through this.recordList.
            ArrayList recordList = ResponseParser
                    .parseLoanList(jsonData);

            if (recordList.size() == 0) {
                // An empty accepted list has four outcomes. With a positive rating or in music
                // mode, the normal title and empty text are shown. Otherwise, status 0 or 2 shows
                // an underlined apply link, status 1 shows the in-review text, and any other status
                // shows the apply link with a separate listener.
                if (ratingNum > 0 || isMusic) {
                    recordTitleLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {

                    // 审核状态：0 未申请，1 审核中，2 审核失败
                    if (auditStatus == 2 || auditStatus == 0) {
                        recordTitleLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        applyText.setVisibility(View.VISIBLE);
                        applyReviewText.setVisibility(View.GONE);
                        // For example, rating 0, not in music mode, status 2 and an empty list
                        // shows the underlined "重新认证" link; status 0 shows "申请认证" instead.
                        if (auditStatus == 0) {
                            applyText.setText("申请认证");
                        } else {
                            applyText.setText("重新认证");
                        }
                        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG rather than
                        // adding it to the existing flags.
                        applyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        applyText.setOnClickListener(new AttestationNavListener(self));
                    } else if (auditStatus == 1) {
                        recordTitleLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);

                        applyText.setVisibility(View.GONE);
                        applyReviewText.setVisibility(View.VISIBLE);
                        applyReviewText.setText("申请审核中···");
                    } else {
                        recordTitleLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        applyText.setVisibility(View.VISIBLE);
                        applyReviewText.setVisibility(View.GONE);
                        applyText.setText("申请认证");
                        applyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        applyText.setOnClickListener(new AttestationNavDupListener(self));
                    }
                }
            } else {
                // A non-empty list always restores the title row and hides both empty views,
                // whatever the rating or audit status.
                recordTitleLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }
            StagingRecordAdapter adapter = new StagingRecordAdapter(this,
                    recordList);
            this.recordList.setAdapter(adapter);
        }
        // 待收货加载
        if (RequestCodes.LOANS_PENDING_RECEIPT == requestCode) {
            ArrayList loanList = ResponseParser
                    .parseLoanList(jsonData);

            if (loanList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            StagingRecordAdapter adapter = new StagingRecordAdapter(this,
                    loanList);
            recordList.setAdapter(adapter);
        }
        // 已确认
        if (RequestCodes.LOANS_CONFIRMED == requestCode) {
            ArrayList loanList = ResponseParser
                    .parseLoanList(jsonData);

            if (loanList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            StagingRecordAdapter adapter = new StagingRecordAdapter(this,
                    loanList);
            recordList.setAdapter(adapter);
        }
        // 已拒绝
        if (RequestCodes.LOANS_REJECTED == requestCode) {
            ArrayList loanList = ResponseParser
                    .parseLoanList(jsonData);

            if (loanList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            StagingRecordAdapter adapter = new StagingRecordAdapter(this,
                    loanList);
            recordList.setAdapter(adapter);
        }
        if (requestCode == 214) {
            // The share dialog is created on every 214 response, even when parsing yields null.
            redShareInfo = ResponseParser.parseInviteShare(jsonData);
            shareDialog = new ShareDialog(self).create();
            // A null parse hides the red-envelope icon, so the user cannot open the share dialog.
            if (redShareInfo != null) {
                shareRedBox.setVisibility(View.VISIBLE);
                String title = redShareInfo.getTitle();
                String content = redShareInfo.getContent();
                String imageUrl = redShareInfo.getImageUrl();
                if (imageUrl != null && imageUrl.length() > 0) {
                    // The image loader is started only when the share info has a non-empty image
                    // URL; it receives this activity.
                    BitmapLoadThread bitmapLoadThread = new BitmapLoadThread(this);
                    bitmapLoadThread.start();
                }
                if (shareDialog != null) {
                    // The share title goes to setCode and the content to setMsg.
                    // ConfirmClickListener handles the submit button.
                    shareDialog.setCode(title).setMsg(content).setSubmitClickListener(new ConfirmClickListener(self));
                    // In music mode the dialog opens at once; otherwise it waits for a tap on the
                    // red-envelope icon.
                    if (isMusic) {
                        shareDialog.show();
                    }
                }
            } else {
                shareRedBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause, so analytics
        // sessions track when this screen is visible.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                // Finishes through AppManager, then logs the back event.
                AppManager.getInstance().finishActivity(XXBStagingRecodActivity.this);
                recordEvent(self, "100016", "白条记录点击返回", 1);
                break;
            case R.id.new_id_share_red_box:
                // shareDialog stays null until the 214 response arrives, so a tap before then does
                // nothing.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;

            // Each tab case follows the same steps: highlight its own label and underline, reset
            // the other four, load with its type code, then log an event.
            case R.id.staging_shenhezhong:
                underReviewText.setTextColor(-33024);
                pendingOrderText.setTextColor(-14671840);
                pendingReceiptText.setTextColor(-14671840);
                confirmedText.setTextColor(-14671840);
                rejectedText.setTextColor(-14671840);

                underReviewLine.setBackgroundResource(R.drawable.redbao_redxian);
                pendingOrderLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingReceiptLine.setBackgroundResource(R.drawable.red_bao_baixian);
                confirmedLine.setBackgroundResource(R.drawable.red_bao_baixian);
                failedLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // The under-review tab loads with type "0" under LOANS_UNDER_REVIEW.
                loadRecords(RequestCodes.LOANS_UNDER_REVIEW, "0");

                recordEvent(self, "100067", "白条记录点击待受理", 1);
                break;

            case R.id.staging_daixiadan:
                underReviewText.setTextColor(-14671840);
                pendingOrderText.setTextColor(-33024);
                pendingReceiptText.setTextColor(-14671840);
                confirmedText.setTextColor(-14671840);
                rejectedText.setTextColor(-14671840);


                underReviewLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingOrderLine.setBackgroundResource(R.drawable.redbao_redxian);
                pendingReceiptLine.setBackgroundResource(R.drawable.red_bao_baixian);
                confirmedLine.setBackgroundResource(R.drawable.red_bao_baixian);
                failedLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Reloads the default tab with the same code and type that initViews uses, so the
                // empty-list branch for audit status runs again.
                loadRecords(RequestCodes.LOANS_ACCEPTED, "1");

                recordEvent(self, "100067", "白条记录点击已受理", 1);
                break;
            case R.id.staging_daishouhuo:
                underReviewText.setTextColor(-14671840);
                pendingOrderText.setTextColor(-14671840);
                pendingReceiptText.setTextColor(-33024);
                confirmedText.setTextColor(-14671840);
                rejectedText.setTextColor(-14671840);


                underReviewLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingOrderLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingReceiptLine.setBackgroundResource(R.drawable.redbao_redxian);
                confirmedLine.setBackgroundResource(R.drawable.red_bao_baixian);
                failedLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // The pending-receipt tab sends type "3".
                loadRecords(RequestCodes.LOANS_PENDING_RECEIPT,
                        "3");

                recordEvent(self, "100067", "白条记录点击已确认", 1);
                break;
            case R.id.staging_yiqueren:
                underReviewText.setTextColor(-14671840);
                pendingOrderText.setTextColor(-14671840);
                pendingReceiptText.setTextColor(-14671840);
                confirmedText.setTextColor(-33024);
                rejectedText.setTextColor(-14671840);

                underReviewLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingOrderLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingReceiptLine.setBackgroundResource(R.drawable.red_bao_baixian);
                confirmedLine.setBackgroundResource(R.drawable.redbao_redxian);
                failedLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // The confirmed tab sends type "4".
                loadRecords(RequestCodes.LOANS_CONFIRMED, "4");

                recordEvent(self, "100067", "白条记录点击已完成", 1);
                break;
            case R.id.jujue:
                underReviewText.setTextColor(-14671840);
                pendingOrderText.setTextColor(-14671840);
                pendingReceiptText.setTextColor(-14671840);
                confirmedText.setTextColor(-14671840);
                rejectedText.setTextColor(-33024);

                underReviewLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingOrderLine.setBackgroundResource(R.drawable.red_bao_baixian);
                pendingReceiptLine.setBackgroundResource(R.drawable.red_bao_baixian);
                confirmedLine.setBackgroundResource(R.drawable.red_bao_baixian);
                failedLine.setBackgroundResource(R.drawable.redbao_redxian);

                // The rejected tab sends type "2", the same value requestShareUrl sends, but the
                // response is told apart by request code LOANS_REJECTED.
                loadRecords(RequestCodes.LOANS_REJECTED, "2");

                recordEvent(self, "100067", "白条记录点击已拒绝", 1);
                break;

        }
    }

}
