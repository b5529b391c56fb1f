/*
 * Turns a tapped school row back into its BeanSchool and returns it as the activity result. The
 * row's SortModel name is compared with each entry of activity.schools by exact schoolname. On a
 * match, the bean is put into an Intent under result code 200 and the activity is finished through
 * activityStack.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.wwq.sortlistview.SortModel;
import com.zalsavan.xuexinbao.bean.BeanSchool;

class SchoolItemClickListener implements OnItemClickListener {
    final XXBIdCardSchoolActivity activity;

    SchoolItemClickListener(XXBIdCardSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's row order can differ from schools, so the name is the only link back to
        // the bean.
        String schoolname = ((SortModel) activity.adapter.getItem(position))
                .getName();
        for (BeanSchool school : activity.schools) {
            // getSchoolname() is dereferenced, so every BeanSchool in schools needs a non-null
            // name.
            if (school.getSchoolname().equals(schoolname)) {
                Intent in = new Intent(activity,
                        XXBIdCardActivity.class);
                // Putting a bean directly as an extra needs it to be Serializable or Parcelable.
                in.putExtra("beanSchool", school);
                activity.setResult(200, in);
                activity.activityStack.finishActivity(activity);
            }

        }
    }
}
