package com.zalrano.view.message;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrano.elingdi.activity.R;

final class MessageTabClickListener implements OnClickListener {

    final MessageActivity activity ;
    
    MessageTabClickListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onClick(View v) {
        // An id other than the two tab layouts leaves index at -1. That value is passed to
        // selectTab unchanged.
        int index = -1;
        switch (v.getId()) {
            case R.id.top_bar_friend_threelayout1:
                index = 0;
                break ;
            case R.id.top_bar_friend_threelayout2:
                index = 1;
                break ;
        }
        activity.selectTab(index);
    }
    
}
