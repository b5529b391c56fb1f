/*
 * Fills the second info fragment from a broadcast whose "data" extra is JSON holding a nested
 * "data" object. It stores the school, major and address ids, and starts the major and address
 * load when a school id is known. It then writes the text fields and rebuilds the school and year
 * pick lists that SchoolItemClickListener and YearItemClickListener index. A progress dialog
 * covers the parsing and is closed once both lists are built.
 */
package com.zalsavan.xuexinbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SecondInfoReceiver extends BroadcastReceiver {

	SecondInfoReceiver(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	final XXBInfoImprSecondFragment secondFragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		// 填写默认的认证信息
		if (secondFragment.progressDialog != null) {
			secondFragment.progressDialog.setMessage("正在解析数据");
			secondFragment.progressDialog.show();
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject jsonData = jsonObject.getJSONObject("data");
			// Each getString throws when its key is absent, so one missing field stops the rest of
			// the prefill.
			String studentid = jsonData.getString("studentid");
			String schoolname = jsonData.getString("schoolname");
			String schoolid = jsonData.getString("schoolid");
			String majorname = jsonData.getString("majorname");
			String majorid = jsonData.getString("majorid");
			String educationname = jsonData.getString("educationname");
			String educationid = jsonData.getString("educationid");
			String addressname = jsonData.getString("addressname");
			String addressid = jsonData.getString("addressid");
			String year = jsonData.getString("year");

			// The ids are stored before the load call below, so they are already set when it runs.
			secondFragment.addressId = addressid;
			secondFragment.schoolId = schoolid;
			secondFragment.majorId = majorid;
			secondFragment.addressName = addressname;

			if (!TextUtils.isEmpty(secondFragment.schoolId)) {
				secondFragment.loadMajorAndAddress();
			}

			// 填写学号，学校，院系，学历，入学时间，宿舍地址
			if (!TextUtils.isEmpty(studentid) && !studentid.equals("null")) {
				secondFragment.studentIdEdit.setText(studentid);
			}
			if (!TextUtils.isEmpty(schoolname)) {
				secondFragment.schoolView.setText(schoolname);
			}
			if (!TextUtils.isEmpty(majorname)) {
				secondFragment.facultyView.setText(majorname);
			}

			if (!TextUtils.isEmpty(educationname)) {
				secondFragment.educationView.setText(educationname);
			}
			if (!TextUtils.isEmpty(addressname)) {
				secondFragment.dormitoryView.setText(addressname);
			}
			// Like studentid, year is skipped when it is the text "null". The names above are
			// checked only for emptiness.
			if (!TextUtils.isEmpty(year) && !year.equals("null")) {
				secondFragment.yearView.setText(year);
			}

			// schoolNames and schoolIds stay index-aligned, so a school's name and its schoolid
			// share a position.
			JSONArray schoollist = jsonData.getJSONArray("schoollist");
			// Both arrays are sized to the list, so three schools give length-3 arrays and an
			// empty list gives empty ones.
			secondFragment.schoolNames = new String[schoollist.length()];
			secondFragment.schoolIds = new String[schoollist.length()];
			for (int i = 0; i < schoollist.length(); i++) {
				JSONObject jsonObject2 = schoollist.getJSONObject(i);
				secondFragment.schoolNames[i] = jsonObject2.getString("schoolname");
				secondFragment.schoolIds[i] = jsonObject2.getString("schoolid");

			}

			JSONArray yearlist = jsonData.getJSONArray("yearlist");
			secondFragment.yearNames = new String[yearlist.length()];
			for (int i = 0; i < yearlist.length(); i++) {
				JSONObject jsonObject2 = yearlist.getJSONObject(i);
				// The year list holds the "yearid" values themselves, because no separate name
				// field is read.
				secondFragment.yearNames[i] = jsonObject2.getString("yearid");
			}
			// The dialog is closed only after both lists are built.
			if (secondFragment.progressDialog != null && secondFragment.progressDialog.isShowing()) {
				secondFragment.progressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}
}
