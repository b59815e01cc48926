/*
 * Overrides the birthday date dialog's change callback so the picker's year cannot go past 2000,
 * and uses a custom dialog theme.
 */
package com.zalrano.view.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.zalrano.elingdi.activity.R;

final class BirthDatePickerDialog extends DatePickerDialog {
	final PerfectInformationActivity activity ;
	public BirthDatePickerDialog(PerfectInformationActivity activity, Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
    	super(context,R.style.Theme_CustomDialog5, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}
	@Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
    {
        // When the year passes 2000, the picker is re-initialised at 2000 with the same month and
        // day. That also hands later change events to PickerDateChangedListener instead of this
        // dialog.
        if (year > 2000)
        {
            activity.bindDatePicker(datePicker, monthOfYear, dayOfMonth);
        }
        else
        {
            super.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
        }
    }

}
