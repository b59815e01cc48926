/*
 * Copies a date chosen in the birthday dialog into the activity's year, month and day fields, then
 * refreshes the birthday text.
 */
package com.zalrano.view.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthDateSetListener
implements android.app.DatePickerDialog.OnDateSetListener
{

private final PerfectInformationActivity activity;

BirthDateSetListener(PerfectInformationActivity perfectInformationActivity)
{
    activity = perfectInformationActivity;
}

@Override
public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
{

    activity.year = year;
    // The picker's month is 0-based, so January arrives as 0 and is stored as 1. showBirthday then
    // prints it as "01".
    activity.month = monthOfYear + 1;
    activity.day = dayOfMonth;
    if (activity.year > 0 && activity.genderText != null)
    {
        activity.showBirthday();
    }
}
}
