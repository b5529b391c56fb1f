/*
 * Lists the user's notes. onCreate binds views, builds the adapter over an empty list and attaches
 * the item listeners, then posts the user id to the note endpoint. onDataLoaded replaces the
 * adapter's items with the parsed list and shows or hides the empty-text view. Deleting posts to
 * the same endpoint under the same NOTE_LIST code with an extra delnoteid, so its reply goes
 * through the same list handler. The item listener classes call into this activity through the two
 * static helpers. Returning from the add screen with result code 20 reloads the list.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.adapter.NoteListAdapter;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class XXBNoteBookActivity extends XXBBaseActivity {
	XXBNoteBookActivity self = this;
	private TextView titleText, emptyText;
	private Button backButton;
	private ImageView addButton;
	private LoadingDialog progressDialog;
	private ListView noteListView;
	private NoteListAdapter noteAdapter;
	/**
	 * Starts empty in initViews and is replaced by the parsed list on each NOTE_LIST reply.
	 */
	ArrayList noteList;

	// 供列表监听器调用
	static void requestNoteDeletion(XXBNoteBookActivity activity, String id) {
		activity.deleteNote(id);
	}

	// 供列表监听器调用
	static void showItemMenu(XXBNoteBookActivity activity, String id, String msg) {
		activity.showEditDeleteDialog(id, msg);
	}
	
    /**
     * 发送删除记事本的请求
     * @param id	记事本的id 
     */
 	void deleteNote(String id){
 		// Sends the user id together with the note id. Because the request code is NOTE_LIST,
 		// onDataLoaded parses the reply as the new list.
 		HashMap param = new HashMap<>();
		param.put("delnoteid", id);
		param.put("userid", PrefsUtils.getUserId(this));
		this.request(RequestCodes.NOTE_LIST, "https://www.campusloan.example/apiv2/note/shownote", postMethod, param);
		progressDialog.show();
	}
	
 	/**
 	 * 显示修改或删除所对应消息的弹窗
 	 */
 	void showEditDeleteDialog(String id, String msg) {
	    // Item order matters: index 0 is edit and index 1 is delete. The listener receives the
	    // same array plus the note id and text.
	    String[] mItems = { "修改", "删除" };
	    ListDialogBuilder mBuilder = new ListDialogBuilder(self);
	    mBuilder.builder().setTitle("请选择").setItems(mItems, new NoteBookItemMenuListener(this, mItems, id, msg))
	            .show();
  	}
    
  	/**
 	 * 点击页面后，设置相应事件
 	 */
	private void initList(){
		// Needs initViews to have run first, because it uses the bound views and the empty
		// noteList. The adapter starts with no items until the first reply.
		setClickListeners(backButton, addButton);
		titleText.setText(R.string.notebook);
		noteAdapter = new NoteListAdapter(this, noteList);
		noteListView.setAdapter(noteAdapter);
		requestNoteList();//获取所有的笔记 
	}

	/**
	 * 获取所有的笔记
	 */
	private void requestNoteList() {
		// Sends only the user id, so the reply is the full list for that user.
		HashMap param = new HashMap<>();
		param.put("userid", PrefsUtils.getUserId(this));
		this.request(RequestCodes.NOTE_LIST, "https://www.campusloan.example/apiv2/note/shownote", postMethod, param);
		progressDialog.show();
	}
	
	 /*
	  * 初始化页面版式
	  */
	private void initViews() {
		// Must exist before initList calls requestNoteList, which shows it.
		progressDialog = new LoadingDialog(self);
	    //找页面上的element
		emptyText = (TextView) findViewById(R.id.jishiText);
		backButton = (Button) findViewById(R.id.app_back);
		addButton = (ImageView) findViewById(R.id.app_add);
		titleText = (TextView) findViewById(R.id.app_center);
		noteListView = (ListView) findViewById(R.id.jishiben_listview);
		noteList = new ArrayList<>();
	}

	@Override
	public void onNetworkError() {
 		if (progressDialog != null)
 			progressDialog.dismiss();
 		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
		 progressDialog.dismiss();
	     String json = data.getString("json");
	     if(RequestCodes.NOTE_LIST == requestCode){//收到笔记的请求相应后
	          	// The parsed list replaces both this field and the adapter's items. A null result
	          	// would throw at size().
	          	noteList = ResponseParser.parseNotes(json);//更新 
        	  	if(noteList.size() == 0){
        	  		
        	  		emptyText.setVisibility(View.VISIBLE);
        	  	}		
        	  	else{
        	  		emptyText.setVisibility(View.GONE);
        	  	}
        	  	
				noteAdapter.setItems(noteList);
				noteAdapter.notifyDataSetChanged();
	     }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only when the result code is 20, whatever the request code. The add screen is
		// started with request code 100.
		if (resultCode == 20 ) {//结果码为20时刷新笔记列表
			requestNoteList();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back://点击返回
			AppManager.getInstance().finishActivity(this);
			recordEvent(self, "100016", "点击记事本返回", 1);
			break;
		case R.id.app_add://点击添加
			Intent noteIntent = new Intent(this, XXBAddNoteActivity.class);
			startActivityForResult(noteIntent, 100);
			recordEvent(self, "100050", "点击记事本添加", 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jishiben);
		initViews();
		initList();
		noteListView.setOnItemClickListener(new NoteBookItemClickListener(this));
		noteListView.setOnItemLongClickListener(new NoteBookItemLongClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
