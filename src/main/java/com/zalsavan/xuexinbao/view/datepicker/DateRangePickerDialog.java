/*
 * Dialog with two DatePickers from the date_picker_dialog layout, both starting at the same date,
 * for choosing a start and an end date. Pressing the positive button reads both pickers and hands
 * their values to the DateRangeListener. The negative button only closes the dialog. When
 * isNeedDay is false, the day spinners are hidden through reflection, so only year and month
 * remain. Both dates are kept across state save and restore under six Bundle keys.
 */
package com.zalsavan.xuexinbao.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.zalsavan.xuexinbao.R;

import java.lang.reflect.Field;

public class DateRangePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
	private final DatePicker startPicker;
	private final DatePicker endPicker;
	private final DateRangeListener listener;

	public DateRangePickerDialog(Context context, int theme, DateRangeListener listener, int year, int monthOfYear,
			int dayOfMonth, boolean isNeedDay) {
		super(context, theme);
		this.listener = listener;
		// The parameter is replaced with the dialog's own context, so the inflater below uses the
		// theme given to super.
		context = getContext();
		setButton(BUTTON_POSITIVE, "确 定", this);
		setButton(BUTTON_NEGATIVE, "取 消", this);
		setIcon(0);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date_picker_dialog, null);
		setView(view);
		startPicker = (DatePicker) view.findViewById(R.id.datePickerStart);
		endPicker = (DatePicker) view.findViewById(R.id.datePickerEnd);
		// Months follow DatePicker's 0-based numbering, and this dialog is registered as each
		// picker's change listener.
		startPicker.init(year, monthOfYear, dayOfMonth, this);
		endPicker.init(year, monthOfYear, dayOfMonth, this);
		if (!isNeedDay) {
			hideDaySpinner(startPicker);
			hideDaySpinner(endPicker);
		}
	}

	private void confirmSelection() {
		if (listener != null) {
			// Focus is cleared first so that a value still being typed into a spinner is applied
			// before the getters read it; with no listener nothing happens.
			startPicker.clearFocus();
			endPicker.clearFocus();
			listener.onRangeSelected(startPicker, startPicker.getYear(), startPicker.getMonth(), startPicker
					.getDayOfMonth(), endPicker, endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
		}
	}

	/**
	 * 隐藏日期选择器的日(对于该应用不可见)
	 * 
	 * @param datePicker
	 *            日期选择器
	 */
	private void hideDaySpinner(DatePicker datePicker) {
		// getDeclaredFields lists only fields declared on the picker's exact runtime class, not
		// inherited ones; if no field is named mDaySpinner, the picker is left unchanged.
		Field fields[] = datePicker.getClass().getDeclaredFields();
		for (Field field : fields) {
			if ("mDaySpinner".equals(field.getName())) {
				field.setAccessible(true);
				Object dayPicker = new Object();
				try {
					dayPicker = field.get(datePicker);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				((View) dayPicker).setVisibility(View.GONE);
			}
		}
	}

	public void setStartDate(int year, int month, int day) {
		startPicker.updateDate(year, month, day);
	}

	public void setEndDate(int year, int month, int day) {
		endPicker.updateDate(year, month, day);
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case BUTTON_POSITIVE:
			confirmSelection();
			break;
		default:
			break;
		}
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The ids are the layout ids of the two pickers; the picker that changed is re-initialised
		// with its new date and with this listener.
		if (view.getId() == R.id.datePickerStart) {
			startPicker.init(year, monthOfYear, dayOfMonth, this);
		}
		if (view.getId() == R.id.datePickerEnd) {
			endPicker.init(year, monthOfYear, dayOfMonth, this);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 for a missing key, so these keys must match the ones written in
		// onSaveInstanceState.
		int year = savedInstanceState.getInt("start_year");
		int month = savedInstanceState.getInt("start_month");
		int day = savedInstanceState.getInt("start_day");
		startPicker.init(year, month, day, this);
		int endYear = savedInstanceState.getInt("end_year");
		int endMonth = savedInstanceState.getInt("end_month");
		int endDay = savedInstanceState.getInt("end_day");
		endPicker.init(endYear, endMonth, endDay, this);
	}

	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// The month is stored as DatePicker reports it, 0-based, which is the form init expects on
		// restore.
		state.putInt("start_year", startPicker.getYear());
		state.putInt("start_month", startPicker.getMonth());
		state.putInt("start_day", startPicker.getDayOfMonth());
		state.putInt("end_year", endPicker.getYear());
		state.putInt("end_month", endPicker.getMonth());
		state.putInt("end_day", endPicker.getDayOfMonth());
		return state;
	}

	protected void onStop() {
		super.onStop();
	}

}
