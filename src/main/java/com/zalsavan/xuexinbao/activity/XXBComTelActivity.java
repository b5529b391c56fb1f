/*
 * Shows the school phone list for the signed-in user. When that list comes back empty, it shows a
 * message and an action link chosen from the account state instead. onCreate reads the stored
 * audit status and binds the views, then loadData sends two POST requests with the same user id.
 * Both replies return through onDataLoaded, which tells them apart by request code. The user-state
 * reply only records errorCode, and the phone-list reply reads that field to pick its empty
 * screen, so the message shown depends on the user-state reply having arrived first.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.adapter.TelAdapter;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBComTelActivity extends XXBBaseActivity
{
	private Button backButton;
	private ImageView addButton;
	private TextView titleView;
	private TextView phoneTextView;
	private TextView actionTextView;
	private TextView reviewTextView;
	private ListView userListView;
	private LinearLayout noDataLayout;
	private LoadingDialog progressDialog;
	/**
	 * Audit status read from preferences in onCreate. Only the values 0, 1 and 2 change the empty
	 * screen for error codes 40007 and 40017; any other value leaves the views as they already
	 * were.
	 */
	private int auditStatus;
	/**
	 * Error number from the last user-state reply. It stays 0 until that reply arrives, so a
	 * phone-list reply handled before it falls through to the no-records branch.
	 */
	private int errorCode;

	/**
	 * Both requests share one params map and one progress dialog. The dialog is shown once, and
	 * whichever reply arrives first dismisses it.
	 */
	private void loadData()
	{
		setClickListeners(backButton);

		titleView.setText(R.string.title_comtel);
		addButton.setVisibility(View.GONE);

		HashMap<String, String> params = new HashMap<String, String>();
		String id = PrefsUtils.getUserId(XXBComTelActivity.this);
		params.put("userid", id);
		request(RequestCodes.SCHOOL_TEL, "https://www.service.example/apiv2/schooltel/showschooltel", postMethod, params);
		request(RequestCodes.USER_STATE, "https://www.service.example/apiv2/user/getuserstate", postMethod, params);
		progressDialog.show();
	}

	private void initViews()
	{
		userListView = (ListView)findViewById(R.id.teluser);
		backButton = (Button)findViewById(R.id.app_back);
		titleView = (TextView)findViewById(R.id.app_center);
		phoneTextView = (TextView)findViewById(R.id.phoneText);
		addButton = (ImageView)findViewById(R.id.app_add);
		actionTextView = (TextView)findViewById(R.id.phoneText1);
		noDataLayout = (LinearLayout)findViewById(R.id.linear_no);
		reviewTextView = (TextView)findViewById(R.id.shenqingshenheText);
		progressDialog=new LoadingDialog(this);
		progressDialog.setMessage("正在加载");
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.app_back:
				AppManager.getInstance().finishActivity(XXBComTelActivity.this);
				recordEvent(XXBComTelActivity.this, "100016", "常用电话界面返回按钮", 1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changyong_tel);

		// Read before loadData so the audit status is already set by the time any reply is
		// handled.
		auditStatus = PrefsUtils.getAuditStatus(XXBComTelActivity.this);
		// Must run first, because loadData writes to the title view and shows the dialog created
		// here.
		initViews();
		loadData();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(XXBComTelActivity.this);
	}

	@Override
	public void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onNetworkError()
	{
		// Hides every empty-state view so no stale message stays on screen after a failed request;
		// the list adapter is left as it was.
		if(progressDialog!=null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		phoneTextView.setVisibility(View.GONE);
		actionTextView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		reviewTextView.setVisibility(View.GONE);
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle)
	{
		progressDialog.dismiss();
		String json=bundle.getString("json");
		if(RequestCodes.USER_STATE==requestCode)
		{
			// Only this reply sets errorCode. Any non-zero errno falls through, and this reply's
			// JSON is also parsed as a phone list; if that list is empty, the screen for that
			// error is shown.
			errorCode=ResponseParser.parseErrnoInt(json);
			// 信用用户：状态回复不带电话列表，不动已显示的列表
			if(errorCode==0) return;
		}
		// Reached by the phone-list reply and by a user-state reply with a non-zero errno. The
		// list built here always replaces the adapter at the end, even when empty, so an empty
		// reply clears rows shown earlier.
		ArrayList telList=ResponseParser.parseTeleAddresses(this, json);
		if(telList.size()==0)
		{

			// Each branch below fills the same four views. The branches differ only in the link
			// text, the click listener attached, and whether the under-review note replaces the
			// link.
			if(errorCode==40019)
			{
				noDataLayout.setVisibility(View.VISIBLE);
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText("抱歉，您还不是信用用户");
				actionTextView.setVisibility(View.VISIBLE);
				actionTextView.setText("申请认证");
				actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				actionTextView.setOnClickListener(new ComTelAttestationClickListener(this));
				reviewTextView.setVisibility(View.GONE);
			}
			else if(errorCode==40006)
			{
				noDataLayout.setVisibility(View.VISIBLE);
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText("抱歉，您还不是信用用户");
				actionTextView.setVisibility(View.VISIBLE);
				actionTextView.setText("重新认证");
				actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				actionTextView.setOnClickListener(new ComTelAttestationRetryClickListener(this));
				reviewTextView.setVisibility(View.GONE);
			}

			else if(errorCode==40005)
			{
				noDataLayout.setVisibility(View.VISIBLE);
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText("抱歉，您还不是信用用户");
				actionTextView.setVisibility(View.GONE);
				reviewTextView.setVisibility(View.VISIBLE);
				reviewTextView.setText("申请审核中···");

			}
			else if(errorCode==40007)
			{
				// For this code the audit status picks the screen: 0 offers the apply link, 1
				// shows the under-review note, and 2 offers the retry link.
				if(auditStatus==0)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.VISIBLE);
					actionTextView.setText("申请认证");
					actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					actionTextView.setOnClickListener(new ComTelAttestationCheckClickListener(this));
					reviewTextView.setVisibility(View.GONE);
				}
				else if(auditStatus==1)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.GONE);
					reviewTextView.setVisibility(View.VISIBLE);
					reviewTextView.setText("申请审核中···");
				}
				else if(auditStatus==2)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.VISIBLE);
					actionTextView.setText("重新认证");
					actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					actionTextView.setOnClickListener(new ComTelAttestationStartClickListener(this));
					reviewTextView.setVisibility(View.GONE);
				}
			}
			else if(errorCode==40017)
			{
				// Same three-way split on audit status as the branch above, but with different
				// click listeners for the 0 and 2 cases.
				if(auditStatus==0)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.VISIBLE);
					actionTextView.setText("申请认证");
					actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					actionTextView.setOnClickListener(new ComTelAttestationOpenClickListener(this));
					reviewTextView.setVisibility(View.GONE);
				}
				else if(auditStatus==1)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.GONE);
					reviewTextView.setVisibility(View.VISIBLE);
					reviewTextView.setText("申请审核中···");
				}
				else if(auditStatus==2)
				{
					noDataLayout.setVisibility(View.VISIBLE);
					phoneTextView.setVisibility(View.VISIBLE);
					phoneTextView.setText("抱歉，您还不是信用用户");
					actionTextView.setVisibility(View.VISIBLE);
					actionTextView.setText("重新认证");
					actionTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					actionTextView.setOnClickListener(new ComTelAttestationNextClickListener(this));
					reviewTextView.setVisibility(View.GONE);
				}
			}
			else
			{
				// Fallback for any other error number, including 0 when no user-state reply has
				// set it yet. It shows plain no-records text with no link.
				noDataLayout.setVisibility(View.VISIBLE);
				phoneTextView.setVisibility(View.VISIBLE);
				actionTextView.setVisibility(View.GONE);
				reviewTextView.setVisibility(View.GONE);
				phoneTextView.setText("暂无记录");
			}
		}
		else
		{
			// A non-empty list hides all empty-state views so that only the list shows.
			phoneTextView.setVisibility(View.GONE);
			actionTextView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			reviewTextView.setVisibility(View.GONE);
		}
		// Runs for every reply that gets past the early return, so the list view always shows the
		// most recently parsed list.
		TelAdapter adapter=new TelAdapter(XXBComTelActivity.this, telList);
		userListView.setAdapter(adapter);
	}
}
