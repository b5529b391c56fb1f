/*
 * Shows the user's five verification steps as tabs over a swiping pager, plus a bar of the current
 * credit amount against its maximum. onCreate injects the views, wires the clicks, and builds the
 * tabs and pages in matching index order. selectTab is the one place that moves the pager and
 * repaints the tabs; it is reached from tab clicks and, on swipes, from AttestationPageListener.
 * The credit figures come from request 214, which is sent on create and again on every restart.
 * onDataLoaded fills in the texts and the bar, and onWindowFocusChanged then slides the value
 * label along the bar.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.activity.attestation.a.MyInfoPage;
import com.zalsavan.xuexinbao.adapter.MyInfoViewPagerAdapter;
import com.zalsavan.xuexinbao.bean.CreditQuotaBean;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.LayoutMarginHelper;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户认证界面 
 */
public class XXBAttestationActivity extends XXBBaseActivity
{

	XXBAttestationActivity activity = this;

	/**
	 * tabViews, tabButtons, tabIcons, tabCheckedIcons and pages are parallel lists in the order
	 * idCard, contact, email, credit, shopping, so one index addresses the same step in each.
	 */
	private List<ImageView> tabViews = new ArrayList<ImageView>();
	private List pages = new ArrayList();
	private Button[] tabButtons;
	private int[] tabIcons;
	private int[] tabCheckedIcons;
	String creditLevel;

	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;// 返回

	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;// 标题

	@ViewInject(R.id.new_up_info_probar)
	private ProgressBar progressBar;// 进度条

	@ViewInject(R.id.new_tv_probar_text)
	private TextView progressText;// 进度值

	@ViewInject(R.id.new_tv_probar_text_max)
	private TextView maxText;// 最大值

	@ViewInject(R.id.new_img_ques)
	private ImageView questionImage;// 小问号

	@ViewInject(R.id.new_bt_idcard)
	private Button idCardButton;// 身份认证

	@ViewInject(R.id.new_img_idcard_line)
	private ImageView idCardLine;// 身份认证划线

	@ViewInject(R.id.new_bt_contact)
	private Button contactButton;// 联系人信息

	@ViewInject(R.id.new_img_contact_line)
	private ImageView contactLine;// 联系人信息划线

	@ViewInject(R.id.new_bt_email)
	private Button emailButton;// email认证

	@ViewInject(R.id.new_img_email_line)
	private ImageView emailLine;// email认证划线

	@ViewInject(R.id.new_bt_credit)
	private Button creditButton;// 信用卡关认证

	@ViewInject(R.id.new_img_credit_line)
	private ImageView creditLine;// 信用卡关认证划线

	@ViewInject(R.id.new_bt_shopping)
	private Button shoppingButton;// 购物参考

	@ViewInject(R.id.new_img_shopping_line)
	private ImageView shoppingLine;// 购物参考划线

	/**
	 * Package-private, like viewPager, so the listener classes in this package can reach them.
	 */
	@ViewInject(R.id.new_pager_layout)
	RelativeLayout pagerLayout;
    
	@ViewInject(R.id.new_viewpager)
	ViewPager viewPager;
	int creditScore = 0;

	/**
	 * creditValue and maxCredit are set only from a parsed quota response; until then creditValue
	 * stays 0 and onWindowFocusChanged returns early.
	 */
	private double creditValue;
	private int maxCredit;
	private LoadingDialog loadingDialog;

	/**
	 * Moves the pager to index and repaints all five tabs. The chosen tab gets the underline
	 * drawable and its tabIcons background; every other tab gets a transparent line and its
	 * tabCheckedIcons background. index must be 0 to 4, since tabViews.get(index) is read on each
	 * pass.
	 */
	void selectTab(int index)
	{
		viewPager.setCurrentItem(index);
		for (int i = 0; i < tabViews.size(); i++)
		{
			ImageView view = tabViews.get(i);
			if (view.equals(tabViews.get(index)))
			{
				view.setBackgroundResource(R.drawable.new_myinfo_check_line);
				tabButtons[i].setBackgroundResource(tabIcons[i]);
			}
			else
			{
				view.setBackgroundColor(Color.TRANSPARENT);
				tabButtons[i].setBackgroundResource(tabCheckedIcons[i]);
			}
		}
	}

	/**
	 * Sets each page's button text and click listener by position, so the list must already hold
	 * the five pages in tab order.
	 */
	private void setItemTitles(List pageList)
	{
		((MyInfoPage) pageList.get(0)).setSubmitAction("光速验证", new OpenIdCardListener(this));
		((MyInfoPage) pageList.get(1)).setSubmitAction("火速留下", new OpenContactInfoListener(this));
		((MyInfoPage) pageList.get(2)).setSubmitAction("快速联网", new EmailTapsTipListener(this));
		((MyInfoPage) pageList.get(3)).setSubmitAction("立即验证", new CreditTapsTipListener(this));
		((MyInfoPage) pageList.get(4)).setSubmitAction("查看消费", new ShoppingTapsTipListener(this));
	}

	// 添加监听器事件
	private void bindListeners()
	{
		// All of these views share this activity as their click listener, and onClick tells them
		// apart by view id.
		backButton.setOnClickListener(this);// back button

		idCardButton.setOnClickListener(this);// 身份认证
		contactButton.setOnClickListener(this);// 联系人信息
		emailButton.setOnClickListener(this);// email
		creditButton.setOnClickListener(this);// 信用卡
		shoppingButton.setOnClickListener(this);// 购物

		// 小问号
		questionImage.setOnClickListener(this);

	}

	// 初始化界面
	private void initView()
	{
		loadingDialog = new LoadingDialog(activity);
		titleView.setText("我的资料");
		// Prefers the "creditlevel" intent extra and falls back to the value stored in PrefsUtils
		// when the extra is absent.
		creditLevel = getIntent().getStringExtra("creditlevel");
		if (creditLevel == null)
		{
			creditLevel = PrefsUtils.getCreditLevel(activity);
		}

		// 认证划线状态设置
		tabViews.add(idCardLine);
		tabViews.add(contactLine);
		tabViews.add(emailLine);
		tabViews.add(creditLine);
		tabViews.add(shoppingLine);

		tabButtons = new Button[]
		{ idCardButton, contactButton, emailButton, creditButton, shoppingButton };
		tabIcons = new int[]
		{ R.drawable.new_myinfo_idcard, R.drawable.new_myinfo_contact, R.drawable.new_myinfo_email, R.drawable.new_myinfo_credit,
				R.drawable.new_myinfo_shopping };
		tabCheckedIcons = new int[]
		{ R.drawable.new_myinfo_idcard_check, R.drawable.new_myinfo_contact_check, R.drawable.new_myinfo_email_check, R.drawable.new_myinfo_credit_check,
				R.drawable.new_myinfo_shopping_check };

		// 添加自动换页中的图片
		pages.add(new MyInfoPage(activity, R.drawable.new_myinfo_page_idcard));
		pages.add(new MyInfoPage(activity, R.drawable.new_myinfo_page_contact));
		pages.add(new MyInfoPage(activity, R.drawable.new_myinfo_page_email));
		pages.add(new MyInfoPage(activity, R.drawable.new_myinfo_page_credit));
		pages.add(new MyInfoPage(activity, R.drawable.new_myinfo_page_shopping));
		setItemTitles(pages);
		viewPager.setAdapter(new MyInfoViewPagerAdapter(pages));
		// The limit equals the page count, so all five pages stay alive while the user swipes.
		viewPager.setOffscreenPageLimit(pages.size());
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
		viewPager.setOnPageChangeListener(new AttestationPageListener(this));

		pagerLayout.setOnTouchListener(new TouchDispatchListener(this));
		selectTab(0);	
		
		loadCreditQuota();
	}
	

	
	/**
	 * Shows the loading dialog and posts the stored user id under code 214; the reply arrives in
	 * onDataLoaded or onNetworkError, and both dismiss the dialog.
	 */
	private void loadCreditQuota()
	{
		String userId = PrefsUtils.getUserId(activity);
		String url = "https://api.example/apiv2/user/getcreditquota";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);

		loadingDialog.setMessage("正在请求数据");
		loadingDialog.show();
		request(214, url, this.postMethod, params);
	}

	@Override
	public void onNetworkError()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle dataBundle)
	{
		String json = dataBundle.getString("json");
		
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		// Only code 214 is handled; any other code just dismisses the dialog above.
		switch (requestCode)
		{
			case 214:
				CreditQuotaBean bean = ResponseParser.parseQuota(json);
				if (bean != null)
				{
					String stringMaxCredit = bean.getMaxCredit();
					String stringCreditValue = bean.getCreditValue();
					String creditsScore = bean.getCreditScore();

					// When the score field is null or empty, creditScore keeps its earlier value,
					// which is 0 on the first load.
					if (creditsScore != null && creditsScore != "" && !creditsScore.equals("null") && creditsScore.length() > 0)
					{
						creditScore = Integer.parseInt(creditsScore);
					}

					creditValue = Double.parseDouble(stringCreditValue);
					// DecimalFormat("0") rounds half-even to a whole number before parsing: a
					// value of "250.6" shows as 251, and a max of "1000.0" shows as 1000.
					int intCreditValue = Integer.parseInt(new DecimalFormat("0").format(creditValue));
					maxCredit = Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(stringMaxCredit)));

					maxText.setText("" + maxCredit);
					progressText.setText("" + intCreditValue);

					// Share of the maximum out of 100: with max 1000 and value 250.6, 100/1000 ×
					// 250.6 = 25.06, which truncates to 25.
					int currentProgress = (int) ((100 / (double) maxCredit) * creditValue);
					progressBar.setProgress(currentProgress);
				}

				break;

		}

	}

	@Override
	public void onClick(View v)
	{

		// The tab buttons map to indices 0 to 4 in tab-array order. The question mark shows a
		// fixed hint dialog, and back finishes through the base class's activityStack.
		switch (v.getId())
		{
			case R.id.new_img_ques:// 小问号
				DialogHelper.showTitledMessage(activity, "提示", "小伙伴们,完成身份认证、联系人信息认证,通过审核后,最高可获得1000元信用额度哦!", null);
				break;
			case R.id.new_bt_idcard://身份认证
				selectTab(0);
				break;

			case R.id.new_bt_contact://联系人信息
				selectTab(1);
				break;

			case R.id.new_bt_email://email认证
				selectTab(2);
				break;

			case R.id.new_bt_credit://信用卡认证
				selectTab(3);
				break;

			case R.id.new_bt_shopping://购物参考
				selectTab(4);
				break;

			case R.id.new_id_bar_bt_back:// 返回
				activityStack.finishActivity(activity);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_attestation);
		// Injection must follow setContentView so the annotated views exist, and must precede
		// bindListeners and initView, which both use them.
		ViewUtils.inject(activity);
		bindListeners();// 事件绑定监听器
		initView();

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Refetches the quota each time the activity returns to the front, so figures that changed
		// while another screen was on top are shown again.
		loadCreditQuota();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (creditValue <= 0)
		{
			return;
		}
		// The bar's pixel width is only known once layout has run, which is why the label is
		// placed on a focus change and not in onCreate.
		int totalWidth = progressBar.getRight() - progressBar.getLeft();
		if (maxCredit > 0)
		{		
				// The offset grows with the credit share: a 600-pixel bar with a value of 250 out
				// of 1000 gives 150. When the value exceeds the max, or the max exceeds 1000, the
				// label is pinned at the full width instead.
				int currentWidth = (int) (totalWidth * Double.valueOf(creditValue / maxCredit));
				if (creditValue <= maxCredit && maxCredit <= 1000)
				{
						LayoutMarginHelper.setLeftMargin(progressText, currentWidth);
				}
				else
				{
					LayoutMarginHelper.setLeftMargin(progressText, totalWidth);
				}
		}
	}
}
