/*
 * Submits the displayed birthday text as the new birthday, or shows a toast when nothing is
 * entered.
 */
package com.zalrano.view.login;

import android.view.View;

final class SubmitBirthClickListener
implements android.view.View.OnClickListener
{

private final PerfectInformationActivity activity;

SubmitBirthClickListener(PerfectInformationActivity perfectInformationActivity)
{
    activity = perfectInformationActivity;
}

@Override
public final void onClick(View view)
{

    String birthday = activity.birthdayText.getText().toString();

    if (birthday != null && birthday.length() > 0)
    {
        // The progress indicator is shown here, and the result arrives later through
        // PerfectInformationActivity.update.
        activity.showRefreshProgress();
        activity.userModel.updateBirthday(birthday);
        return;
    }
    else
    {
        activity.showToastText("\u8BF7\u8F93\u5165\u751F\u65E5");
    }
}
}
