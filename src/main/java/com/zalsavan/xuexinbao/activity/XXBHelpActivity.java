/*
 * Shows a web page inside the app: one of three fixed information pages, or a payment page whose
 * address is first fetched from the server. onCreate reads the "select" extra. "help", "we" and
 * "joinus" load a fixed URL with the title bar visible. Any other value, including a missing
 * extra, hides the title bar, copies the repayment extras into fields and posts them through
 * loadBillUrl. The reply reaches onDataLoaded, which loads the returned address into the WebView
 * set up by initWebView. The back key walks the page history before it closes the screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.AppUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class XXBHelpActivity extends XXBBaseActivity {
    WebView webView;
    XXBHelpActivity selfActivity = this;
    LoadingDialog progressDialog;
    private RelativeLayout titleLayout;
    private String url;
    private TextView titleText;
    private ImageView backButton;
    private Button returnAppButton;
    private String loanDetailId;
    private String payMoney;
    private String payDay;
    private String payType;
    /**
     * When true, the back key closes the screen at once instead of stepping back through the page
     * history; it starts false.
     */
    boolean closeOnBack = false;

    /**
     * Posts the repayment fields captured in onCreate, plus the stored user id, as request
     * BAIFUBAO_ORDER_URL. The reply comes back through onDataLoaded, and this screen's code closes
     * the loading dialog shown here only on a failed reply, a parse error or onNetworkError.
     */
    private void loadBillUrl(String url) {
        Map<String, String> map = new HashMap<>();
        String userId = PrefsUtils.getUserId(this);

        map.put("actualpay", payMoney);
        map.put("loandetailid", loanDetailId);
        map.put("payday", payDay);
        map.put("type", payType);
        map.put("userid", userId);
        request(RequestCodes.BAIFUBAO_ORDER_URL, url, postMethod, map);
        progressDialog.show();

    }


    /**
     * webView 设置
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode fits pages to the screen width. LOAD_NO_CACHE makes
        // every load go to the network instead of reusing cached copies.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在加载");

        // 设置 WebViewClient
        HelpWebViewClient webViewClient = new HelpWebViewClient(this);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onNetworkError() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
    }

    @Override
    public void onDataLoaded(int requestCode, Bundle bundle) {
        final String data = bundle.getString("json");

        try {
            // errno 0 means success, and "data" then holds the page address. The address arrives
            // with HTML-escaped ampersands, so "&amp;" is turned back into "&" before loading; for
            // example "a=1&amp;b=2" becomes "a=1&b=2". Any other errno closes the dialog and shows
            // a failure toast.
            JSONObject object = new JSONObject(data);
            int err = object.getInt("errno");
            if (err == 0) {
                url = object.getString("data");
                String urlData = url.replace("&amp;", "&");
                webView.loadUrl(urlData);

            } else {
                progressDialog.dismiss();
                ToastUtils.showToastRes(XXBHelpActivity.this,
                        R.string.prompt_data_failure);

            }
        } catch (Exception e) {
            // Malformed JSON or a missing key ends here: the dialog is closed and no message is
            // shown.
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu);
        titleLayout = (RelativeLayout) findViewById(R.id.layouttitle);
        titleText = (TextView) findViewById(R.id.app_center);
        backButton = (ImageView) findViewById(R.id.app_back);
        backButton.setOnClickListener(this);
        returnAppButton = (Button) findViewById(R.id.returnapp);
        initWebView();
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在加载");
        progressDialog.show();
        Intent intent = getIntent();
        String select = intent.getStringExtra("select");
        // A missing or unrecognised "select" value falls through to the last branch, the payment
        // flow.
        if (select != null && select.equals("help")) {
            webView.loadUrl("http://www.loanapp.example/show/show/showhelp");
            titleText.setText(R.string.help);
            returnAppButton.setVisibility(View.GONE);
        } else if (select != null && select.equals("we")) {
            // The about page receives the app's version name as a query parameter.
            webView.loadUrl("http://www.loanapp.example/show/show/about?version="
                    + AppUtils.getVersionName(getApplicationContext()));
            titleText.setText(R.string.about_us);
            returnAppButton.setVisibility(View.GONE);
        } else if (select != null && select.equals("joinus")) {
            webView.loadUrl("http://www.loanapp.example/show/show/joinus");
            titleText.setText("加入我们");
            returnAppButton.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.GONE);
            returnAppButton.setVisibility(View.VISIBLE);
            payMoney = intent.getStringExtra("huanKuanMoney");
            loanDetailId = intent.getStringExtra("loandetailid");
            payDay = intent.getStringExtra("payday");
            payType = intent.getStringExtra("type");
            returnAppButton.setOnClickListener(new HelpBackClickListener(selfActivity));
            // 获取账单url
            loadBillUrl("https://www.loanapp.example/apiv2/bill/getbfborderurl");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView history. The screen closes through AppManager
        // once there is no history left, or at once when closeOnBack is set. The method returns
        // true for every key, not only back, so no key event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeOnBack) {
                AppManager.getInstance().finishActivity(selfActivity);
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(selfActivity);
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired Umeng analytics pause/resume calls, used for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
