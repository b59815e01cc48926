/*
 * Handles a tap on a comment row by opening HomeViewDetailActivity for the status that comment
 * belongs to. The status id, author name, author avatar URL, original picture URL, creation time
 * and text are passed as extras.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalrano.library.message.MessageDataStructureComments;
import com.zalrano.view.homeview.HomeViewDetailActivity;

final class MessageCommentItemClickListener implements OnItemClickListener {

    final MessageActivity activity ;
    
    MessageCommentItemClickListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long index) {
        // The item id, not the position, indexes getCommentList(). This relies on the adapter's
        // ids matching list indexes. Negative ids, such as those ListView reports for header or
        // footer rows, are skipped.
        if (index >= 0) {
            MessageDataStructureComments bean = activity.messageDataManager.getCommentList().get((int)index);
            Intent intent = new Intent(activity, HomeViewDetailActivity.class);
            intent.putExtra("EVENT_ID", bean.status.statusId);
            intent.putExtra("EVENT_USERNAME", bean.status.user.name);
            intent.putExtra("EVENT_USERHEADIMAGE", bean.status.user.avatarUrl);
            intent.putExtra("EVENT_ATPIC", bean.status.originalPicUrl);
            intent.putExtra("EVENT_ATTIME", bean.status.createdAt);
            intent.putExtra("EVENT_ATCOMMENT", bean.status.text);
            activity.startActivity(intent);
        }
    }
    
}
