/*
 * Binds MessageDataStructureComments entries to comment rows, using a view holder kept in each
 * row's tag. Each row shows the commenter's avatar, with a gender-based placeholder, plus name,
 * createdAt and comment text. It also shows a formatted line quoting either the comment that was
 * replied to or the status text. Tapping the avatar runs a CommentUserHeadListener built for that
 * row's user.
 */
package com.zalrano.view.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.common.CommonDataStructureUser;
import com.zalrano.library.message.MessageDataStructureComments;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class MessageCommentAdapter extends AbstractListAdapter
{
    
    /**
     * Kept for its layout inflater and its string resources, both used in getView.
     */
    Activity activity;
    
    public MessageCommentAdapter(ListView _listView, List _list, Activity _activity)
    {
        super(_listView, _list, _activity);
        activity = _activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Logger.info("MessageAdapterComment", "getView");
        // With a null or empty list, the given convertView is returned as is, and it may be null.
        if (list == null || list.size() <= 0)
        {
            Logger.debug("MessageAdapterComment", "	 mList == null || mList.size() <= 0 ,so return... ");
            return convertView;
        }
        
        // A holder is created only when a row is inflated. Recycled rows get theirs back from the
        // view tag, so every field must be set again on every bind.
        ItemViewHolder holder = null;
        if (convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout.message_item_comment, null);
            holder = new ItemViewHolder();
            holder.headImage = (ImageView)convertView.findViewById(R.id.message_item_comment_user_head_image);
            holder.nameView = (TextView)convertView.findViewById(R.id.message_item_comment_user_name_textview);
            // As bound below, messageView receives createdAt and timeView receives the comment
            // text.
            holder.messageView = (TextView)convertView.findViewById(R.id.message_item_comment_attime_textview);
            holder.timeView = (TextView)convertView.findViewById(R.id.message_item_comment_detail_textview);
            holder.noticeView = (TextView)convertView.findViewById(R.id.message_item_comment_mine_textview);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder)convertView.getTag();
        }
        
        MessageDataStructureComments infoItem = (MessageDataStructureComments)list.get(position);
        if (infoItem == null)
        {
            // cause we're going to use this value later, check it once
            return convertView;
        }
        
        CommonDataStructureUser user = infoItem.user;
        
        // A new listener is made on every bind, so a recycled row's avatar opens the current row's
        // user rather than the first one it showed.
        holder.headImage.setOnClickListener(new CommentUserHeadListener(this,user));
        
        holder.nameView.setText(infoItem.user.name);
        holder.messageView.setText(infoItem.createdAt);
        holder.timeView.setText(SmileyParser.getInstance().addSmileySpans(infoItem.text));
        
        String replyInfo = null;
        // A non-empty replyComment.text is formatted into the reply-to-my-comment string.
        // Otherwise status.text is formatted into the reply-to-my-blog string. For example, a
        // reply text of "nice" selects the first format with "nice" as its argument.
        if (infoItem.replyComment.text != null && infoItem.replyComment.text.length() > 0)
        {
            replyInfo = String.format(activity.getResources().
                getString(R.string.TKN_text_format_message_comment_reply_my_comment), infoItem.replyComment.text);
        }
        else
        { 
            replyInfo = String.format(activity.getResources().
                getString(R.string.TKN_text_format_message_comment_reply_my_blog), infoItem.status.text);
        }
        
        // Gender "f" picks the female placeholder. Any other value, null included, picks the male
        // one.
        if ("f".equals(user.gender))
        {
            ImageManager.getInstance().displayImageWithProgress(user.avatarUrl, holder.headImage, null, R.drawable.default_smallhead_female);
        }
        else
        {
            ImageManager.getInstance().displayImageWithProgress(user.avatarUrl, holder.headImage, null, R.drawable.default_smallhead_male);
        }
        
        // Smiley spans are applied after formatting, so they cover both the template and the
        // quoted text.
        holder.noticeView.setText(SmileyParser.getInstance().addSmileySpans(replyInfo));
        
        return convertView;
    }
    
}
