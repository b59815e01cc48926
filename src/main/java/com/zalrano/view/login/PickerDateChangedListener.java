/*
 * Keeps the picker's year at 2000 or below after bindDatePicker has attached this listener. Any
 * later year above 2000 is re-initialised back to 2000 with the chosen month and day.
 */
package com.zalrano.view.login;

import android.widget.DatePicker;

final class PickerDateChangedListener
implements android.widget.DatePicker.OnDateChangedListener
{

private final PerfectInformationActivity activity;

PickerDateChangedListener(PerfectInformationActivity perfectInformationActivity)
{
    activity = perfectInformationActivity;
}

@Override
public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
{
    if (year > 2000)
    {
        activity.bindDatePicker(datePicker, monthOfYear, dayOfMonth);
    }
}
}
