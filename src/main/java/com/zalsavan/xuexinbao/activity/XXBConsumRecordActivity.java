/*
 * Shows the user's consumption records in a pull-to-refresh list, with a share entry once a share
 * link has been fetched. onCreate registers the WeChat share helper, binds views and listeners,
 * then initViewState sets the header and loads the records. Each records reply refills the list,
 * ends the refresh animations and then asks for the share link. The share reply, under request
 * code 214, builds the share dialog, shows the red-box button and may start an image-load thread.
 * The "solo" intent extra swaps the back button for a finish button and lets the share dialog pop
 * up on its own once.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.ConsumeDetailAdapter;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.utils.share.WeChatShareHelper;
import com.zalsavan.xuexinbao.view.PullToRefreshListener;
import com.zalsavan.xuexinbao.view.PullToRefreshView;
import com.zalsavan.xuexinbao.view.share.ActionPopup;
import com.zalsavan.xuexinbao.view.share.ShareDialog;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBConsumRecordActivity extends XXBBaseActivity implements PullToRefreshListener
{
	private Button backButton;
	private ImageView addButton;
	private TextView titleView;
	private TextView emptyTextView;
	private ListView recordListView;
	private LoadingDialog progressDialog;
	private PullToRefreshView refreshView;
	private Button finishButton;
	private ShareDialog shareDialog;
	ImageView shareRedBox;
	ActionPopup sharePopup;
	ShareInfo shareInfo;
	WeChatShareHelper shareHelper;
	XXBConsumRecordActivity self = this;
	/**
	 * Counts automatic pop-ups of the share dialog; the solo check in onDataLoaded reads and bumps
	 * it.
	 */
	int shareShowCount = 0;

	/**
	 * Handler bound to this activity, created along with the instance.
	 */
	Handler handler = new ConsumRecordImageHandler(this);

	Bitmap cachedBitmap = null;

	private void initViewState()
	{
		addButton.setVisibility(View.GONE);
		setClickListeners(backButton);
		titleView.setText(R.string.title_consume_record);
		emptyTextView.setVisibility(View.GONE);

		// When launched with solo set, the back arrow is hidden and the finish button becomes the
		// way out.
		if(getIntent().getBooleanExtra("solo", false))
		{
			backButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
		}
		else
		{
			backButton.setVisibility(View.VISIBLE);
			finishButton.setVisibility(View.GONE);
		}
		loadConsumption();
	}

	// 获取分享链接
	private void requestShareUrl()
	{
		// Always sends type "1" with the stored user id. This runs after every records reply and
		// on every onResume, so the share dialog can be rebuilt several times.
		HashMap<String, String> params = new HashMap<String, String>();
		String id = PrefsUtils.getUserId(this);
		params.put("userid", id);
		params.put("type", "1");
		request(214, "https://www.service.example/apiv2/user/getredshareurl", postMethod, params);
	}

	private void loadConsumption()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		String id = PrefsUtils.getUserId(XXBConsumRecordActivity.this);
		params.put("userid", id);
		request(RequestCodes.CONSUMPTION_RECORDS, "https://www.service.example/apiv2/merchant/showconsumption", postMethod, params);
		// Shown after the request is queued, and dismissed by either the reply handler or
		// onNetworkError.
		progressDialog.show();
	}

	private void initViews()
	{
		shareRedBox = (ImageView)findViewById(R.id.new_id_share_red_box);
		shareRedBox.setOnClickListener(this);

		addButton = (ImageView)findViewById(R.id.app_add);
		backButton = (Button)findViewById(R.id.app_back);
		emptyTextView = (TextView)findViewById(R.id.xiaofeiText);
		titleView = (TextView)findViewById(R.id.app_center);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
		refreshView = (PullToRefreshView)findViewById(R.id.pullToRefreshView1);
		recordListView = (ListView)findViewById(R.id.consumerlistview);
		finishButton = (Button)findViewById(R.id.finishbutton);
		finishButton.setOnClickListener(new ConsumRecordFinishClickListener(this));
		// Header pull events come back to this activity through onRefresh.
		refreshView.setOnHeaderRefreshListener(this);
		initListeners();
	}

	private void initListeners()
	{
		recordListView.setOnScrollListener(new ConsumRecordScrollListener(this));
		// The popup offers two share targets, each with its own listener bound to this activity.
		sharePopup = new ActionPopup(self).create();
		sharePopup.setFriendClickListener(new ConsumRecordShareClickListener(this));
		sharePopup.setFriendsQClickListener(new ConsumRecordShareAltClickListener(this));
	}

	@Override
	public void onNetworkError()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		emptyTextView.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle)
	{
		progressDialog.dismiss();
		String json = bundle.getString("json");
		// The return value is not used here.
		ResponseParser.parseErrorCode(json);
		if(RequestCodes.CONSUMPTION_RECORDS == requestCode)
		{
			ArrayList beans = ResponseParser.parseTransactionRecords(json);
			if(beans.size() == 0)
			{
				emptyTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyTextView.setVisibility(View.GONE);
			}
			// A new adapter is set even for an empty list, so rows from an earlier load are
			// cleared.
			ConsumeDetailAdapter adapter = new ConsumeDetailAdapter(this, beans);
			recordListView.setAdapter(adapter);

			// Both the header and footer refresh states are ended, whether the load came from
			// onCreate or from a pull.
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();

			// Chains the share-link request after the records load. On first open, the share
			// button therefore appears only after the records have arrived.
			requestShareUrl();
		}

		if(requestCode == 214)
		{
			shareInfo = ResponseParser.parseInviteShare(json);
			// A new dialog is created on every share reply, replacing the one the red-box button
			// opens.
			shareDialog = new ShareDialog(self).create();

			if(shareInfo != null)
			{
				shareRedBox.setVisibility(View.VISIBLE);

				String title = shareInfo.getTitle();
				String content = shareInfo.getContent();
				shareInfo.getUrl();
				shareInfo.getImageUrl();

				// Image loading runs on its own thread, and only when a non-empty image URL was
				// returned.
				if(shareInfo.getImageUrl() != null && shareInfo.getImageUrl().length() > 0)
				{
					new ConsumRecordImageLoadThread(this).start();
				}

				if(shareDialog != null)
				{
					shareDialog.setCode(title).setMsg(content).setSubmitClickListener(new ConsumRecordRefreshClickListener(this));

					// 单独打开时只自动弹出一次分享框
					if((getIntent().getBooleanExtra("solo", false)) && shareShowCount++ < 1)
					{
						// The post-increment makes this true only on the first pass. With 0 < 1 it
						// passes and sets the count to 1; after that, 1 < 1 fails for every later
						// share reply, including those started by onResume.
						shareDialog.show();
					}
				}
			}
			else
			{
				// No share info means no share entry is offered.
				shareRedBox.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshView view)
	{
		// Without a network, the header is closed at once rather than waiting for a reply.
		if(NetworkUtils.isNetworkAvailable(this))
		{
			loadConsumption();
		}
		else
		{
			refreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.app_back:
				activityStack.finishActivity(this);
				break;
			case R.id.new_id_share_red_box:
				if(shareDialog != null)
				{
					shareDialog.show();
				}
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumer);

		this.shareHelper = new WeChatShareHelper(this.self);
		this.shareHelper.registerApp();

		initViews();
		initViewState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			// Back also finishes the money-input screen when its static instance is set, then
			// finishes this one. Returning true consumes the key.
			if(XXBInputMoneyActivity.instance != null)
			{
				XXBInputMoneyActivity.instance.finish();
			}
			this.finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(XXBConsumRecordActivity.this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Fetches the share link again each time the screen comes to the front. On first open, the
		// records load in onCreate asks for it a second time.
		requestShareUrl();
	}

}
