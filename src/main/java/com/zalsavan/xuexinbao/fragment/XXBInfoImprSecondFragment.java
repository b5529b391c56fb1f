/*
 * Second step of the information form. The student picks school, faculty, dormitory, entry year
 * and education level from list dialogs, types a student ID and submits. onClick builds each
 * picker from name arrays held in package-private fields and passes this fragment to same-package
 * listener and callback classes, which can read and fill those fields. loadMajorAndAddress
 * requests data for the chosen schoolId, and submitSchoolInfo posts the whole form. A
 * SecondInfoReceiver for the "Personal02" action is registered in onStart and unregistered in
 * onStop.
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

public class XXBInfoImprSecondFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * These views show the current picks. The submit case reads their text back, so an empty view
	 * counts as not chosen.
	 */
	TextView schoolView;
	TextView facultyView;
	TextView dormitoryView;
	TextView yearView;
	TextView educationView;

	EditText studentIdEdit;

	private Button submitButton;

	/**
	 * IDs sent on submit. addressId and majorId default to null and schoolId is set to null, and
	 * each stays null until something in this package assigns it.
	 */
	String addressId;
	String addressName;
	String majorId;
	/**
	 * The names arrays feed the list dialogs. A null schoolNames, facultyNames or dormitoryNames
	 * makes onClick show a prompt instead of a dialog.
	 */
	String[] schoolNames;
	String[] schoolIds;
	String[] yearNames;
	String[] facultyNames;
	String[] majorIds;
	String schoolId = null;
	String[] addressIds;
	String[] dormitoryNames;

	boolean submitting = false;

	/**
	 * This dialog is package-private so same-package callbacks can reach it; onCreateView creates
	 * it as non-cancelable.
	 */
	LoadingDialog progressDialog;
	AesCipher responseDecoder;
	private SecondInfoReceiver personal02Receiver;
	private ListDialogBuilder pickerDialog;

	private RelativeLayout schoolLayout;
	private RelativeLayout facultyLayout;
	private RelativeLayout dormitoryLayout;
	private RelativeLayout yearLayout;
	private RelativeLayout educationLayout;

	/**
	 * Posts schoolId as the only parameter, so it should be set before this is called. The
	 * response goes to MajorAddressLoadCallback, which is given this fragment.
	 */
	final void loadMajorAndAddress() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolid", schoolId);

        ApiClient.sendRequest("https://www.campus-app.example/apiv2/login/getmajorandaddr",
				HttpRequest.HttpMethod.POST , params, new MajorAddressLoadCallback(
                        XXBInfoImprSecondFragment.this));

    }

    /**
     * Builds the school-info POST from the given values and takes userid from PrefsUtils.getUserId
     * at call time. SecondInfoSubmitCallback handles the response.
     */
    private void submitSchoolInfo(String addrid,
                                  String educationid, String majorid,
                                  String schoolid, String studentid, String year, String userId) {

        Map<String, String> params = new HashMap<String, String>();
        String currentUserId = PrefsUtils.getUserId(getActivity());
        params.put("addressid", addrid);
        params.put("educationid", educationid);
        params.put("majorid", majorid);
        params.put("schoolid", schoolid);
        params.put("studentid", studentid);
        params.put("year", year);
        params.put("userid", currentUserId);

        ApiClient.sendRequest("https://www.campus-app.example/apiv2/login/fillschoolinfo", HttpRequest.HttpMethod.POST, params, new SecondInfoSubmitCallback(XXBInfoImprSecondFragment.this));
    }

	@Override
	public void onClick(View view) {
		// The input manager is fetched once per click, and each case uses it to hide the keyboard
		// before opening a dialog or submitting.
		InputMethodManager imm = ((InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		switch (view.getId()) {
		case R.id.relativeLayout1:
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// A null schoolNames shows an "initialization not finished" toast instead of the
			// school picker.
			if (schoolNames == null) {
				ToastUtils.showToast(getActivity(), "初始化未完成");
			} else {
				// Each tap makes a new ListDialogBuilder and stores it in pickerDialog, replacing
				// the previous one.
				pickerDialog = new ListDialogBuilder(getActivity());
                pickerDialog
                        .builder()
                        .setTitle("选择学校")
                        .setItems(schoolNames,
                                new SchoolItemClickListener(XXBInfoImprSecondFragment.this))
                        .show();
            }
            break;
        case R.id.relativeLayout2:
            // The faculty and dormitory pickers need the network. When offline, they show the
            // no-network prompt and nothing else.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // A null facultyNames shows a "choose a school first" toast.
                if (facultyNames == null) {
                    ToastUtils.showToast(getActivity(), "先选择学校");
                } else {
                    pickerDialog = new ListDialogBuilder(getActivity());
                    pickerDialog
                            .builder()
                            .setTitle("选择院系")
                            .setItems(facultyNames,
                                    new MajorItemClickListener(
                                            XXBInfoImprSecondFragment.this))
                            .show();
                }
            } else {
                ToastUtils.showToastRes(getActivity(),
                        R.string.prompt_no_network);
            }
            break;
        case R.id.relativeLayout3:
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The same gate as the faculty picker: a null dormitoryNames shows the "choose a
                // school first" toast.
                if (dormitoryNames == null) {
                    ToastUtils.showToast(getActivity(), "先选择学校");
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        pickerDialog = new ListDialogBuilder(getActivity());
						pickerDialog.builder().setTitle("选择宿舍")
								.setItems(dormitoryNames, new AddressItemClickListener(XXBInfoImprSecondFragment.this))
								.show();
                    } else {
                        ToastUtils.showToastRes(getActivity(),
                                R.string.prompt_no_network);
                    }
                }
            } else {
                ToastUtils.showToastRes(getActivity(),
                        R.string.prompt_no_network);
            }
            break;
        case R.id.relativeLayout4:
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // The year picker checks for text in schoolView, not for yearNames, so yearNames must
            // already be set whenever a school name is shown.
            if (TextUtils.isEmpty(schoolView.getText().toString())) {
                ToastUtils.showToast(getActivity(), "先选择学校");
            } else {
                pickerDialog = new ListDialogBuilder(getActivity());
                pickerDialog.builder().setTitle("请选择入学年份")
                        .setItems(yearNames, new YearItemClickListener(XXBInfoImprSecondFragment.this))
                        .show();
            }
            break;
        case R.id.button1:
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Form values are read from the views at tap time, while the three IDs come from
                // fields rather than views.
                String school = schoolView.getText().toString().trim();
                String faculty = facultyView.getText().toString().trim();
                String dorm = dormitoryView.getText().toString().trim();
                String year = yearView.getText().toString().trim();
                String stuNum = studentIdEdit.getText().toString().trim();
                String schoolid = schoolId;
                String majorid = majorId;
                String addressid = addressId;
                String educationid = educationView.getText().toString().trim();
                // Maps the shown level to its code: 本科 gives 1, 硕士 2, 博士 3 and 专科 4. Anything
                // else, such as an untouched view, becomes an empty string and fails the education
                // check below.
                if (educationid.equals("本科")){
                    educationid = "1";
                }else if (educationid.equals("硕士")){
                    educationid = "2";
                }else if (educationid.equals("博士")){
                    educationid = "3";
                }else if (educationid.equals("专科")){
                    educationid = "4";
                }else {
                    educationid = "";
                }
                // The checks run in a fixed order and stop at the first empty value. For example,
                // a chosen school with no faculty shows only the faculty toast.
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showToast(getActivity(), "学校不能为空");
                } else if (TextUtils.isEmpty(faculty)) {
                    ToastUtils.showToast(getActivity(), "院系不能为空");
                } else if (TextUtils.isEmpty(dorm)) {
                    ToastUtils.showToast(getActivity(), "宿舍不能为空");
                } else if (TextUtils.isEmpty(year)) {
                    ToastUtils.showToast(getActivity(), "年份不能为空");
                } else if (TextUtils.isEmpty(stuNum)) {
                    ToastUtils.showToast(getActivity(), "学号不能为空");
                } else if (TextUtils.isEmpty(educationid)) {
                    ToastUtils.showToast(getActivity(), "学历不能为空");
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        submitSchoolInfo(addressid, educationid, majorid, schoolid, stuNum, year,
                                PrefsUtils.getUserId(getActivity()));
                    }
                    // The dialog is shown right after submitSchoolInfo returns and, being
                    // non-cancelable, stays until other code dismisses it.
                    if (progressDialog != null) {
                        progressDialog.setMessage("正在提交");
                        progressDialog.show();
                    } else {
                        ToastUtils.showToastRes(getActivity(),
                                R.string.prompt_no_network);
                    }
                }
            } else {
                ToastUtils.showToastRes(getActivity(),
                        R.string.prompt_no_network);
            }
            break;

        case R.id.relativeLayout5:
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // These are the labels the submit case maps to codes 1 to 4, and
            // EducationItemClickListener receives the same array.
            final String[] educations = new String[]{"本科", "硕士", "博士", "专科"};
            pickerDialog = new ListDialogBuilder(getActivity());
            pickerDialog.builder().setTitle("请选择学历")
                    .setItems(educations, new EducationItemClickListener(XXBInfoImprSecondFragment.this, educations))
                    .show();
            break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the personal02 layout, routes the five rows and the submit button to onClick,
		// and prepares the non-cancelable submit dialog that every submit reuses.
		View view = inflater.inflate(R.layout.personal02, container, false);

		schoolView = (TextView) view.findViewById(R.id.textView1);
		facultyView = (TextView) view.findViewById(R.id.textView2);
		dormitoryView = (TextView) view.findViewById(R.id.textView3);
		yearView = (TextView) view.findViewById(R.id.textView4);
		submitButton = (Button) view.findViewById(R.id.button1);
        educationView = (TextView) view.findViewById(R.id.textView5);

        submitButton.setOnClickListener(this);

        schoolLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
        schoolLayout.setOnClickListener(this);

        facultyLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
        facultyLayout.setOnClickListener(this);

        dormitoryLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout3);
        dormitoryLayout.setOnClickListener(this);

        yearLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout4);
        yearLayout.setOnClickListener(this);

        educationLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout5);
        educationLayout.setOnClickListener(this);

		studentIdEdit = (EditText) view.findViewById(R.id.xuehao);

		progressDialog = new LoadingDialog(getActivity());
		progressDialog.setMessage("正在提交");
		progressDialog.setCancelable(false);
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
		// This call must follow the registration in onStart, because unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(personal02Receiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is created on every start and is paired one-to-one with the unregister in
		// onStop.
		personal02Receiver = new SecondInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with the action "Personal02" reach SecondInfoReceiver.
		filter.addAction("Personal02");
		getActivity().registerReceiver(personal02Receiver, filter);
	}
}
