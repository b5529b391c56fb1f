/*
 * Shows a pick list of the schools passed in through the "schoolList" extra, sorted by pinyin,
 * with a letter sidebar and a filter box. onCreate sizes schoolNames from that list before
 * initView fills it, converts the names to SortModel entries and sorts them once. The sidebar,
 * item clicks and filter text are handed to SchoolSectionListener, SchoolItemClickListener and
 * FilterTextWatcher; the last of these reaches filterSchools. No network requests are made, so
 * both response callbacks are empty.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.wwq.sortlistview.CharacterParser;
import com.wwq.sortlistview.PinyinComparator;
import com.wwq.sortlistview.SideBar;
import com.wwq.sortlistview.SortModel;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.activity.XXBBaseActivity;
import com.zalsavan.xuexinbao.adapter.SortListAdapter;
import com.zalsavan.xuexinbao.bean.BeanSchool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class XXBIdCardSchoolActivity extends XXBBaseActivity {
	XXBIdCardSchoolActivity activity = this;

	@ViewInject(R.id.new_id_bar_bt_back)
	private Button backButton;// 返回按钮

	@ViewInject(R.id.new_id_bar__tv_title)
	private TextView titleView;// 显示标题

	@ViewInject(R.id.country_lvcountry)
	ListView schoolListView;// 学校列表

	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;

	@ViewInject(R.id.dialog)
	private TextView dialogText;

	@ViewInject(R.id.filter_edit)
	private EditText filterEdit;

	private CharacterParser characterParser;// 中文转拼音类
	private PinyinComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类
	SortListAdapter adapter;// Listview适配器

	List<BeanSchool> schools;
	private String[] schoolNames;
	/**
	 * Master list of all schools in pinyin order; filterSchools reads from it, and on an empty
	 * filter it hands this same list to the adapter.
	 */
	private List sortedModels;

	/**
	 * 为ListView填充数据
	 */
	private List toSortModels(String[] names) {
		List sortModelList = new ArrayList();

		for (int i = 0; i < names.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(names[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(names[i]);
			// The section letter is the first pinyin character in upper case: a name whose pinyin
			// starts with "b" files under "B", and anything outside A–Z files under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModelList.add(sortModel);
		}
		return sortModelList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	void filterSchools(String filterStr) {
		// There is nothing to filter before initView has built the list, or when no schools were
		// passed in.
		if (sortedModels == null || sortedModels.size() <= 0) {
			return;
		}
		List filteredModels = new ArrayList();
		if (TextUtils.isEmpty(filterStr)) {
			filteredModels = sortedModels;
		} else {
			filteredModels.clear();
			for (Iterator iterator = sortedModels.iterator(); iterator.hasNext();) {
				SortModel sortModel = (SortModel) iterator.next();
				String name = sortModel.getName();
				// Keeps a school when its name contains the filter text or its pinyin starts with
				// it; the filter text is used exactly as typed, with no change of case.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.toPinyin(name).startsWith(filterStr.toString())) {
					filteredModels.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filteredModels, pinyinComparator);
		// The list is re-sorted on every change; for an empty filter this sorts the master list
		// itself.
		adapter.updateList(filteredModels);
	}

	// 初始化View
	private void initView() {
		backButton.setOnClickListener(this);// back button
		titleView.setText("选择学校");
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialogText);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SchoolSectionListener(this));

		// schoolNames was sized to schools.size() in onCreate, so initView must run after that
		// allocation.
		for (int i = 0; i < schools.size(); i++) {
			BeanSchool school = schools.get(i);
			schoolNames[i] = school.getSchoolname();
		}

		sortedModels = toSortModels(schoolNames);
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
		Collections.sort(sortedModels, pinyinComparator);

		adapter = new SortListAdapter(this, sortedModels);
		schoolListView.setAdapter(adapter);
		filterEdit.addTextChangedListener(new FilterTextWatcher(this));

	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void onDataLoaded(int requestCode, Bundle dataBundle) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_id_bar_bt_back:// 返回
			activityStack.finishActivity(activity);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_idcard_school);
		ViewUtils.inject(activity);
		schools = (List) this.getIntent().getSerializableExtra("schoolList");
		schoolNames = new String[schools.size()];
		initView();
	}
}
