/*
 * Scrolls the school list to the first row of the letter chosen on the side index bar.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import com.wwq.sortlistview.OnLetterChangedListener;

class SchoolSectionListener implements OnLetterChangedListener {
    final XXBIdCardSchoolActivity activity;

    SchoolSectionListener(XXBIdCardSchoolActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        // Only the first character of s is used, so s must be non-empty. A result of -1 means no
        // row has that section, and the list stays where it is.
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.schoolListView.setSelection(position);
        }
    }
}
