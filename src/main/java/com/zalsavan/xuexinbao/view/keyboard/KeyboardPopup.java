/*
 * Shows an on-screen numeric keypad in a PopupWindow that edits a given EditText at its cursor.
 * The constructor's type picks the layout and which optional keys exist. Type 1 has dot, hide and
 * submit keys, type 2 has a hide key and type 3 has a dot key; every type has digits and delete.
 * After inflation, initView wires each key to onClick. onClick inserts or deletes text at the
 * selection start, dismisses the popup, or forwards submit to the KeyboardListener.
 */
package com.zalsavan.xuexinbao.view.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.zalsavan.xuexinbao.R;

@SuppressLint({ "ViewConstructor", "InlinedApi" })
public class KeyboardPopup extends PopupWindow implements View.OnClickListener {
	private Button key1Button, key2Button, key3Button, key4Button, key5Button,
			key6Button, key7Button, key8Button, key9Button, key0Button,
			dotButton;//数字、点
	private ImageButton deleteButton,doneButton;//删除、隐藏
	private Button submitButton;//提交
	private EditText editText;//金额输入
	private int type;//1,金额键盘  2,密码键盘  3,无提交按钮的金额键盘
	private int layoutRes;//布局
	private KeyboardListener keyboardListener;//提交外部监听
	private View contentView;
	
	/**
	 * 构造函数
	 * @param activity 外部activity
	 * @param editText 用于输入文本
	 * @param type 1,金额键盘  2,密码键盘  3,无提交按钮的金额键盘
	 */
	public KeyboardPopup(Activity activity, EditText editText, int type) {
		super(activity);
		this.editText = editText;
		this.type = type;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取界面填充器
		
		if(type == 1){//金额键盘
			layoutRes = R.layout.view_keyboard_money;
		}else if(type == 2){//密码键盘
			layoutRes = R.layout.view_keyboard_pwd;
		}else if(type == 3){
			layoutRes = R.layout.view_keyboard_money2;
		}
		
		// The layout is inflated with no parent, so the popup's width and height set below decide
		// its size.
		contentView = inflater.inflate(layoutRes,
				null);
		// initView has to run after inflation because it looks up every key inside contentView.
		initView();

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is 30% of the display height, truncated to int; for example, a 1920-pixel
		// display gives 576.
		setHeight((int)(activity.getWindowManager().getDefaultDisplay().getHeight()*0.3));

		setTouchable(true);
		setAnimationStyle(R.style.popanimationStyle);// 设置动画效果样式

		this.setBackgroundDrawable(new BitmapDrawable());
	}

	// Optional keys are looked up and wired only for the types whose layout has them, so for other
	// types those fields stay null.
	private void initView() {
		deleteButton = (ImageButton) contentView.findViewById(R.id.keyboard_delete);
		
		if (type == 1) {
			doneButton = (ImageButton) contentView
					.findViewById(R.id.key_done);
			submitButton = (Button) contentView
					.findViewById(R.id.keyboard_submit);
			dotButton = (Button) contentView.findViewById(R.id.keydian);	
		} else if (type == 2) {
			doneButton = (ImageButton) contentView
					.findViewById(R.id.key_done);
		} else if(type == 3) {
			dotButton = (Button) contentView.findViewById(R.id.keydian);
		}
		key1Button = (Button) contentView.findViewById(R.id.key1);
		key2Button = (Button) contentView.findViewById(R.id.key2);
		key3Button = (Button) contentView.findViewById(R.id.key3);
		key4Button = (Button) contentView.findViewById(R.id.key4);
		key5Button = (Button) contentView.findViewById(R.id.key5);
		key6Button = (Button) contentView.findViewById(R.id.key6);
		key7Button = (Button) contentView.findViewById(R.id.key7);
		key8Button = (Button) contentView.findViewById(R.id.key8);
		key9Button = (Button) contentView.findViewById(R.id.key9);
		key0Button = (Button) contentView.findViewById(R.id.key0);	
		

		deleteButton.setOnClickListener(this);//删除按钮点击事件
		key1Button.setOnClickListener(this);//数字文本点击事件
		key2Button.setOnClickListener(this);
		key3Button.setOnClickListener(this);
		key4Button.setOnClickListener(this);
		key5Button.setOnClickListener(this);
		key6Button.setOnClickListener(this);
		key7Button.setOnClickListener(this);
		key8Button.setOnClickListener(this);
		key9Button.setOnClickListener(this);
		key0Button.setOnClickListener(this);
		
		if (type == 1) {
			doneButton.setOnClickListener(this);//隐藏事件
			submitButton.setOnClickListener(this);//提交事件
			dotButton.setOnClickListener(this);//点
		} else if (type == 2) {
			doneButton.setOnClickListener(this);//隐藏点击事件
		} else if(type == 3) {
			dotButton.setOnClickListener(this);//点
		}	
	}


	// The listener is called only by the submit key, which exists only in the type 1 layout.
	public void setKeyboardListener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	// 参数为true时禁用提交按钮，为false时启用
	@SuppressLint("ResourceAsColor")
	public void setConfirmDisabled(boolean disabled) {
		if (disabled) {
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		} else if(!disabled){
			submitButton.setEnabled(true);
			submitButton.setTextColor(Color.WHITE);
		}
	}

	// The selection start is read once before the switch, and each key edits at that point. For
	// example, text "12" with the cursor at 1 and key 5 pressed becomes "152".
	@Override
	public void onClick(View v) {
		//获取光标当前位置
		int index = editText.getSelectionStart();
		//获取文本框内容
		Editable editableText = editText.getText();
		switch (v.getId()) {
		case R.id.key1://输入数字1 
			editableText.insert(index, "1");
			break;
		case R.id.key2:
			editableText.insert(index, "2");
			break;
		case R.id.key3:
			editableText.insert(index, "3");
			break;
		case R.id.key4:
			editableText.insert(index, "4");
			break;
		case R.id.key5:
			editableText.insert(index, "5");
			break;
		case R.id.key6:
			editableText.insert(index, "6");
			break;
		case R.id.key7:
			editableText.insert(index, "7");
			break;
		case R.id.key8:
			editableText.insert(index, "8");
			break;
		case R.id.key9:
			editableText.insert(index, "9");
			break;
		case R.id.key0:
			editableText.insert(index, "0");
			break;
		case R.id.keydian://插入.
			editableText.insert(index, ".");
			break;
		case R.id.key_done://隐藏
			// Hiding only dismisses the popup; the text already entered stays in the EditText.
			dismiss();
			break;
		case R.id.keyboard_delete://删除
			// Removes the one character before the cursor: "152" with the cursor at 2 becomes
			// "12". At position 0 or on empty text nothing changes.
			if(editText != null&&editText.length()>0&&index>0){
				editableText.delete(index-1, index);
			}
			break;
		case R.id.keyboard_submit://提交
			// Submit does not dismiss the popup; closing it is left to the listener.
			keyboardListener.onSubmit();
			break;
		default:
			break;
		}
	}

}
