/*
 * Binds MessageDataStructureMessage entries to rows of a chat-log ListView. Each row layout holds
 * both a "me" side and an "other" side. getView shows one side based on isToMe, and within that
 * side it shows an image, map or text bubble. The caller supplies click listeners for heads, image
 * bubbles and map bubbles through the setters. Each listener gets the row position from the
 * clicked view's tag. Each row's time header comes from comparing its time with the previous
 * entry's, so the output depends on list order.
 */
package com.zalrano.view.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.PersonSummary;
import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.im.TimeFormatter;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.Base64;
import com.zalrano.util.ImageManager;
import com.zalrano.util.LingdiRoundImageView;
import com.zalrano.util.Logger;

import java.util.List;

public final class MessageChatLogAdapter extends AbstractListAdapter
{
    private String tag = "MessageGetChatLogAdapter";
    /**
     * Read once, when the adapter is constructed. A later change of logged-in user is not seen by
     * this adapter.
     */
    private PersonSummary currentUser = LoginModel.getInstance().getPersonSummary();
    
    /**
     * Attached at bind time to whichever head image is visible. Setting it after rows are bound
     * only affects rows bound afterwards. The same applies to the two listeners below.
     */
    private OnClickListener headClickListener;
    
    /**
     * Used for image bubbles, meaning messages with non-empty img.
     */
    private OnClickListener bubbleClickListener;
    
    /**
     * Used for map bubbles, meaning messages with a non-empty mapLat or mapUrl and no img.
     */
    private OnClickListener mapClickListener;
    
    public void setHeadClickListener(OnClickListener _listener)
    {
        this.headClickListener = _listener;
    }
    
    public void setBubbleClickListener(OnClickListener _listener)
    {
        this.bubbleClickListener = _listener;
    }
    
    public void setMapClickListener(OnClickListener _listener)
    {
        this.mapClickListener = _listener;
    }
    
    /**
     * AbstractListAdapter keeps the list and the context that getView reads through the list field
     * and getContext().
     */
    public MessageChatLogAdapter(ListView _listView, List _list, Activity _activity)
    {
        super(_listView, _list, _activity);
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
        Logger.info(tag, "getView");
        
        // With a null or empty list, the given convertView is returned as is, and it may be null.
        if (list == null || list.size() == 0)
        {
            Logger.info(tag, "	 mList==null || mList.size()==0");
            return convertView;
        }
        else
        {
            Logger.info(tag, "	 mList.size() = " + list.size());
        }
        
        // Rows are recycled without a view holder, so every sub-view is looked up again on each
        // call. Each branch must also reset every visibility, tag and listener it relies on,
        // because a recycled row may still carry state from a message of another kind.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_chatlog_item, null);
        }
        
        // Assumes every element of list is a MessageDataStructureMessage.
        MessageDataStructureMessage message = (MessageDataStructureMessage)list.get(position);
        ImageView otherHeadImageView = (ImageView)convertView.findViewById(R.id.message_chatlog_item_other_head_image);
        ImageView meHeadImageView = (ImageView)convertView.findViewById(R.id.message_chatlog_item_me_head_image);
        RelativeLayout otherLayout = (RelativeLayout)convertView.findViewById(R.id.message_chatlog_item_content_other_layout);
        RelativeLayout meLayout = (RelativeLayout)convertView.findViewById(R.id.message_chatlog_item_content_me_layout);
        TextView otherTextView = (TextView)convertView.findViewById(R.id.message_chatlog_item_content_other_textview);
        TextView meTextView = (TextView)convertView.findViewById(R.id.message_chatlog_item_content_me_textview);
        TextView timeTv = (TextView)convertView.findViewById(R.id.message_chatlog_item_time_tv);
        ProgressBar sendingBar = (ProgressBar)convertView.findViewById(R.id.chatlog_sending_progress);
        ImageView sendFailedImg = (ImageView)convertView.findViewById(R.id.chatlog_sendfailed_icon);
        RelativeLayout otherMapLayout = (RelativeLayout)convertView.findViewById(R.id.message_chatlog_item_map_other_rel);
        LingdiRoundImageView otherImage = (LingdiRoundImageView)convertView.findViewById(R.id.message_chatlog_item_map_other_imageview);
        TextView otherMapText = (TextView)convertView.findViewById(R.id.message_chatlog_item_map_other_textiew);
        RelativeLayout meMapLayout = (RelativeLayout)convertView.findViewById(R.id.message_chatlog_item_map_me_rel);
        LingdiRoundImageView meImage = (LingdiRoundImageView)convertView.findViewById(R.id.message_chatlog_item_map_me_imageview);
        TextView meMapText = (TextView)convertView.findViewById(R.id.message_chatlog_item_map_me_textview);
        
        // Any exception while filling the row is logged and swallowed, and the row is returned in
        // whatever state it reached.
        try
        {
            
            if (message != null)
            {
                // Both text views start with no tag and no listener, so nothing from an earlier
                // binding of this row stays attached.
                meTextView.setTag(null);
                meTextView.setOnClickListener(null);
                
                otherTextView.setTag(null);
                otherTextView.setOnClickListener(null);
                
                // isToMe 0 uses the "me" views. Any other value uses the "other" views.
                if (message.isToMe == 0)
                {
                    // login user
                    meHeadImageView.setVisibility(View.VISIBLE);
                    // The position tag is how the shared headClickListener tells which row was
                    // tapped.
                    meHeadImageView.setTag(position);
                    meHeadImageView.setOnClickListener(headClickListener);
                    // INVISIBLE rather than GONE keeps the other head's space, so the "me" bubble
                    // keeps its place in the row.
                    otherHeadImageView.setVisibility(View.INVISIBLE);
                    otherLayout.setVisibility(View.GONE);
                    meLayout.setVisibility(View.VISIBLE);
                    
                    String headUrl = currentUser.getName();
                    Logger.info(tag, "########## headUrl: " + headUrl);
                    ImageManager.getInstance().displayImageWithProgress(headUrl, meHeadImageView, null, R.drawable.box78);
                    
                    // Clears the hidden side's text so a recycled row does not keep stale text
                    // there.
                    otherTextView.setText("");
                    
                    // 判断本条信息是什么类型（地理位置，图片，还是文字）
                    if (message.img != null && message.img.length() > 0)
                    {
                        // Precedence is inline image data first, then a location or map URL, then
                        // plain text. img is Base64 text. If it does not decode as an image,
                        // BitmapFactory returns null and the bubble shows no picture.
                        byte[] imageByte = Base64.decode(message.img.getBytes(), 0);
                        Bitmap tmpBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        meTextView.setVisibility(View.GONE);
                        meMapLayout.setVisibility(View.VISIBLE);
                        meMapLayout.setTag(position);
                        // Image and map bubbles share one layout. The listener on it is whichever
                        // one was set by the most recent binding: bubbleClickListener here,
                        // mapClickListener in the map branch.
                        meMapLayout.setOnClickListener(bubbleClickListener);
                        // Image bubbles have no caption. The map branch turns the caption back on.
                        meMapText.setVisibility(View.GONE);
                        meImage.setImageBitmap(tmpBitmap);
                    }
                    else if ((message.mapLat != null && message.mapLat.length() > 0) || (message.mapUrl != null && message.mapUrl.length() > 0))
                    {
                        // 地图
                        meTextView.setVisibility(View.GONE);
                        // A location or a map image URL on its own makes this a map bubble, with
                        // poiName as its caption.
                        meMapLayout.setVisibility(View.VISIBLE);
                        meMapLayout.setTag(position);
                        meMapLayout.setOnClickListener(mapClickListener);
                        meMapText.setText(message.poiName);
                        meMapText.setVisibility(View.VISIBLE);
                        
                        // 如果有图片url时，显示图片
                        ImageManager.getInstance().displayImageWithProgress(message.mapUrl, meImage, null, R.drawable.chatlog_map_default);
                        
                    }
                    else
                    {
                        meMapLayout.setVisibility(View.GONE);
                        meTextView.setVisibility(View.VISIBLE);
                        // Compound drawables are cleared each time the text bubble is used, so
                        // none stays on a recycled row.
                        meTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // The content is shown with SmileyParser's smiley spans added.
                        meTextView.setText(SmileyParser.getInstance().addSmileySpans(message.content));
                    }
                }
                else
                {
                    // 是否为系统消息
                    otherLayout.setVisibility(View.VISIBLE);
                    meLayout.setVisibility(View.GONE);
                    // Clears the hidden "me" text, mirroring the other branch.
                    meTextView.setText("");
                    
                    if (message.img != null && message.img.length() > 0)
                    {
                        byte[] imageByte = Base64.decode(message.img.getBytes(), 0);
                        Bitmap tmpBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        otherTextView.setVisibility(View.GONE);
                        otherMapLayout.setVisibility(View.VISIBLE);
                        otherMapLayout.setTag(position);
                        otherMapLayout.setOnClickListener(bubbleClickListener);
                        otherMapText.setVisibility(View.GONE);
                        otherImage.setImageBitmap(tmpBitmap);
                    }
                    else if ((message.mapLat != null && message.mapLat.length() > 0) || (message.mapUrl != null && message.mapUrl.length() > 0))
                    {
                        // 地图
                        otherTextView.setVisibility(View.GONE);
                        otherMapLayout.setVisibility(View.VISIBLE);
                        otherMapLayout.setTag(position);
                        otherMapLayout.setOnClickListener(mapClickListener);
                        otherMapText.setText(message.poiName);
                        otherMapText.setVisibility(View.VISIBLE);
                        
                        // 如果有图片url时，显示图片
                        ImageManager.getInstance().displayImageWithProgress(message.mapUrl, otherImage, null, R.drawable.chatlog_map_default);
                    }
                    else
                    {
                        // Order and precedence are the same as for the "me" side: img, then map
                        // fields, then plain text.
                        otherMapLayout.setVisibility(View.GONE);
                        otherTextView.setVisibility(View.VISIBLE);
                        otherTextView.setText(SmileyParser.getInstance().addSmileySpans(message.content));
                        otherTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    
                    // messageType "1" hides both heads and restyles the other-side bubble. Any
                    // other value, null included, is drawn as a normal incoming message.
                    if (message.messageType != null && message.messageType.equals("1"))
                    {
                        // set for system message
                        meHeadImageView.setVisibility(View.GONE);
                        otherHeadImageView.setVisibility(View.GONE);
                        
                        // The ALIGN_PARENT_LEFT rule goes into the layout's existing params
                        // object, so it remains on that view for later bindings of a recycled row.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)otherLayout.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        otherLayout.setLayoutParams(lp);
                        otherLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        otherLayout.setBackgroundResource(R.drawable.friend_request_bg);
                        otherTextView.setTextAppearance(getContext(), R.style.text_style_font15_deep_grey);
                        
                    }
                    else
                    {
                        // other user
                        otherHeadImageView.setVisibility(View.VISIBLE);
                        otherHeadImageView.setTag(position);
                        otherHeadImageView.setOnClickListener(headClickListener);
                        meHeadImageView.setVisibility(View.INVISIBLE);
                        // The normal branch sets gravity, background and text style back, because
                        // the system-message branch may have changed them on this recycled row.
                        otherLayout.setGravity(Gravity.LEFT);
                        
                        otherLayout.setBackgroundResource(R.drawable.chatlog_left_item_bg);
                        otherTextView.setTextAppearance(getContext(), R.style.text_style_font15_black);
                        ImageManager.getInstance().displayImageWithProgress(message.headUrl, otherHeadImageView, null, R.drawable.box78);
                    }
                    
                }
                
                // Status "3" shows sendingBar and "2" shows sendFailedImg. Any other value, null
                // included, hides both. The constant.equals form accepts a null status. This check
                // runs for both sides.
                if ("3".equals(message.status))
                {
                    sendingBar.setVisibility(View.VISIBLE);
                    sendFailedImg.setVisibility(View.GONE);
                }
                else if ("2".equals(message.status))
                {
                    sendingBar.setVisibility(View.GONE);
                    sendFailedImg.setVisibility(View.VISIBLE);
                }
                else
                {
                    sendingBar.setVisibility(View.GONE);
                    sendFailedImg.setVisibility(View.GONE);
                }
                
                // Position 0 compares against 0L. Position 5 compares against list.get(4).time. A
                // null result from formatMessageTime hides the time header.
                String time;
                if (position > 0)
                {
                    MessageDataStructureMessage msg = (MessageDataStructureMessage)list.get(position - 1);
                    time = TimeFormatter.formatMessageTime(msg.time, message.time);
                }
                else
                {
                    time = TimeFormatter.formatMessageTime(0L, message.time);
                }
                
                if (null != time)
                {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText(time);
                }
                else
                {
                    timeTv.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            Logger.debug(tag, "	 some error occurs when setting data to the view");
            e.printStackTrace();
        }
        
        return convertView;
    }
    
}
