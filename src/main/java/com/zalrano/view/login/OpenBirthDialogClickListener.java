/*
 * Opens the birthday dialog when the birthday text is tapped.
 */
package com.zalrano.view.login;

import android.view.View;

import com.zalrano.util.Logger;

final class OpenBirthDialogClickListener
implements android.view.View.OnClickListener
{

private final PerfectInformationActivity activity;

OpenBirthDialogClickListener(PerfectInformationActivity perfectInformationActivity)
{
    activity = perfectInformationActivity;
}

@Override
public final void onClick(View view)
{
    Logger.info("PerfectInformationActivity", "showDateDialog");
    // A year of -1 makes onCreateDialog fall back to today's date. Its month and day then replace
    // the 2 and 23 set here.
    activity.year = -1;
    activity.month = 2;
    activity.day = 23;
    activity.dateSetListener = activity.dateSetListener;
    activity.showDialog(2);
}
}
