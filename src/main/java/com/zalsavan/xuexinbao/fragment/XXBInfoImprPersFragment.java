/*
 * Collects the user's real name, gender and ID card number, validates them, and posts them through
 * ApiClient, passing the reply to PersInfoSubmitCallback. Gender comes from a two-item list dialog
 * that writes the choice into genderText, and validation and the request both read that label
 * back. Each onStart counts the start, creates a new loading dialog, and sends message 1 to
 * LoadingHandler. It also registers a PersInfoReceiver for the Personal01::Fragment action, which
 * onStop unregisters.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.net.ApiClient;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class XXBInfoImprPersFragment extends Fragment implements
		View.OnClickListener {
	EditText nameInput;
	private RelativeLayout genderLayout;
	TextView genderText;
	private String gender;
	EditText idCardInput;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	View rootView;
	AesCipher encryptor;
	LoadingDialog progressDialog;
	LoadingDialog loadingDialog;
	private PersInfoReceiver receiver;
	private XXBInfoImprPersFragment self = this;

	/**
	 * Incremented on every onStart, so it counts starts rather than creations.
	 */
	int startCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.personal01, container, false);
		bindViews(rootView);
		progressDialog = new LoadingDialog(getActivity());
		progressDialog.setMessage("正在提交");
		// Taps on empty parts of the layout go to KeyboardHideListener, which is given this
		// fragment.
		rootView.setOnClickListener(new KeyboardHideListener(this));
		return rootView;
	}

	private void bindViews(View rootView) {
		nameInput = (EditText) rootView.findViewById(R.id.name);
		genderLayout = (RelativeLayout) rootView
				.findViewById(R.id.relativeLayout1);
		idCardInput = (EditText) rootView.findViewById(R.id.card_id);

		submitButton = (Button) rootView.findViewById(R.id.button1);
		submitButton.setOnClickListener(this);

		genderText = (TextView) rootView.findViewById(R.id.textView1);
		genderLayout = (RelativeLayout) rootView
				.findViewById(R.id.relativeLayout1);
		genderLayout.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.button1:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
				// Unlike the other two fields, the name is taken untrimmed, so a value of only
				// spaces is not empty here and is sent as typed.
				String name = nameInput.getText().toString();
				gender = genderText.getText().toString().trim();
				String idCard = idCardInput.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showToast(getActivity(), "名字不能为空");
					return;
				}
				// The placeholder text 选择性别 counts the same as an empty label, meaning no gender
				// was chosen.
				if (TextUtils.isEmpty(gender)
						|| gender.equals("选择性别")) {
					ToastUtils.showToast(getActivity(), "性别不能为空");
					return;
				}
				if (TextUtils.isEmpty(idCard)) {
					ToastUtils.showToast(getActivity(), "请输入您的身份证号");
					return;
				}
				// Only the length is checked. Any 15- or 18-character string, letters included, is
				// accepted, while a 17-character entry hits the default branch and shows an error
				// toast.
				switch (idCard.length()) {
				case 15:
				case 18:
					if (NetworkUtils.isNetworkAvailable(getActivity())) {
						submitPersonalInfo(idCard, gender, name);
					}
					// The dialog is shown whether or not the network check just above let the
					// request go out.
					if(progressDialog!=null)
					progressDialog.show();
					else
					ToastUtils.showToastRes(getActivity(),
							R.string.prompt_no_network);
					break;
				default:
					ToastUtils.showToast(getActivity(), "请输入正确的身份身份证");
					return;
				}
			} else {
				ToastUtils.showToastRes(getActivity(),
						R.string.prompt_no_network);
			}
			break;
		case R.id.relativeLayout1:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The tapped item's string is copied straight into genderText, and later validation
			// and submitPersonalInfo read that text.
			String items[] = { "男", "女" };
			new ListDialogBuilder(self.getActivity())
					.builder()
					.setTitle("请选择性别")
					.setItems(items,
							new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position, long id) {
									final String val = (String) parent
											.getItemAtPosition(position);
									genderText.setText(val);
								}
							}).show();
			break;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		startCount++;
		loadingDialog = new LoadingDialog(getActivity());
		// Message 1 is sent on every start, after loadingDialog has been replaced with a new
		// instance.
		handler.sendEmptyMessage(1);
		receiver = new PersInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Personal01::Fragment");
		getActivity().registerReceiver(receiver,filter);
	}

	/**
	 * Although declared after onStart, this field is initialized during construction, before any
	 * lifecycle callback uses it.
	 */
	Handler handler = new LoadingHandler(this);
	
	private void submitPersonalInfo(String idCard, String gender, String name) {
		Map<String, String> params = new HashMap<String, String>();
		String userId = PrefsUtils.getUserId(getActivity());

		params.put("identitynumber", idCard);
		params.put("userid", userId);
		params.put("truename", name);
		// Any gender text other than 男 is sent as 0, so "女" maps to 0 and "男" to 1.
		params.put("sex", gender.equals("男") ? "1" : "0");
		ApiClient.sendRequest("https://www.appserver.example/apiv2/login/fillpersonalinfo", HttpMethod.POST, params, new PersInfoSubmitCallback(this));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Must match the registration in onStart; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		getActivity().unregisterReceiver(this.receiver);
	}
}
