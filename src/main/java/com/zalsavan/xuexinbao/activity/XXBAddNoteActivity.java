/*
 * Lets the user write one note and post it to the note-update endpoint; on a zero result code it
 * returns result 20 to the caller and closes. Back, from the title bar or the hardware key, goes
 * through handleBack, which offers to save when text is present. Saving shows a loading dialog,
 * and onDataLoaded or onNetworkError dismisses it.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.AlertDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
* @Title: XXBAddNoteActivity.java
* @Package com.zalsavan.xuexinbao.activity
* @Description: 记事本页面
*/
public class XXBAddNoteActivity extends XXBBaseActivity {
	private Button backButton;
	private ImageView addButton;
	private TextView titleText;
	private TextView saveText;
	private ImageButton clearButton;
	private EditText contentEdit;
	/**
	 * A second reference to this activity, used for the exit dialog, closing and recordEvent.
	 */
	XXBAddNoteActivity activity = this;
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_jishi);
		// initViews must come first, because setupTitleBar uses the views it finds.
		initViews();
		setupTitleBar();
	}

	private void setupTitleBar() {
		addButton.setVisibility(View.GONE);
		saveText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.title_notepad);
		setClickListeners(backButton, saveText, clearButton);
	}

	private void initViews() 
	{
		saveText = (TextView) findViewById(R.id.app_baocun);
		titleText = (TextView) findViewById(R.id.app_center);
		addButton = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		clearButton = (ImageButton) findViewById(R.id.addjishi_x);
		contentEdit = (EditText) findViewById(R.id.editContent);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("正在保存");
	}

	@Override
	public void onNetworkError() 
	{
		if ((this.progressDialog != null) &&(this.progressDialog.isShowing())) 
		{
			this.progressDialog.dismiss();
		}
		ToastUtils.showToastRes(this.getApplicationContext(),
				R.string.prompt_no_network);
	}

	/**
	 * Only UPDATE_NOTE is sent from this screen, so the code is not checked. A zero result returns
	 * result 20 with an intent naming XXBNoteBookActivity and then closes; any other result keeps
	 * the text and shows a toast.
	 */
	@Override
	public void onDataLoaded(int code, Bundle bundle) 
	{
		progressDialog.dismiss();
		String jsonData = bundle.getString("json");
		int statusResult = ResponseParser.parseResultCode(this,jsonData);
		if (statusResult == 0) 
		{
			Intent intent = new Intent();
			intent.setClass(this, XXBNoteBookActivity.class);
			setResult(20, intent);
			AppManager.getInstance().finishActivity(this);
		} 
		else 
		{
			ToastUtils.showToastRes(this, R.string.prompt_save_failure);
		}
	}

	/**
	 * Closes at once when the trimmed text is empty; otherwise it shows a save-or-cancel dialog.
	 */
	private void handleBack() {
		String content = contentEdit.getText().toString().trim();

		if (!TextUtils.isEmpty(content)) {
			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
					activity).builder();
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMsg("您有内容尚未保存,是否保存?");
			// Not cancelable, so the dialog ends only through cancel or save; both listeners get
			// this activity.
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setNegativeButton("取消",
					new AddNoteBackClickListener(this)).setPositiveButton(
					"保存", new AddNoteSaveClickListener(this)).show();
		} else {
			AppManager.getInstance().finishActivity(activity);
		}
	}

	final void saveNote() {

		String content = contentEdit.getText().toString().trim();

		// Empty or whitespace-only text is refused with a toast, and nothing is sent.
		if (!TextUtils.isEmpty(content)) 
		{
			Map<String, String> postData = new HashMap<String, String>();
			postData.put("content", content);
			postData.put("noteid", "0");
			String userId = PrefsUtils.getUserId(this);
			postData.put("userid", userId);
			requestWithDialog(RequestCodes.UPDATE_NOTE, "https://www.service.example/apiv2/note/updatenote", postMethod,
					postData, progressDialog);
			// The dialog is shown after the request is queued and closed by either callback.
			progressDialog.show();
		} else 
		{
			ToastUtils.showToast(this, "内容为空不能保存");
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		// Each action is followed by a recordEvent call with its own event id; back is logged even
		// when the exit dialog is shown.
		case R.id.app_back:
			handleBack();
			recordEvent(activity, "100016", "添加记事界面 返回按钮", 1);
			break;
		case R.id.app_baocun:
			saveNote();
			recordEvent(activity, "200007", "添加记事界面 保存", 1);
			break;
		case R.id.addjishi_x:
			// Clearing empties the editor without asking and sends nothing.
			contentEdit.setText("");
			recordEvent(activity, "200008", "添加记事界面 清除", 1);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first back-key event goes to handleBack and is consumed; repeats from a held
		// key, and all other keys, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so each visible period of this screen is reported.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
