/*
 * Rows come from the base class's list as BlackListDataStructureUser items. Listeners are set
 * after construction, and getView attaches them again each time it draws a row, so a listener set
 * late reaches every row drawn after that.
 */
package com.zalrano.view.more;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.BlackListDataStructureUser;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;

import java.util.ArrayList;

/**
 * One row per blocked user: head, name and an unblock button. The head and the button carry the
 * row's position as their tag, which the click listeners read.
 */
public final class BlackListAdapter extends AbstractListAdapter {

    private final Activity activity;

    private View.OnClickListener itemClickListener;

    private View.OnClickListener userHeadClickListener;

    public BlackListAdapter(ListView listView, ArrayList arrayList, Activity activity) {
        super(listView, arrayList, activity);
        this.activity = activity;
    }

    /** the unblock button's listener */
    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setUserHeadClickListener(View.OnClickListener listener) {
        this.userHeadClickListener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its old name, head and tags until the lines below set them again,
        // so each of them must be set on every call.
        if (view == null) {
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied.
            view = this.activity.getLayoutInflater().inflate(R.layout.more_blacklist_item, null);
        }
        BlackListDataStructureUser user = (BlackListDataStructureUser) this.list.get(position);
        ImageView head = (ImageView) view.findViewById(R.id.more_blacklist_item_head);
        View unblock = view.findViewById(R.id.more_blacklist_item_unblock);
        ((TextView) view.findViewById(R.id.more_blacklist_item_name)).setText(user.userName);
        ImageManager.getInstance().displayImage(user.avatarUrl, head);
        // The tag is the position as a String, such as "3" for the fourth row; DeleteClickListener
        // casts the tag to String, so it must stay one.
        head.setTag(String.valueOf(position));
        head.setOnClickListener(this.userHeadClickListener);
        unblock.setTag(String.valueOf(position));
        unblock.setOnClickListener(this.itemClickListener);
        return view;
    }
}
