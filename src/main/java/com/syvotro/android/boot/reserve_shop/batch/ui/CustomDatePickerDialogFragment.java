/*
 * Builds a DatePickerDialog from three Calendar arguments. The preselected day supplies the
 * initial year, month and day, and the start and end bound the picker through their millisecond
 * timestamps. Arguments must be set before the dialog is shown, and all three must be present.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Month calendar limited to the days between "datepicker_start_date" and "datepicker_end_date"
 * (Calendar arguments), with "datepicker_current_date" preselected. A picked day goes to the
 * listener (month 0-based, as in Calendar) and closes the dialog.
 */
public class CustomDatePickerDialogFragment extends DialogFragment {

    public interface OnSelectedDateListener {
        void onSelectedDate(int year, int month, int day);
    }

    private OnSelectedDateListener listener;

    public void setOnSelectedDateListener(OnSelectedDateListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = (Calendar) getArguments().getSerializable("datepicker_start_date");
        Calendar current = (Calendar) getArguments().getSerializable("datepicker_current_date");
        Calendar end = (Calendar) getArguments().getSerializable("datepicker_end_date");
        // The picked date reaches the caller only if a listener was set; with none, picking still
        // closes the dialog but nothing is reported.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
            if (listener != null) {
                listener.onSelectedDate(year, month, day);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        // The bounds use the full timestamps of start and end, so their time of day is kept as
        // given.
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        return dialog;
    }
}
