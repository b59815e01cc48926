/*
 * Holds a CheckinActivity passed at construction and declares no methods.
 */
package com.zalrano.view.checkin;

final class CheckinActivityHolder
{
    private final CheckinActivity activity;

    CheckinActivityHolder(CheckinActivity _activity)
    {
        activity = _activity;
    }

}
