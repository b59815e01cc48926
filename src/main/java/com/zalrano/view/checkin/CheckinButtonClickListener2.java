/*
 * Click listener that closes CheckinActivity through its exitActivity method; the clicked view
 * itself is not read.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class CheckinButtonClickListener2 implements View.OnClickListener { 
    
    final CheckinActivity activity;
    
    public CheckinButtonClickListener2(CheckinActivity _activity)  
    {
        activity = _activity;
    }  
    @Override
    public void onClick(View v) { 
        activity.exitActivity();
    } 

}
