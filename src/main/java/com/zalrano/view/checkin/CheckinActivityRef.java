/*
 * Holds a CheckinActivity passed at construction and declares no methods.
 */
package com.zalrano.view.checkin;

final class CheckinActivityRef
{
    private final CheckinActivity activity;

    CheckinActivityRef(CheckinActivity _activity)
    {
        activity = _activity;
    }

}
