/*
 * Opens the profile screen for the user shown on a comment row. Each listener is built with one
 * user. On click it passes that user's id, name, age, constellation and avatar URL to MeActivity,
 * started from the adapter's activity.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.common.CommonDataStructureUser;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class CommentUserHeadListener implements View.OnClickListener {
    final MessageCommentAdapter adapter;
    final CommonDataStructureUser user;

    CommentUserHeadListener(MessageCommentAdapter adapter, CommonDataStructureUser user) {
        this.adapter    = adapter;
        this.user       = user;
    }

    public final void onClick(View v) {
        Logger.info("MessageAdapterComment", "Userhead on click");
        Intent intent = new Intent(adapter.activity,
                MeActivity.class);
        intent.putExtra("UID", user.id);
        intent.putExtra("USER_NAME", user.name);
        intent.putExtra("USER_AGE", user.age);
        intent.putExtra("USER_CONSTELLATION", user.constellation);
        intent.putExtra("USER_HEAD", user.avatarUrl);
        adapter.activity.startActivity(intent);
    }
}
