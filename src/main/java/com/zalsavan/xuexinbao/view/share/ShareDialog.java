/*
 * Builds a dialog that shows a code and a message, with a close icon and a submit button. create
 * must run first: it inflates the layout, builds the Dialog and wires the close icon. setCode,
 * setMsg and setSubmitClickListener then write into the views it found. Each of them returns this
 * for chaining, and so does show.
 */
package com.zalsavan.xuexinbao.view.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;

public class ShareDialog {
	// 上下文
	private Context context;
	// 对话框
	Dialog dialog;
	// 布局内容
	private RelativeLayout rootLayout;//背景
	private ImageView dismissImageView;
	private TextView codeTextView;//CODE
	private TextView msgTextView;//提示
	private Button submitButton;
	// 显示对象
	private Display display;

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public ShareDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建对话框
	 * 
	 * @return 对话框
	 */
	public ShareDialog create() {
		// 获取布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.new_dialog_share_redbox, null);

		// 获取自定义Dialog布局中的控件
		rootLayout = (RelativeLayout) view.findViewById(R.id.rl_layout);//背景
		dismissImageView = (ImageView) view.findViewById(R.id.new_share_red_dismiss);//取消
		codeTextView = (TextView) view.findViewById(R.id.new_share_red_code);
		msgTextView = (TextView) view.findViewById(R.id.new_share_red_msg);
		submitButton = (Button)view.findViewById(R.id.new_share_red_submit);//提交

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// The root width is 85% of the display width, truncated, so 1080 pixels gives 918; the
		// height wraps its content.
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));//设置背景宽高
		dismissImageView.setOnClickListener(new ShareDialogDismissListener(this));

		return this;
	}

	/**
	 * 设置提交按钮
	 * 
	 * @param listener
	 *            提交按钮监听器
	 * @return 对话框
	 */
	public ShareDialog setSubmitClickListener(View.OnClickListener listener) {
		
		// Unlike ActionPopup's rows, the listener here may be null; the wrapper still dismisses
		// the dialog and just skips the call.
		submitButton.setOnClickListener(new ShareDialogSubmitClickListener(this, listener));

		return this;

	}
	
	/**
	 * 设置CODE
	 */
	public ShareDialog setCode(String code){
		
		// A null code leaves the current text unchanged rather than clearing it.
		if(code!=null){
			codeTextView.setText(code);
		}
		return this;
		
	}

	/**
	 * 显示对话框
	 */
	public ShareDialog show() {
		// show before create does nothing but still returns this.
		if (dialog != null) {
			dialog.show();
		}
		return this;
	}
	
	/**
	 * 设置提示
	 */
	public ShareDialog setMsg(String msg){
		// A null message likewise keeps the existing text.
		if(msg!=null){
			msgTextView.setText(msg);
		}
		return this;
	}

}
