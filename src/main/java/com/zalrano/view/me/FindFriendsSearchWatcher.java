/*
 * Keeps the clear button in step with the search text: the button is hidden when the text becomes
 * empty and shown as soon as the text has any character.
 */
package com.zalrano.view.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FindFriendsSearchWatcher implements TextWatcher {

    final MeFindFriendsActivity activity;

    FindFriendsSearchWatcher(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // 监听内容改变后的动作
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // 监听内容改变前的动作
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 监听内容改变时的动作
        if (s.length() <= 0 && this.activity.cancelButton.isShown()) {
            this.activity.cancelButton.setVisibility(View.GONE);
        } else if (s.length() > 0 && !this.activity.cancelButton.isShown()) {
            this.activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }

}
