/*
 * Receives a start and end date from a range picker and writes them into the ID card activity in
 * three forms: display text, Unix-second values and separate year and month strings. It also sets
 * dateConverted to mark that the timestamps are filled.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.widget.DatePicker;

import com.zalsavan.xuexinbao.utils.DateUtils;
import com.zalsavan.xuexinbao.view.datepicker.DateRangeListener;

class IdCardDateSetListener implements DateRangeListener {
    final XXBIdCardActivity activity;

    IdCardDateSetListener(XXBIdCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRangeSelected(DatePicker startDatePicker,
                                int startYear, int startMonthOfYear, int startDayOfMonth,
                                DatePicker endDatePicker,
                                int endYear, int endMonthOfYear, int endDayOfMonth) {
        // DatePicker months are zero-based, so 1 is added and the day is dropped. For example,
        // year 2015 and month 8 give "2015.9".
        String start = String.format("%d.%d", startYear, startMonthOfYear + 1);
        String end = String.format("%d.%d", endYear, endMonthOfYear + 1);
        // Shown as start and end joined by "-", for example "2015.9-2019.6".
        activity.timeText.setText(start + "-" + end);
        // toUnixSeconds is given the same year.month text that is shown, not the picker values.
        activity.enterTime = DateUtils.toUnixSeconds(start);
        activity.leaveTime = DateUtils.toUnixSeconds(end);
        activity.dateConverted = true;
        // Appending "" turns the ints into strings, and the months are stored one-based to match
        // the text.
        activity.enterYear = startYear + "";
        activity.enterMonth = (startMonthOfYear + 1) + "";
        activity.leaveYear = endYear + "";
        activity.leaveMonth = (endMonthOfYear + 1) + "";
    }
}
