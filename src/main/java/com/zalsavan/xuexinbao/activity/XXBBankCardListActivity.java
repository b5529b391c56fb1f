/*
 * Lists the user's bank cards and deletes them by slide action. setupList creates the adapter and
 * loads the list, and onStart loads it again every time the screen becomes visible, including
 * after adding a card. A tap on a row's holder view posts a delete for that card and remembers its
 * position. On errno 0, onDataLoaded removes that index from the local list; any other errno goes
 * through onDeleteFailed. onViewClick keeps at most one BankSlideView open.
 */
package com.zalsavan.xuexinbao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.BankCard3;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.DialogHelper;
import com.zalsavan.xuexinbao.utils.Logger;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.BankSlideView;
import com.zalsavan.xuexinbao.view.OnViewClickListener;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XXBBankCardListActivity extends XXBBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, OnViewClickListener {

	private Button backButton;
	private ImageView addButton;
	private TextView titleText;
	private TextView emptyText;
	private ListView bankListView;
	private BankSlideView openSlide;
	/**
	 * Replaced by the parser's result on every list response, so the adapter and this field must
	 * be kept in step through setCards.
	 */
	private ArrayList bankCards;
	private BankCardListAdapter adapter;
	private LoadingDialog loadingDialog;
	private Dialog dialog = null;
	/**
	 * The index of the card whose delete request is pending, read when the delete response
	 * arrives.
	 */
	private int selectedPosition;
	private boolean deleting = false;

	/**
	 * 删除银行卡
	 * 
	 * @param bankCardId
	 */
	private void deleteCard(String bankCardId) {
		Map parameters = new HashMap();
		parameters.put("userid",
				PrefsUtils.getUserId(getApplicationContext()));
		parameters.put("delbcid", bankCardId);
		// Uses the same endpoint as the list load. The delbcid parameter and the BANK_CARD_DELETE
		// request code tell the two apart.
		request(RequestCodes.BANK_CARD_DELETE,
				"https://www.xuexinbao.cn/apiv2/user/showbankcardlist",
				postMethod, parameters);
		loadingDialog.show();
	}

	/**
	 * 删除银行卡失败
	 * 
	 * @param reason
	 */
	private void onDeleteFailed(String reason) {
		DialogHelper.showMessage(this, reason);
		// The slide is reset before notifying, so the row redraws closed with the card still
		// present.
		adapter.resetSlide();
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		// Only deleteCard shows this dialog; list loads run without it.
		loadingDialog.setMessage("正在删除");
		emptyText = (TextView) findViewById(R.id.yinhangText);
		backButton = (Button) findViewById(R.id.app_back);
		addButton = (ImageView) findViewById(R.id.app_add);
		titleText = (TextView) findViewById(R.id.app_center);
		bankListView = (ListView) findViewById(R.id.bankList);
		bankCards = new ArrayList();
	}

	private void setupList() {
		setClickListeners(backButton, addButton);
		titleText.setText(R.string.title_bank_my);

		adapter = new BankCardListAdapter(this, this, bankCards);
		bankListView.setAdapter(adapter);
		loadBankCards();
	}

	/**
	 * 加载银行卡列表
	 */
	private void loadBankCards() {
		Map parameters = new HashMap();
		parameters.put("userid",
				PrefsUtils.getUserId(getApplicationContext()));
		request(RequestCodes.BANK_CARD_LIST,
				"https://www.xuexinbao.cn/apiv2/user/showbankcardlist",
				postMethod, parameters);
	}

	@Override
	public void onNetworkError() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		emptyText.setVisibility(View.GONE);

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		// Dismissed for every response, whichever request produced it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		String json = data.getString("json");
		if (RequestCodes.BANK_CARD_LIST == requestCode) {
			// The result is used without a null check, so the parser must always return a list.
			bankCards = ResponseParser.parseBankList(json);
			if (bankCards.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}

			adapter.setCards(bankCards);
			adapter.notifyDataSetChanged();
		} else if (RequestCodes.BANK_CARD_DELETE == requestCode) {
			int errorCode = ResponseParser.parseErrorCode(json);
			Logger.verbose("test", json);
			String detail = ResponseParser.parseErrorMessage(json);
			if (errorCode == 0) {
				// Guards the remove. For example, with 3 cards and selectedPosition 2, index 2 is
				// removed and 2 cards remain.
				if (selectedPosition >= 0 && bankCards.size() > 0) {
					bankCards.remove(selectedPosition);
					adapter.setCards(bankCards);
					adapter.notifyDataSetChanged();
				}
				if (bankCards.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
				} else {
					emptyText.setVisibility(View.GONE);
				}
				adapter.setCards(bankCards);
				adapter.notifyDataSetChanged();
			} else if (errorCode == 80014) {
				onDeleteFailed(detail);
			} else if (errorCode == 80010) {
				onDeleteFailed(detail);
			} else {
				onDeleteFailed(detail);
			}
		}
	}

	@Override
	public void onViewClick(View view, int position) {
		// Closing the previous slide first keeps only one row open. Only a call with position 2
		// records the view as the open slide.
		if (openSlide != null && openSlide != view) {
			openSlide.close();
		}
		if (position == 2) {
			openSlide = (BankSlideView) view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back:
			AppManager.getInstance()
					.finishActivity(XXBBankCardListActivity.this);
			recordEvent(XXBBankCardListActivity.this, "100016", "我的银行卡界面点击返回", 1);
			break;
		case R.id.app_add:
			Intent intent = new Intent(XXBBankCardListActivity.this,
					XXBAddBankCardActivity.class);
			// No result handling is needed, because onStart reloads the list when this screen
			// becomes visible again.
			startActivityForResult(intent, 100);
			recordEvent(XXBBankCardListActivity.this, "100059", "点击我的添加银行卡", 1);
			break;
		case R.id.holder:
			// The position comes from the row that contains the holder. -1 means the view is not
			// in the list, and then no request is sent.
			int position = bankListView.getPositionForView(v);
			if (position != -1) {
				String bankCardId = ((BankCard3) bankCards.get(position)).getCardId();
				deleteCard(bankCardId);
				selectedPosition = position;
			}
			recordEvent(XXBBankCardListActivity.this, "100058", "点击我的删除银行卡", 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		initViews();
		setupList();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(XXBBankCardListActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(XXBBankCardListActivity.this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Together with the load in setupList, a fresh start issues two list requests, one from
		// onCreate and one from onStart.
		loadBankCards();
	}
}
