/*
 * Lets the user view and submit two emergency contacts. onCreate reads the "isIdcard" and
 * "isEditSave" extras, wires the clicks, then fetches the saved contacts under code 218.
 * onDataLoaded copies the fetched record into the string fields, and fillFields pushes the
 * non-empty values into the views. On submit, the views are read back, the first contact is
 * checked, both relations are encoded and the form is posted under code 219. On success this
 * screen closes, along with XXBIdCardActivity when it was opened from there.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.bean.ContactInfoBean;
import com.zalsavan.xuexinbao.utils.PhoneUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

/**
 * 联系人信息界面
 * 
 */
public class XXBContactInfoActivity extends XXBBaseActivity {

	private XXBContactInfoActivity activity = this;

	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;// 返回按钮

	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;// 显示标题

	@ViewInject(R.id.new_id_bar_bt_submit)
	private Button submitButton;// 提交按钮

	@ViewInject(R.id.new_info_contact_name1)
	private EditText contactName1Input;// 联系人名称

	@ViewInject(R.id.new_info_phone1)
	private EditText phone1Input;// 联系人电话

	@ViewInject(R.id.new_info_relation1)
	TextView relation1View;// 与联系人关系

	@ViewInject(R.id.new_info_contact_name2)
	private EditText contactName2Input;// 第二联系人名称

	@ViewInject(R.id.new_info_phone2)
	private EditText phone2Input;// 第二联系人电话

	@ViewInject(R.id.new_info_relation2)
	TextView relation2View;// 与联系人关系

	private LoadingDialog loadingDialog;

	/**
	 * The relation choices in a fixed order; onClick encodes these exact strings as "1", "2" and
	 * "3", so any change here must be matched there.
	 */
	String[] relationOptions;

	/** 选择ListDialogBuilder */
	private ListDialogBuilder relationPicker;

	/**
	 * Set in loadContactInfo and reused by the submit request, so submitting relies on that load
	 * having run in onCreate.
	 */
	private String userId;
	/**
	 * These start empty, are overwritten by the fetched record, and are overwritten again by the
	 * views' text on submit.
	 */
	private String contactName1 = "";
	private String contactName2 = "";
	private String relation1 = "";
	private String relation2 = "";
	private String phone1 = "";
	private String phone2 = "";

	/**
	 * Comes from the "isIdcard" extra; when true, a successful submit also finishes
	 * XXBIdCardActivity.
	 */
	private boolean fromIdCard = false;

	/**
	 * Comes from the "isEditSave" extra and defaults to true. When false, only the first contact's
	 * name, phone and relation are locked; the second contact and the submit button stay usable.
	 */
	private boolean editable = false;

	// 添加监听器事件
	private void bindListeners() {
		backButton.setOnClickListener(this);// back button
		titleView.setText("联系人信息");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		relation1View.setOnClickListener(this);
		relation2View.setOnClickListener(this);

		if (!editable) {
			contactName1Input.setEnabled(false);
			phone1Input.setEnabled(false);
			relation1View.setEnabled(false);
		}
	}

	/**
	 * Builds the relation picker and the loading dialog before anything uses them, then posts the
	 * stored user id under code 218.
	 */
	private void loadContactInfo() {
		// 初始化ListDialogBuilder
		relationOptions = new String[] { "父母", "亲属", "同学" };
		relationPicker = new ListDialogBuilder(activity);
		relationPicker.builder();

		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage("正在请求数据");
		HashMap<String, String> params = new HashMap<String, String>();

		userId = PrefsUtils.getUserId(activity);
		params.put("userid", userId);
		String url = "https://api.example/apiv2/login/getusercontactinfo";
		loadingDialog.show();
		request(218, url, this.postMethod, params);
	}

	/**
	 * Each value is trimmed back into its field, and only a non-empty result is written to its
	 * view, so a null or blank value leaves the layout's own text in place.
	 */
	private void fillFields() {
		if (contactName1 != null) {
			contactName1 = contactName1.trim();
			if (contactName1 != "" && contactName1 != "null" && contactName1.length() > 0) {
				contactName1Input.setText(contactName1);
			}
		}

		if (contactName2 != null) {
			contactName2 = contactName2.trim();
			if (contactName2 != "" && contactName2 != "null" && contactName2.length() > 0) {
				contactName2Input.setText(contactName2);
			}
		}
		if (relation1 != null) {
			relation1 = relation1.trim();
			if (relation1 != "" && relation1 != "null" && relation1.length() > 0) {
				relation1View.setText(relation1);
			}
		}
		if (relation2 != null) {
			relation2 = relation2.trim();
			if (relation2 != "" && relation2 != "null" && relation2.length() > 0) {
				relation2View.setText(relation2);
			}
		}

		if (phone1 != null) {
			phone1 = phone1.trim();
			if (phone1 != "" && phone1 != "null" && phone1.length() > 0) {
				phone1Input.setText(phone1);
			}
		}

		if (phone2 != null) {
			phone2 = phone2.trim();
			if (phone2 != "" && phone2 != "null" && phone2.length() > 0) {
				phone2Input.setText(phone2);
			}
		}

	}

	@Override
	public void onNetworkError() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		ToastUtils.showToastRes(activity, R.string.prompt_no_network);
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle dataBundle) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		String json = dataBundle.getString("json");
		// Parsed for every response but consulted only for code 219, where 0 counts as success and
		// any other value is shown in the failure toast.
		int errorCode = ResponseParser.parseErrorCode(json);
		switch (requestCode) {
		case 218:
			// A null bean leaves every field and view unchanged and only shows a failure toast.
			ContactInfoBean bean = ResponseParser.parseEmergencyContact(json);
			if (bean != null) {
				contactName1 = bean.getContactName1();
				contactName2 = bean.getContactName2();
				relation1 = bean.getRelation1();
				relation2 = bean.getRelation2();
				phone1 = bean.getPhone1();
				phone2 = bean.getPhone2();
				fillFields();
			} else {
				ToastUtils.showToast(activity, "数据获取失败");
			}
			break;

		case 219:
			if (errorCode == 0) {
				ToastUtils.showToast(activity, "提交认证信息成功,请耐心等待审核通过");
				if (fromIdCard)// 由身份认证Activity跳转而来
				{
					// Closes the identity screen that led here, then this screen itself.
					activityStack.finishActivity(XXBIdCardActivity.class);
				}
				activityStack.finishActivity(activity);
			} else {
				ToastUtils.showToast(activity, "提交认证信息失败(" + errorCode + ")");
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		String url = "https://api.example/apiv2/login/saveusercontactinfo";
		String statusStr = "";
		switch (v.getId()) {
		// Both relation views open the same picker with the same options; only the item listener
		// differs, ContactKeyItemClickListener for the first and ContactValueItemClickListener for
		// the second.
		case R.id.new_info_relation1:
			relationPicker.setTitle("请选择联系人关系").setItems(relationOptions, new ContactKeyItemClickListener(this))
					.show();

			break;

		case R.id.new_info_relation2:
			relationPicker.setTitle("请选择联系人关系").setItems(relationOptions, new ContactValueItemClickListener(this))
					.show();

			break;

		case R.id.new_id_bar_bt_back:// 返回
			activityStack.finishActivity(activity);
			break;

		case R.id.new_id_bar_bt_submit:// 提交认证信息
			// Rereads all six views, so any edits replace the values that were loaded.
			contactName1 = contactName1Input.getText().toString();
			contactName2 = contactName2Input.getText().toString();
			relation1 = relation1View.getText().toString();
			relation2 = relation2View.getText().toString();
			phone1 = phone1Input.getText().toString();
			phone2 = phone2Input.getText().toString();

			if (contactName1 != null) {
				contactName1 = contactName1.trim();
			}
			if (contactName2 != null) {
				contactName2 = contactName2.trim();
			}
			if (relation1 != null) {
				relation1 = relation1.trim();
			}

			if (relation2 != null) {
				relation2 = relation2.trim();
			}

			if (phone1 != null) {
				phone1 = phone1.trim();
			}

			if (phone2 != null) {
				phone2 = phone2.trim();
			}

			// The checks run in order and stop at the first failure, which shows its toast and
			// sends nothing: first name, then first phone present, then first phone accepted by
			// PhoneUtils.isValidPhone, then first relation. The second contact is never checked
			// and is sent as typed, even when empty.
			if (contactName1 == null || contactName1 == "" || contactName1 == "null" || contactName1.length() <= 0) {
				ToastUtils.showToast(activity, "请填写第一联系人");
				break;
			}

			if (phone1 == null || phone1 == "" || phone1 == "null" || phone1.length() <= 0) {
				ToastUtils.showToast(activity, "请填写第一联系人电话号码");
				break;
			}

			if (!PhoneUtils.isValidPhone(phone1)) {
				ToastUtils.showToast(activity, "输入的电话号码格式不正确");
				break;
			}

			if (relation1 == null || relation1 == "" || relation1 == "null" || relation1.length() <= 0) {
				ToastUtils.showToast(activity, "请选择与联系人的关系");
				break;
			}

			loadingDialog.setMessage("正在提交联系人信息");
			loadingDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);// 用户ID
			params.put("contact_name", contactName1);// 1联系人
			params.put("contact_name2", contactName2);// 2联系人
			params.put("contact_tel", phone1);// 1联系人电话
			params.put("contact_tel2", phone2);// 2联系人电话
			// The relation text becomes a code by its position in relationOptions: the first
			// option gives "1", the second "2", the third "3", and any other text gives an empty
			// string.
			statusStr = (relation1.equals("父母") ? "1" : (relation1.equals("亲属") ? "2"
					: (relation1.equals("同学") ? "3" : "")));
			params.put("contact_relation", statusStr);// 与联系人关系
			statusStr = (relation2.equals("父母") ? "1" : (relation2.equals("亲属") ? "2"
					: (relation2.equals("同学") ? "3" : "")));
			params.put("contact_relation2", statusStr);// 与联系人2的关系

			request(219, url, this.postMethod, params);

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_contact_info);
		ViewUtils.inject(activity);

		Intent intent = getIntent();
		fromIdCard = intent.getBooleanExtra("isIdcard", false);
		editable = intent.getBooleanExtra("isEditSave", true);
		// Must run after the extras are read, since bindListeners consults editable.
		bindListeners();
		loadContactInfo();
	}

}
