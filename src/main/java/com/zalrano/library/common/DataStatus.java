/*
 * Seven states a data holder can report, from EMPTY to PARCE_DATA_FINISHED.
 */
package com.zalrano.library.common;

public enum DataStatus
{

    EMPTY, NEW, OLD, OPERATING_FIRSTTIME, OPERATING, PARCING_DATA, PARCE_DATA_FINISHED;
}
