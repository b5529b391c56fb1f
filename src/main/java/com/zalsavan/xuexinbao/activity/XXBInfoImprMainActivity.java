/*
 * Hosts a five-step profile-completion flow. initViews attaches five fragments to a
 * CustomViewPager, registers a receiver for "CompleteOkActivity:FragmentSelect" and requests the
 * user's personal info. The reply's name, sex and id number are rebroadcast as
 * "Personal01::Fragment" to receivers in this app, and "haspaypwd" is kept in the static
 * hasPayPassword. The static currentPage holds the visible step. The back button and the back key
 * both move back one step, restoring the header image and title, and from the first step they
 * leave for the main screen. onDestroy unregisters the receiver and resets currentPage to 0.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.CompeteFragmentAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.fragment.XXBInfoImprFiveFragment;
import com.zalsavan.xuexinbao.fragment.XXBInfoImprFourFragment;
import com.zalsavan.xuexinbao.fragment.XXBInfoImprPersFragment;
import com.zalsavan.xuexinbao.fragment.XXBInfoImprSecondFragment;
import com.zalsavan.xuexinbao.fragment.XXBInfoImprThirdFragment;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息主界面
 */
public class XXBInfoImprMainActivity extends XXBBaseActivity implements
        View.OnClickListener {
    private ImageView backButton;
    public  CustomViewPager viewPager;
    ImageView completeImage;
    TextView titleText;
    /**
     * Index of the visible step, 0 to 4. The back handlers read it and then decrement it. Because
     * it is static it outlives the instance, which is why onDestroy resets it to 0.
     */
    static int currentPage = 0;
    XXBInfoImprMainActivity selfActivity = this;

    // Fragment
    private XXBInfoImprPersFragment personalFragment;
    private XXBInfoImprSecondFragment secondFragment;
    private XXBInfoImprThirdFragment thirdFragment;
    private XXBInfoImprFourFragment fourthFragment;
    private XXBInfoImprFiveFragment fifthFragment;
    private List fragments;

    private FragmentManager fragmentManager;
    private InfoImprTabReceiver completeReceiver;
    /**
     * Holds "No Data" until a successful personal-info reply sets it from "haspaypwd". It is
     * public and static, so other classes can read it.
     */
    public static String hasPayPassword = "No Data";
    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.personal_viewpager);
        backButton = (ImageView) findViewById(R.id.app_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.app_center);
        titleText.setText(R.string.title_perfect_info);
        completeImage = (ImageView) findViewById(R.id.show_complete);
        // 加载个人信息
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPersonalInfo();
        } else {
            ToastUtils.showToastRes(getApplicationContext(),
                    R.string.prompt_no_network);
        }

        // Every registration here is paired with the unregisterReceiver call in onDestroy.
        completeReceiver = new InfoImprTabReceiver(selfActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CompleteOkActivity:FragmentSelect"); // 广播过滤器为
        // "CompleteOkActivity:FragmentSelect"
        registerReceiver(completeReceiver, intentFilter);
        fragments = new ArrayList<>();

        personalFragment = new XXBInfoImprPersFragment();
        secondFragment = new XXBInfoImprSecondFragment();
        thirdFragment = new XXBInfoImprThirdFragment();
        fourthFragment = new XXBInfoImprFourFragment();
        fifthFragment = new XXBInfoImprFiveFragment();

        fragments.add(personalFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        fragments.add(fifthFragment);

        // fragmentManager must already be set, which onCreate does before calling initViews.
        CompeteFragmentAdapter adapter = new CompeteFragmentAdapter(
                fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 5 exceeds the largest distance between five pages (4), so every fragment
        // stays created while paging and keeps its state.
        viewPager.setOffscreenPageLimit(5);

        // This replaces the title_perfect_info title set above, so the first step opens with
        // per_info.
        titleText.setText(R.string.per_info);
    }

    /**
     * 加载个人信息
     */
    private void loadPersonalInfo() {
        // Sent as request PERSONAL_INFO; the reply is handled in onDataLoaded.
        final String requestUrl = "https://www.loanapp.example/apiv2/login/getpersonalinfo";

        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefsUtils.getUserId(getApplicationContext()));

        // 执行请求
        request(RequestCodes.PERSONAL_INFO, requestUrl, postMethod, map);
    }


    @Override
    public void onNetworkError() {
        // Only a generic error toast is shown; nothing is retried.
        ToastUtils.showToastRes(selfActivity, R.string.error);
    }

    @Override
    public void onDataLoaded(int requestCode, Bundle bundle) {
        String data = bundle.getString("json");
        JSONObject object = null;

        try {
            object = new JSONObject(data);
            String errorCode = object.getString("errno");
            // Only errno "0" has an effect. Other codes are ignored without a message, and a JSON
            // failure is only printed.
            if (errorCode.equals("0")) {
                // 格式化
                object = object.getJSONObject("data");
                String userName = object.getString("truename");
                String sex = object.getString("sex");

                // 是否设置交易密码
                hasPayPassword = object.getString("haspaypwd");
                String idCard = object.getString("identitynumber");

                Intent intent = new Intent();
                intent.setAction("Personal01::Fragment");
                intent.putExtra("truename", userName);
                intent.putExtra("sex", sex);
                intent.putExtra("identitynumber", idCard);
                // setPackage limits the broadcast to receivers inside this app.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.app_back:
                // Each case shows the previous page with its header image and title. Page 0 and
                // any unexpected value open the main screen and finish. For example, on page 3,
                // back selects page 2 with image cc and the emergency_contact title, and
                // currentPage then becomes 2.
                switch (currentPage) {
                    case 0:
                        startActivity(new Intent(selfActivity, XXBMainBottomActivity.class));
                        AppManager.getInstance().finishActivity(selfActivity);
                        break;
                    case 1:
                        viewPager.setCurrentItem(0);
                        completeImage.setImageResource(R.drawable.aa01);
                        titleText.setText(R.string.per_info);
                        break;
                    case 2:
                        viewPager.setCurrentItem(1);
                        completeImage.setImageResource(R.drawable.bb);
                        titleText.setText(R.string.school_info);
                        break;
                    case 3:
                        viewPager.setCurrentItem(2);
                        completeImage.setImageResource(R.drawable.cc);
                        titleText.setText(R.string.emergency_contact);
                        break;
                    case 4:
                        viewPager.setCurrentItem(3);
                        completeImage.setImageResource(R.drawable.dd);
                        titleText.setText(R.string.id_photo);
                        break;
                    default:
                        startActivity(new Intent(selfActivity, XXBMainBottomActivity.class));
                        AppManager.getInstance().finishActivity(selfActivity);
                        break;

                }
                // The decrement runs after every case. From page 0 the value becomes -1, but the
                // activity is finishing and onDestroy restores 0.
                currentPage--;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        fragmentManager = getSupportFragmentManager();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
        currentPage = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back-button switch. There is no case 0, so the first page takes the
            // default branch and leaves. Keys other than back go to the superclass.
            switch (currentPage) {
                case 1:
                    viewPager.setCurrentItem(0);

                    completeImage.setImageResource(R.drawable.aa01);
                    titleText.setText(R.string.per_info);
                    break;
                case 2:
                    viewPager.setCurrentItem(1);
                    completeImage.setImageResource(R.drawable.bb);
                    titleText.setText(R.string.school_info);
                    break;
                case 3:
                    viewPager.setCurrentItem(2);
                    completeImage.setImageResource(R.drawable.cc);
                    titleText.setText(R.string.emergency_contact);
                    break;
                case 4:
                    viewPager.setCurrentItem(3);
                    completeImage.setImageResource(R.drawable.dd);
                    titleText.setText(R.string.id_photo);
                    break;
                default:
                    startActivity(new Intent(selfActivity,
                            XXBMainBottomActivity.class));
                    AppManager.getInstance().finishActivity(selfActivity);
                    break;
            }
            currentPage--;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
