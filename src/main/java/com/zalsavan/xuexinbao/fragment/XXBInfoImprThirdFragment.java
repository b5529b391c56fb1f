/*
 * Third step of the information form. The user enters a contact person's name and phone, picks the
 * relation from a list dialog and submits. onClick validates the input, maps the relation label to
 * a code and calls submitContactInfo. That method posts the data with the stored user ID and
 * passes the response to ThirdInfoSubmitCallback. A ThirdInfoReceiver for the "Personal03Fragment"
 * action is registered from onStart to onStop.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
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

public class XXBInfoImprThirdFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * These fields are package-private so same-package classes that receive this fragment, such as
	 * ContactRelationClickListener, can use them.
	 */
	EditText contactNameEdit;
	TextView relationView;
	EditText contactPhoneEdit;
	private Button submitButton;

	private ThirdInfoReceiver personal03Receiver;
	AesCipher responseDecoder;
	LoadingDialog progressDialog;
	private RelativeLayout relationLayout;

	/**
	 * Wires the relation row and the submit button to onClick and creates the progress dialog.
	 * onCreateView calls it before returning the view.
	 */
	private void initViews(View view) {
		relationLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout4);
		relationLayout.setOnClickListener(this);

        relationView = (TextView) view.findViewById(R.id.preference_relation);
        contactNameEdit = (EditText) view.findViewById(R.id.name);
        contactPhoneEdit = (EditText) view.findViewById(R.id.phonenumber);
        submitButton = (Button) view.findViewById(R.id.submit);

        submitButton.setOnClickListener(this);

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage("正在提交");
    }

    /**
     * Submit contact information
     */
	private void submitContactInfo(String contactName,
            String contactRelationId, String contactTel, String userid) {

        // userid is read from PrefsUtils when the request is built.
        Map<String, String> params = new HashMap<String, String>();
        String currentUserId = PrefsUtils.getUserId(getActivity());
        params.put("contact_name", contactName);
        params.put("contact_relation", contactRelationId);
        params.put("contact_tel", contactTel);
        params.put("userid", currentUserId);

        ApiClient.sendRequest("https://www.campus-app.example/apiv2/login/fillcontactinfo", HttpRequest.HttpMethod.POST, params, new ThirdInfoSubmitCallback(
                XXBInfoImprThirdFragment.this));
    }

	@Override
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (view.getId()) {
		case R.id.submit:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				String contactName = contactNameEdit.getText().toString()
						.trim();
				// The relation is read as text and mapped: 父母 gives 1, 亲属 2 and 同学 3. An unset or
				// other label leaves the code null.
				String relation = relationView.getText().toString().trim();
				String contactRelationId = null;
				if (relation.equals("父母")) {
					contactRelationId = "1";
				} else if (relation.equals("亲属")) {
					contactRelationId = "2";
				} else if (relation.equals("同学")) {
					contactRelationId = "3";
				}
				String contactTel = contactPhoneEdit.getText().toString()
						.trim();
				// Validation runs in this order: relation, name, phone, and then the phone must
				// differ from the number returned by PrefsUtils.getPhoneNumber. Only the first
				// failure shows a toast.
				if (TextUtils.isEmpty(contactRelationId)) {
					ToastUtils.showToast(getActivity(), "关系不能为空");
				} else if (TextUtils.isEmpty(contactName)) {
					ToastUtils.showToast(getActivity(), "联系人姓名不能为空");
				} else if (TextUtils.isEmpty(contactTel)) {
					ToastUtils.showToast(getActivity(), "电话号码不能为空");
				} else {
					// This is an exact string match on the trimmed input, so it rejects only the
					// same digits in the same form.
					if (contactTel.equals(PrefsUtils
							.getPhoneNumber(getActivity()))) {
						ToastUtils.showToast(getActivity(), "联系人电话不能是自己的");
					} else {
						// The network is checked again just before sending. Being offline at this
						// point shows the no-network prompt and no dialog.
						if (NetworkUtils.isNetworkAvailable(getActivity())) {
							String userid = PrefsUtils.getUserId(getActivity());
							submitContactInfo(contactName, contactRelationId,
									contactTel, userid);
							// The dialog is shown once the request has been handed to ApiClient
							// and stays until other code dismisses it.
							if (progressDialog != null) {
								progressDialog.show();
							}
						} else {
							ToastUtils.showToastRes(getActivity(),
									R.string.prompt_no_network);
						}
					}
				}
			} else {
				ToastUtils.showToastRes(getActivity(),
						R.string.prompt_no_network);
			}
			break;
		case R.id.relativeLayout4:
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // These are the only labels the submit case maps to codes, and
            // ContactRelationClickListener receives the same array.
            final String[] relations = new String[] { "父母", "亲属", "同学" };
            new ListDialogBuilder(getActivity())
                    .builder()
                    .setTitle("请选择关系")
                    .setItems(relations,
                            new ContactRelationClickListener(
                                    XXBInfoImprThirdFragment.this, relations))
                    .show();
        // The relation case has no break, so it falls through to here, where it only breaks.
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal03, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with onStart, because unregistering without a prior registration throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(personal03Receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is created on each start and only gets broadcasts with the
        // "Personal03Fragment" action.
        personal03Receiver = new ThirdInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Personal03Fragment");
        getActivity().registerReceiver(personal03Receiver, filter);
    }
}
