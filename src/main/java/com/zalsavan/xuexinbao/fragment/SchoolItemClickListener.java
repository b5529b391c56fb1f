/*
 * Reacts to a school being picked in the second info fragment. It records the school and, when the
 * network is up, reloads the majors and addresses for that school.
 */
package com.zalsavan.xuexinbao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.ToastUtils;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final XXBInfoImprSecondFragment secondFragment;

	SchoolItemClickListener(XXBInfoImprSecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Faculty and dormitory text are cleared first, so no choice from the previous school
		// stays shown.
		secondFragment.dormitoryView.setText(null);
		secondFragment.facultyView.setText(null);
		secondFragment.schoolView.setText(secondFragment.schoolNames[position]);
		// schoolIds holds the schoolid values parsed in SecondInfoReceiver, at the same positions
		// as schoolNames.
		secondFragment.schoolId = secondFragment.schoolIds[position];
		// 学校id记录一下，在发数据的时候会用到

		// 根据id发请求获得专业名称列表，同时加载宿舍地址
		if (NetworkUtils.isNetworkAvailable(secondFragment.getActivity())) {
			secondFragment.loadMajorAndAddress();
		} else {
			// When offline, no request is made, and a no-network prompt from a string resource is
			// shown.
			ToastUtils.showToastRes(secondFragment.getActivity(), R.string.prompt_no_network);
		}

	}
}
