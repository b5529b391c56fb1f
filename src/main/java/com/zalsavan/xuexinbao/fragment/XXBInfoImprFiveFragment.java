/*
 * Collects a six-character pay password twice and checks that both entries are present, exactly
 * six characters after trimming, and equal. It then MD5-hashes the password and posts it with the
 * stored user id through ApiClient, which encrypts and signs the request. The server reply goes to
 * PasswordSetCallback, which is given this fragment. While the fragment is started it listens for
 * broadcasts with the action Personal05Fragment, registering a new FiveFragmentReceiver in onStart
 * and removing it in onStop.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.net.ApiClient;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.Md5Utils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class XXBInfoImprFiveFragment extends Fragment implements
		View.OnClickListener {
	private Button nextButton;
	AesCipher encryptor;
	EditText passwordInput;
	private EditText confirmPasswordInput;
	/**
	 * Created anew in each onStart and unregistered in onStop, so it is null before the first
	 * start.
	 */
	private FiveFragmentReceiver receiver;
	LoadingDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.personal05, container, false);
		progressDialog = new LoadingDialog(getActivity());
		progressDialog.setMessage("正在提交中");
		// 初始化支付密码框
		passwordInput = (EditText) view.findViewById(R.id.password);
		// PasswordWatcher is given this fragment so it can react to edits of the first field; the
		// confirm field has no watcher.
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		confirmPasswordInput = (EditText) view.findViewById(R.id.passwords);
		nextButton = (Button) view.findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		return view;

	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.next:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
				// Both values are trimmed, so surrounding spaces neither count toward the length
				// nor affect the equality check.
				String password = passwordInput.getText().toString().trim();
				String confirmPassword = confirmPasswordInput.getText().toString()
						.trim();
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast(getActivity(), "请输入支付密码");
					return;
				}
				if (TextUtils.isEmpty(confirmPassword)) {
					ToastUtils.showToast(getActivity(), "请再次输入支付密码");
					return;
				}
				// The confirm length is checked before the first entry's length. With "12345"
				// typed in both fields, the toast comes from this branch. A pair like "123456" and
				// "654321" passes both length checks and stops at the equality test.
				if (confirmPassword.length() != 6) {
					ToastUtils.showToast(getActivity(), "支付密码必须为6位");
					return;
				}
				if (password.length() != 6) {
					ToastUtils.showToast(getActivity(), "支付密码必须为6位");
					return;
				}

				if (!password.equals(confirmPassword)) {
					ToastUtils.showToast(getActivity(), "2次输入不一致，请重新输入密码");
					return;
				}else{
					if(NetworkUtils.isNetworkAvailable(getActivity())){
						// The network is tested again just before sending; the loading dialog
						// below is shown whatever this second test returns.
						submitPayPassword(password,PrefsUtils.getUserId(getActivity()));
					}
					
					if(progressDialog!=null){
						progressDialog.show();
					}else{
						ToastUtils.showToastRes(getActivity(),
								R.string.prompt_no_network);
					}
					
				}
			} else {
				ToastUtils.showToastRes(getActivity(),
						R.string.prompt_no_network);
			}
		}
	}
	
	
	private void submitPayPassword(String password,String userId){
		Map<String, String> params = new HashMap<String, String>();
		// Only the MD5 digest of the password goes into the map; ApiClient then JSON-encodes and
		// encrypts the whole map.
		String paypassword = Md5Utils.md5(password);
		params.put("paypassword", paypassword);
		params.put("userid", userId);
		ApiClient.sendRequest("https://www.appserver.example/apiv2/login/fillpaypassword", HttpMethod.POST, params, new PasswordSetCallback(this));
	}
	@Override
    public void onStop() {
        super.onStop();
        // Unregisters the instance created in the matching onStart, so each started period has
        // exactly one registered receiver.
        getActivity().unregisterReceiver(receiver);
    }
	 @Override
	    public void onStart() {
	        super.onStart();
	        receiver = new FiveFragmentReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("Personal05Fragment");
	        getActivity().registerReceiver(receiver,filter );
	    }
}
