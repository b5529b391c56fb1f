/*
 * Shows one merchant's detail page. onCreate inflates a list header holding the banner,
 * description, rating, contact and badge views, and adds it to the list. It then reads the
 * merchant id from the launching intent and posts a detail request while a loading dialog shows.
 * The base class later calls onDataLoaded with the JSON reply, which is parsed into a
 * MerchantDetail that fills the header, banner and activity list and decides whether the pay
 * button stays visible. onClick reads that stored detail, so paying relies on a successful load
 * having set merchantDetail.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.ImageTextAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.MerchantDetail;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.imagscroll.MyImgScroll;
import com.zalsavan.xuexinbao.utils.ResponseCodeHandler;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家详情
 *
 */
public class XXBMerchantDetailActivity extends XXBBaseActivity {
	private  ListView listView;
	private ImageTextAdapter adapter;
	private LinearLayout timeLayout;
	private LoadingDialog progressDialog;
	private TextView titleView;
	private ImageView addImage;
	private MyImgScroll imageScroll;
	/**
	 * Raw list of banner ImageViews, built in onDataLoaded and handed to imageScroll; it is only
	 * appended to, so it is created once in onCreate.
	 */
	private ArrayList imageViews;
	private Button payButton;
	private Button backButton;
	private ImageView logoImage;//商家的logo图片
	private TextView descriptionView;//商家的描述
	private String merchantId;//商家的id
	private int index=0;
	/**
	 * Self reference used where an inner context would make this ambiguous, such as finishing the
	 * activity and recording events.
	 */
	private XXBMerchantDetailActivity activity = this;
	private ImageView goldImage;
	private ImageView cashbackImage;
	private RatingBar ratingBar;
	private MerchantDetail merchantDetail;
	private TextView perPersonView;
	/**
	 * Banner sizing values computed in onCreate; see the worked example there.
	 */
	private double screenWidth;
	private double halfWidth;
	private double imageHeight;
	private TextView telView;
	private TextView addressView;
	private TextView bannerText;
	/**
	 * Runs after onCreate has bound the header views, because it needs headerView for timeLayout.
	 * The "0" default is replaced right afterwards by the intent extra.
	 */
	private void initViews(View headerView){
		merchantId="0";

		logoImage=(ImageView) findViewById(R.id.businessDetail_logo);//商家的logo
		payButton=(Button) findViewById(R.id.fukuan_button);
		backButton=(Button) findViewById(R.id.app_back);
		addImage=(ImageView) findViewById(R.id.app_add);
		titleView=(TextView) findViewById(R.id.app_center);
		timeLayout=(LinearLayout) headerView.findViewById(R.id.show_time);
		//显示加载进度
		progressDialog=new LoadingDialog(XXBMerchantDetailActivity.this);
		progressDialog.setMessage("正在加载");
	}
	/**
	 * The reply arrives asynchronously in onDataLoaded under MERCHANT_DETAIL, which also dismisses
	 * the dialog shown here.
	 */
	private void loadDetail(){//加载商家详情数据
		HashMap<String, String> parms=new HashMap<String, String>();
		parms.put("merchantid", merchantId);//商家id
		request(RequestCodes.MERCHANT_DETAIL, "https://www.merchantapp.example/apiv2/merchant/showmerchantdetail",
				postMethod, parms);
		progressDialog.show();
	}
	//初始化标题栏
	private void initTitleBar() {
		// Routes both title bar buttons to this activity's onClick.
		setClickListeners(backButton, payButton);
		addImage.setVisibility(View.GONE);
		titleView.setText(R.string.title_merchant_detail);
	}
	/**
	 * A failed detail request hides the pay button, because no merchantDetail exists for onClick
	 * to pay with.
	 */
	@Override
	public void onNetworkError() {
		if (progressDialog != null)
			progressDialog.dismiss();
		payButton.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(),
			R.string.prompt_no_network);
	}
	@Override
	public void onDataLoaded(int reqCode, Bundle bundle) {
		String json = bundle.getString("json");
		if (RequestCodes.MERCHANT_DETAIL == reqCode) {
			// If parsing yields null, none of the views change and only the loading dialog is
			// dismissed at the end.
			merchantDetail=ResponseParser.parseMerchantDetail(json);//解析商家详情数据
			if (merchantDetail!=null) {
				// Each optional field is skipped both when it is Java null and when the reply
				// carries the text "null", so placeholder text in the layout is kept.
				if(merchantDetail.getDescription()!=null && !merchantDetail.getDescription().equals("null")){//解析描述
					descriptionView.setText(merchantDetail.getDescription());
				}
				if (merchantDetail.getPerCapita()!=null && !merchantDetail.getPerCapita().equals("null")) {//解析人均消费
					perPersonView.setText(merchantDetail.getPerCapita()+"元");
				}
				if (merchantDetail.getGoldFlag()!=null && !merchantDetail.getGoldFlag().equals("null")) {//金牌商家
					// Flags other than "0" or "1" leave the badge image as the layout defines it.
					if (merchantDetail.getGoldFlag().equals("0")) {
						goldImage.setImageResource(R.drawable.jinpaishangjia_default);
					}else if (merchantDetail.getGoldFlag().equals("1")) {
						goldImage.setImageResource(R.drawable.jinpaishangjia);
					}
				}
				if (merchantDetail.getCashbackFlag()!=null && !merchantDetail.getCashbackFlag().equals("null")) {//返现标志是否显示
					if (merchantDetail.getCashbackFlag().equals("0")) {
						cashbackImage.setImageResource(R.drawable.fanxian_merchant_default);
					}else if (merchantDetail.getCashbackFlag().equals("1")) {
						cashbackImage.setImageResource(R.drawable.fanxian_merchant);
					}
				}
				if (merchantDetail.getScore()!=null && !merchantDetail.getScore().equals("null")) {//商家的星级
					double score = Double.parseDouble(merchantDetail.getScore());			
					// The score is divided by 20 to get stars, e.g. a score of 90 gives 4.5 on the
					// rating bar.
					double rating = score / 20;
					ratingBar.setRating((float) rating);//更改星星的多少
				}
				if (merchantDetail.getAddress()!=null && !merchantDetail.getAddress().equals("null")) {//商家的地址
					addressView.setText("商家地址："+merchantDetail.getAddress());
				}
				if (merchantDetail.getTel()!=null && !merchantDetail.getTel().equals("null")) {//商家的电话
					telView.setText("商家电话："+merchantDetail.getTel());
				}
				// One ImageView per URL; images are fetched asynchronously by ImageLoader and
				// cropped to fill the banner.
				String[] imageArrays = merchantDetail.getImageUrls();//商家的轮播图
				for (int i = 0; i < imageArrays.length; i++) {
					ImageView view=new ImageView(this);
					ImageLoader.getInstance().displayImage(imageArrays[i], view);//显示商家的图片
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(view);//添加到集合中展示
				}
				// With no images the banner caption is hidden and the scroller is never started;
				// otherwise it rotates every 4000 ms with bannerText as its indicator.
				if(imageViews.size() < 1){
					bannerText.setVisibility(View.GONE);
				}else{
					imageScroll.initWithTextIndicator(this, imageViews, null, 4000,bannerText);
				}
				List list=merchantDetail.getImageTextList();
				adapter=new ImageTextAdapter(XXBMerchantDetailActivity.this, list);//商家活动
				// An empty activity list hides the time block but the adapter is still set, so the
				// header stays visible in the list.
				if(list.size()==0){
					timeLayout.setVisibility(View.GONE);
				}
				listView.setAdapter(adapter);
				// A pay status of "0" hides the pay button; any other value shows it.
				String status = merchantDetail.getPayStatus();
				if(status.equals("0")){
					payButton.setVisibility(View.GONE);
				}else{
					payButton.setVisibility(View.VISIBLE);
				}
			}			
		}
		// Runs for every request code, including replies whose parse failed.
		progressDialog.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back://返回
			AppManager.getInstance().finishActivity(activity);
			recordEvent(activity, "100016", "商户详情返回按钮", 1);
			break;
		case R.id.fukuan_button://付款
			// Opens the amount entry screen only when the shared error code from XXBMainActivity
			// passes checkResultContinue. The tap is recorded either way, with the description or
			// an empty string.
			if (ResponseCodeHandler.checkResultContinue(XXBMerchantDetailActivity.this, XXBMainActivity.errorCode)) {
				Intent intent=new Intent(XXBMerchantDetailActivity.this, XXBInputMoneyActivity.class);
				intent.putExtra("merchantid", merchantDetail.getMerchantId());//商家的id
				startActivity(intent);
			}
			recordEvent(activity, "100020", "商户详情确认付款按钮:"
					+ (merchantDetail.getDescription()==null?"":merchantDetail.getDescription()), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_details00);
		//listview展示商家图文信息
		listView=(ListView) findViewById(R.id.show_iamge_textInfo);
		//商家图文头部,里面有图片轮播,商家描述信息的控件
		View headerView = LayoutInflater.from(this).inflate(R.layout.image_text_head, null);
		imageViews=new ArrayList();
		imageScroll=(MyImgScroll) headerView.findViewById(R.id.myvp_businessDetail);
		bannerText = (TextView)headerView.findViewById(R.id.lunbo_tv);
		bannerText.setBackgroundResource(R.drawable.text_view_border);
		//文本描述(标语)
		descriptionView=(TextView) headerView.findViewById(R.id.businessDetails_text);
		perPersonView=(TextView) headerView.findViewById(R.id.consumptionperperson);
		goldImage=(ImageView) headerView.findViewById(R.id.jinpaishangjia_image);
		cashbackImage=(ImageView) headerView.findViewById(R.id.fanxian_merchant_image);
		ratingBar=(RatingBar) headerView.findViewById(R.id.ratingbar);
		telView=(TextView) headerView.findViewById(R.id.merchantDetail_tel);
		addressView=(TextView) headerView.findViewById(R.id.merchantDetail_address);
		// The header is added before any adapter is set, which ListView on older Android versions
		// requires.
		listView.addHeaderView(headerView);
		initViews(headerView);
		Intent intent=getIntent();
		// Overrides the "0" that initViews set; loadDetail below sends this value.
		merchantId=intent.getStringExtra("merchantid");//商家的id
		// 计算轮播图的高度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		halfWidth = screenWidth/2;
		imageHeight = halfWidth/3*2;//保持3:2
		initTitleBar();
		loadDetail();//初始化商家的详情
	}
	/**
	 * Pause and resume are forwarded to MobclickAgent so session statistics pair up.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//友盟统计
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计
	}
}
