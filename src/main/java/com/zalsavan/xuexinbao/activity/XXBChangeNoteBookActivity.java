/*
 * Edits an existing note. onCreate takes the note id and text from the intent, binds the views,
 * fills the editor and records the trimmed original text. Save posts the trimmed text with the
 * note id and user id; a result code of 0 in the reply sets result 20 and finishes, and anything
 * else shows a failure toast. The title-bar back button and the hardware back key both go through
 * handleBack. handleBack asks whether to save only when the trimmed text differs from the
 * original, and otherwise closes at once.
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

public class XXBChangeNoteBookActivity extends XXBBaseActivity 
{

	XXBChangeNoteBookActivity self = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jishi);  // 设置布局显示
        Intent afterIntent = getIntent();
		noteId = afterIntent.getStringExtra("noteid");
		content = afterIntent.getStringExtra("content");
		// bindViews must come first, because setupViews uses the views and the dialog it creates.
		bindViews();
        setupViews();
    } 

    private String noteId;
    private String content;
	private void setupViews() 
	{
		addButton.setVisibility(View.GONE);
		saveText.setVisibility(View.VISIBLE);
		// 设置标题
		titleText.setText(R.string.title_notepad);
		
	
		setClickListeners(backButton,saveText,clearButton);
		
		// If the "content" extra is missing, setText(null) leaves the editor empty.
		contentEdit.setText(content);
		//记事本内容光标出现在最后
		contentEdit.setSelection(contentEdit.getText().length());
		//保存源记事本内容
		originalContent= contentEdit.getText().toString().trim();
		
	}
	private TextView  saveText;
	private TextView titleText;
	private ImageView addButton;
	private Button backButton;
	private ImageButton  clearButton;
	private EditText  contentEdit;
	private LoadingDialog  loadingDialog; 
	private void bindViews() 
	{
		saveText = (TextView) findViewById(R.id.app_baocun);
		titleText = (TextView) findViewById(R.id.app_center);
		addButton = (ImageView) findViewById(R.id.app_add);
		backButton = (Button) findViewById(R.id.app_back);
		clearButton = (ImageButton) findViewById(R.id.addjishi_x);
		contentEdit = (EditText) findViewById(R.id.editContent);
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("数据上传中");

	}
	
	private String originalContent;
	private void handleBack(){//编辑记事本内容时按下返回
	
		String  etContent = contentEdit.getText().toString().trim();
		// Both sides are trimmed before comparing.
		if(!etContent.equals(originalContent)){
    		
    		final AlertDialogBuilder builder = new AlertDialogBuilder(
    				XXBChangeNoteBookActivity.this).builder();
    		builder.setTitle("提示");
    		builder.setMsg("您更改了内容,是否保存?");
    		// The dialog cannot be dismissed by tapping outside, so the user must choose cancel or
    		// save.
    		builder.setCancelable(false);
    		builder.setNegativeButton("取消",
    				new ChangeNoteBookShareClickListener(XXBChangeNoteBookActivity.this))
    				    .setPositiveButton("保存",
    				new ChangeNoteBookActionClickListener(XXBChangeNoteBookActivity.this))
    				    .show();
		}else{
			AppManager.getInstance().finishActivity(self);
		}
	}
	
	final void  saveNote(){
		
		String  content = contentEdit.getText().toString().trim();
		// Text that is empty after trimming, including whitespace-only text, gets a toast and no
		// request.
		if (!TextUtils.isEmpty(content)) {
			Map<String, String> noteMap = new HashMap<String, String>();
			noteMap.put("content", content);				// 内容
			noteMap.put("noteid", noteId);				// 记事本id
			noteMap.put("userid", PrefsUtils.getUserId(this)); 
			request(RequestCodes.UPDATE_NOTE, "https://www.service.example/apiv2/note/updatenote", postMethod, noteMap);
			loadingDialog.show();
			
		} else {
			ToastUtils.showToast(XXBChangeNoteBookActivity.this, "内容为空不能保存");
		}
	}
	@Override
	public void onNetworkError() {
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		ToastUtils.showToastRes(getApplicationContext(),
				R.string.prompt_no_network);
	}
	
	@Override
	public void onDataLoaded(int requestCode, Bundle bundle) {

		loadingDialog.dismiss();
		String json = bundle.getString("json");
		// Every reply is handled this way whatever its request code; this activity sends only
		// UPDATE_NOTE.
		if (ResponseParser.parseResultCode(this, json) == 0) {
			// Result code 20 tells the caller that the note changed.
			setResult(20, new Intent(this, XXBNoteBookActivity.class));
			AppManager.getInstance().finishActivity(this);
		} else {
			ToastUtils.showToastRes(this, R.string.prompt_save_failure);
		}
	}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.app_baocun:		// 保存记事本
			 saveNote();
			 // The event is recorded after saveNote whether or not a request went out.
			 recordEvent(self, "200007", "记事本修改界面：保存", 1);

			break;
		case R.id.app_back:		
			
			handleBack();
			recordEvent(self, "100016", "点击记事本修改界面的返回", 1);

			break;
		case R.id.addjishi_x:		//清除全部编辑文字
			
			// Clearing does not save. A later back press then prompts unless the original was also
			// empty.
			contentEdit.setText("");
			recordEvent(self, "200008", "记事本修改界面：清除", 1);

			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first key-down event is handled, so holding back does not reopen the dialog.
		// Returning true keeps the default back action from closing the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onPause() {  
        super.onPause();  
        //友盟统计
        MobclickAgent.onPause(this);
    }  
   
    /**函数功能:友盟统计
     */
    @Override  
    public void onResume() {  
        super.onResume();  
       //友盟统计
        MobclickAgent.onResume(this);
    } 

}
