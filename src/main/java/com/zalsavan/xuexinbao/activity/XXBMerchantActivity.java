/*
 * Shows a list of merchants split into category tabs, with pull-down refresh, paged loading and a
 * keyword search box. onCreate binds the views, asks for page 1 of the "all" category (id "0") and
 * then fetches the category list; both answers come back through onDataLoaded and are told apart
 * by request code. A tab click, refresh or load-more sets the shared categoryId and pageNumber
 * fields before calling loadMerchants, and onDataLoaded reads pageNumber when the reply arrives to
 * choose between replacing and appending rows. A search click passes the trimmed query to a
 * separate search screen.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.MerchantAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.Category;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.PullToRefreshLoadListener;
import com.zalsavan.xuexinbao.view.PullToRefreshListener;
import com.zalsavan.xuexinbao.view.PullToRefreshView;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the listener for both the header (refresh) and footer (load-more) pull gestures of its
 * PullToRefreshView, and for clicks on the back button, the seven tabs and the search button.
 */
public class XXBMerchantActivity extends XXBBaseActivity implements
        PullToRefreshLoadListener, PullToRefreshListener {
    /**
     * Reference to this instance, passed to recordEvent in onClick.
     */
    XXBMerchantActivity activity;

    private Button backButton;

    private TextView centerTitle;

    private ImageView addButton;

    private LinearLayout searchLayout;

    private ImageView allGoodLine;

    private ImageView beautifulFoodLine;

    private ImageView yuleLine;

    private ImageView leftLine;

    private ImageView jiudianLine;

    private ImageView gouwuLine;

    private ImageView otherLine;


    private PullToRefreshView refreshView;

    private ListView listView;

    /**
     * Holds the most recently parsed page of merchants; onDataLoaded replaces it on each list
     * reply, while the adapter keeps the rows that are shown.
     */
    private ArrayList merchants;

    /**
     * Category list from the type request; entry i supplies the name of tab i and, in onClick, the
     * id used when tab i is picked.
     */
    private ArrayList categories;

    private MerchantAdapter merchantAdapter;

    private LoadingDialog progressDialog;

    EditText searchEdit;

    private ImageView searchButton;


    private TextView emptyText;

    /**
     * Screen width and height in pixels, set in onCreate from the default display's metrics and
     * kept in a public static field.
     */
    public static Point screenSize;

    /**
     * Id of the category being listed; "0" stands for the first, all-merchants tab and needs no
     * entry from the category list.
     */
    private String categoryId = "0";

    /**
     * One-based page index used for the next merchant request; 1 means a fresh list, higher values
     * mean pages to append.
     */
    private int pageNumber;

    /**
     * The seven tab labels, in the same left-to-right order that findViews fills them and that
     * onClick indexes them.
     */
    private TextView[] categoryViews;

    /**
     * Creates the seven-slot tab array here so findViews can fill it before any click or reply
     * touches it.
     */
    public XXBMerchantActivity() {
        activity = this;
        categoryViews = new TextView[7];
    }

    /**
     * Sends one POST for a page of merchants of the given category, tagged REQUEST_MERCHANT_LIST
     * so onDataLoaded can recognise the reply, and shows the loading dialog. Needs findViews to
     * have run first, since it uses progressDialog and refreshView.
     */
    private void loadMerchants(String categoryId, int pageNumber) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("categoryid", categoryId);
            params.put("pagenumber", pageNumber + "");
            params.put("usercity", "");
            params.put("userid", PrefsUtils.getUserId(this));
            // Location comes from static fields on XXBMainActivity; a longitude of exactly 0 is
            // read as "no fix", and both coordinates are then sent as empty strings instead of a
            // 0,0 point.
            if (XXBMainActivity.longitude != 0) {
                params.put("userlatitude", XXBMainActivity.latitude + "");
                params.put("userlongitude", XXBMainActivity.longitude + "");
            } else {
                params.put("userlatitude", "");
                params.put("userlongitude", "");
            }
            params.put("userprovince", "");
            request(RequestCodes.REQUEST_MERCHANT_LIST,
                    "https://www.merchant-api.example/apiv2/merchant/showmerchant", postMethod,
                    params);
            // The dialog is shown only on the network path; onDataLoaded or onNetworkError
            // dismisses it.
            progressDialog.show();
        } else {
            // With no network no request is sent, so both pull indicators are ended here;
            // otherwise a pull that started this call would keep spinning with nothing to end it.
            ToastUtils.showToastRes(this, R.string.prompt_no_network);
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
        }
    }

    /**
     * Reads the default display's metrics into a DisplayMetrics object and packs widthPixels and
     * heightPixels into a Point; for a 1080 by 1920 display it returns Point(1080, 1920).
     */
    private Point computeScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new Point(width, height);
    }

    /**
     * Hides the title bar's add button and title, shows the search bar, wires clicks and pull
     * listeners, then starts the category request. It must run after findViews, because every view
     * it touches is looked up there.
     */
    private void setupViews() {
        addButton.setVisibility(View.GONE);
        centerTitle.setVisibility(View.GONE);
        setClickListeners(backButton, categoryViews[0], categoryViews[1],
                categoryViews[2], categoryViews[3], categoryViews[4],
                categoryViews[5], categoryViews[6], searchButton);
        searchLayout.setVisibility(View.VISIBLE);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // Tab names and ids come only from this request; until its reply arrives, categories is
        // empty and picking any tab but the first leads to a new category request.
        loadCategories();
    }

    /**
     * Requests the category list under REQUEST_MERCHANT_TYPE; unlike loadMerchants it shows no
     * dialog and touches no pull indicator, so a failure here only shows a toast.
     */
    private void loadCategories() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
            request(RequestCodes.REQUEST_MERCHANT_TYPE,
                    "https://www.merchant-api.example/apiv2/merchant/showmerchanttype", postMethod,
                    params);
        } else {
            ToastUtils.showToastRes(this, R.string.prompt_no_network);
        }
    }

    /**
     * Looks up every view, sets up the search key listener and the loading dialog, and resets
     * paging to category "0", page 1. It also creates the empty merchants and categories lists, so
     * categories.size() in onClick works before any reply has arrived.
     */
    private void findViews() {
        searchButton = (ImageView) findViewById(R.id.sousuo);
        searchEdit = (EditText) findViewById(R.id.sousuo_msg);
        searchEdit.setOnKeyListener(new MerchantSearchKeyListener(this));

        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在加载");
        progressDialog.setCancelable(true);

        // Starts from the all-merchants tab on page 1, matching the first request that onCreate
        // sends.
        categoryId = "0";
        pageNumber = 1;
        centerTitle = (TextView) findViewById(R.id.app_center);
        addButton = (ImageView) findViewById(R.id.app_add);

        backButton = (Button) findViewById(R.id.app_back);
        searchLayout = (LinearLayout) findViewById(R.id.sousuo_rl);

        categoryViews[0] = (TextView) findViewById(R.id.all_good_list);
        categoryViews[1] = (TextView) findViewById(R.id.beautiful_food);
        categoryViews[2] = (TextView) findViewById(R.id.yule_list);
        categoryViews[3] = (TextView) findViewById(R.id.left_list);
        categoryViews[4] = (TextView) findViewById(R.id.jiudian_list);
        categoryViews[5] = (TextView) findViewById(R.id.gouwu_list);
        categoryViews[6] = (TextView) findViewById(R.id.other_list);

        allGoodLine = (ImageView) findViewById(R.id.all_good_list_xian);
        beautifulFoodLine = (ImageView) findViewById(R.id.beautiful_food_xian);
        yuleLine = (ImageView) findViewById(R.id.yule_list_xian);
        leftLine = (ImageView) findViewById(R.id.left_list_xian);
        jiudianLine = (ImageView) findViewById(R.id.jiudian_list_xian);
        gouwuLine = (ImageView) findViewById(R.id.gouwu_list_xian);
        otherLine = (ImageView) findViewById(R.id.other_list_xian);


        refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
        listView = (ListView) findViewById(R.id.listView1);

        merchants = new ArrayList();
        categories = new ArrayList();
        // The adapter is built on the initial empty list; later list replies reach it through
        // clear and addAll rather than by swapping this field.
        merchantAdapter = new MerchantAdapter(this, merchants);
        listView.setAdapter(merchantAdapter);

        emptyText = (TextView) findViewById(R.id.zhangdanText);
        // The empty-list message stays hidden until a first-page reply comes back with no rows.
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Repeats the category request; onClick calls it when a tab is picked before enough categories
     * are known.
     */
    private void reloadCategories() {
        loadCategories();
    }

    /**
     * Closes the dialog, ends both refresh indicators and hides the empty message, so that a stale
     * "no data" text does not show alongside the error toast.
     */
    @Override
    public void onNetworkError() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(getApplicationContext(),
                R.string.prompt_no_network);
        emptyText.setVisibility(View.GONE);
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    /**
     * Handles replies by request code: the merchant list fills the adapter and ends all loading
     * indicators, and the category list renames the tabs. The JSON text is read from the "json"
     * key of the bundle.
     */
    @Override
    public void onDataLoaded(int code, Bundle data) {
        String jsonData = data.getString("json");
        if (RequestCodes.REQUEST_MERCHANT_LIST == code) {
            // A reply that cannot be parsed into a list returns here, before the adapter, empty
            // message, dialog or pull indicators are touched.
            merchants = ResponseParser.parseMerchantList(jsonData);
            if (merchants == null) {
                return;
            }
            // pageNumber is read when the reply arrives, not stored with the request, so the
            // current value decides the mode: on page 1 the shown rows are replaced, and on any
            // later page the new rows are appended.
            if (1 == pageNumber) {
                merchantAdapter.clear();
                merchantAdapter.addAll(merchants);
            } else {
                merchantAdapter.addAll(merchants);
            }

            // The message shows only when page 1 came back empty and the adapter holds nothing.
            // For example, page 3 returning zero rows leaves the earlier rows shown and keeps the
            // message hidden.
            if (merchants.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else if (merchants.size() == 0 && pageNumber == 1
                    && merchantAdapter.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            // Redraws the list, then closes the dialog and ends both pull gestures, whichever one
            // started the request.
            merchantAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
        }
        // Handled separately from the merchant branch, so a category reply never changes the list,
        // the dialog or the pull indicators.
        if (RequestCodes.REQUEST_MERCHANT_TYPE == code) {
            categories = ResponseParser.parseCategories(jsonData);
            // Only a list that parsed but holds zero entries shows the failure toast; the tabs
            // then keep their current text.
            if (categories != null && categories.size() == 0) {
                ToastUtils.showToastRes(this,
                        R.string.prompt_data_failure);
            } else {
                // Each tab label takes the name of the category at the same index, so tab i and
                // categories.get(i) must line up; tabs beyond the list keep their layout text.
                for (int i = 0; i < categoryViews.length && i < categories.size(); i++) {
                    categoryViews[i].setText(((Category) categories.get(i))
                            .getName());
                }

            }
        }
    }

    /**
     * A pull from the top always starts over at page 1 of the current category, so onDataLoaded
     * will replace the rows.
     */
    @Override
    public void onRefresh(PullToRefreshView view) {
        pageNumber = 1;
        loadMerchants(categoryId, pageNumber);
    }

    /**
     * Bumps the page before asking, so going from page 1 to page 2 requests page 2, and the reply
     * is appended because pageNumber is no longer 1.
     */
    @Override
    public void onLoadMore(PullToRefreshView view) {
        pageNumber++;
        loadMerchants(categoryId, pageNumber);
    }

    /**
     * Only passes the result on to the base class; this screen reads no result itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes each click by view id. Every tab case scrolls to the top, resets to page 1, colours
     * its own label and underline and greys the rest, then loads that category and records an
     * analytics event.
     */
    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so with no network every click, the back
        // button included, only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, R.string.prompt_no_network);
            return;
        }
        switch (v.getId()) {
            case R.id.app_back:
                // Closes this screen through AppManager, then logs the back event.
                AppManager.getInstance().finishActivity(this);
                recordEvent(activity, "100016", "商户界面返回按钮", 1);
                break;
            // The first tab always uses id "0" and loads at once, without needing the category
            // list.
            case R.id.all_good_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryId = "0";
                // 0xFFFF7f00 is the opaque colour of the selected label; 0xFF202020 is used for
                // the six others.
                categoryViews[0].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);

                // The selected tab gets the redbao_redxian underline and every other tab gets
                // red_bao_baixian, so exactly one underline is marked.
                allGoodLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine
                        .setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);


                loadMerchants(categoryId, pageNumber);
                recordEvent(activity, "100017", "商户类别：热门", 1);

                break;
            case R.id.beautiful_food:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[1].setTextColor(0xFFFF7f00);
                categoryViews[0].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);

                beautifulFoodLine.setBackgroundResource(R.drawable.redbao_redxian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Tab i loads only when the category list holds more than i+1 entries; here index
                // 1 is used only when there are at least three. Otherwise categories are fetched
                // again and a no-network toast is shown, and nothing is loaded.
                if (categories.size() > 2) {
                    categoryId = ((Category) categories.get(1)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }
                recordEvent(activity, "100017", "商户类别：美食", 1);

                break;
            case R.id.yule_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[2].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[0].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);


                yuleLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Same rule for tab 2: index 2 is read only when at least four categories are
                // known.
                if (categories.size() > 3) {
                    categoryId = ((Category) categories.get(2)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }

                recordEvent(activity, "100017", "商户类别：娱乐", 1);

                break;
            case R.id.left_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[3].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[0].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);

                leftLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Tab 3 needs at least five categories before index 3 is used.
                if (categories.size() > 4) {
                    categoryId = ((Category) categories.get(3)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }

                recordEvent(activity, "100017", "商户类别：生活", 1);
                break;
            case R.id.jiudian_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[4].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[0].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);

                jiudianLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Tab 4 needs at least six categories before index 4 is used.
                if (categories.size() > 5) {
                    categoryId = ((Category) categories.get(4)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }

                recordEvent(activity, "100017", "商户类别：酒店", 1);

                break;
            case R.id.gouwu_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[5].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[0].setTextColor(0xFF202020);
                categoryViews[6].setTextColor(0xFF202020);

                gouwuLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                otherLine.setBackgroundResource(R.drawable.red_bao_baixian);

                // Tab 5 needs all seven categories before index 5 is used.
                if (categories.size() > 6) {
                    categoryId = ((Category) categories.get(5)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }

                recordEvent(activity, "100017", "商户类别：购物", 1);

                break;
            case R.id.other_list:
                listView.setSelection(0);
                pageNumber = 1;
                categoryViews[6].setTextColor(0xFFFF7f00);
                categoryViews[1].setTextColor(0xFF202020);
                categoryViews[2].setTextColor(0xFF202020);
                categoryViews[3].setTextColor(0xFF202020);
                categoryViews[4].setTextColor(0xFF202020);
                categoryViews[5].setTextColor(0xFF202020);
                categoryViews[0].setTextColor(0xFF202020);

                otherLine.setBackgroundResource(R.drawable.redbao_redxian);
                beautifulFoodLine.setBackgroundResource(R.drawable.red_bao_baixian);
                yuleLine.setBackgroundResource(R.drawable.red_bao_baixian);
                leftLine.setBackgroundResource(R.drawable.red_bao_baixian);
                jiudianLine.setBackgroundResource(R.drawable.red_bao_baixian);
                gouwuLine.setBackgroundResource(R.drawable.red_bao_baixian);
                allGoodLine.setBackgroundResource(R.drawable.red_bao_baixian);


                // The last tab reads index 6, so it needs at least seven categories, the same
                // bound as the tab before it.
                if (categories.size() >= 7) {
                    categoryId = ((Category) categories.get(6)).getId();
                    loadMerchants(categoryId, pageNumber);
                } else {
                    reloadCategories();
                    ToastUtils.showToastRes(this,
                            R.string.prompt_no_network);
                }

                recordEvent(activity, "100017", "商户类别：其他", 1);

                break;
            // The text is trimmed first, so a query of only spaces counts as empty and shows a
            // prompt instead of opening the search screen.
            case R.id.sousuo:
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    // The button is turned off around startActivity and back on right after it;
                    // the query goes to the search screen under the "sousuoneirong" extra.
                    searchButton.setEnabled(false);
                    Intent intent = new Intent(XXBMerchantActivity.this,
                            XXBSearchMerchantActivity.class);
                    intent.putExtra("sousuoneirong", searchEdit.getText()
                            .toString().trim());
                    startActivity(intent);
                    searchButton.setEnabled(true);
                    recordEvent(activity,"100015","商户界面搜索按钮" ,1);
                } else {
                    ToastUtils.showToastRes(this,
                            R.string.string_select_content);
                }
                break;
        }
    }

    /**
     * Order matters here: findViews must run before loadMerchants, which uses the dialog and
     * refresh view. The first page is requested before setupViews wires the listeners and starts
     * the category request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness);

        // Stored in the static screenSize field before any other setup, so it is set as soon as
        // this screen is created.
        screenSize = computeScreenSize();
        findViews();
        // Asks for page 1 of the category set by findViews, which is "0".
        loadMerchants(categoryId, 1);
        setupViews();

    }

    /**
     * Also tells the Umeng analytics agent that this screen has resumed, after the base class
     * handles the event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
