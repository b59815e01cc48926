package com.zalrano.lingdi;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Base of the app's list adapters: one row per item of list, bound by the subclass's getView.
 * Grids that show several items per row override getCount.
 */
public abstract class AbstractListAdapter extends BaseAdapter {

    protected final ListView listView;
    protected List list;
    private final Context context;

    public AbstractListAdapter(ListView listView, List list, Context context) {
        this.listView = listView;
        this.list = list;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The caller notifies the change, as with any edit of the list. */
    public void setList(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
