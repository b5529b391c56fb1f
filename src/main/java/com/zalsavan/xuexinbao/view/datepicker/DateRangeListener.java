/*
 * Callback that receives both date pickers and each one's year, month and day when a range is
 * confirmed.
 */
package com.zalsavan.xuexinbao.view.datepicker;

import android.widget.DatePicker;

public abstract interface DateRangeListener {

	void onRangeSelected(DatePicker startDatePicker, int startYear, int startMonth, int startDay,
			DatePicker endDatePicker, int endYear, int endMonth, int endDay);

}
