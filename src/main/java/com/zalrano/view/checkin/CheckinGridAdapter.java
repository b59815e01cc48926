/*
 * Lays out visitors in a grid of four per row. The adapter reports one row for every four
 * visitors, and each row view holds four cells filled from consecutive entries of the shared list.
 * Each cell shows the visitor's avatar with a gender-specific placeholder and a gender icon. A tap
 * on the avatar opens the profile through GridUserHeadClickListener, which carries the visitor's
 * flat index. Cells past the end of the list are made invisible, so a short last row keeps its
 * filled cells in their columns.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

@SuppressWarnings("unchecked")
public final class CheckinGridAdapter extends AbstractListAdapter
{

    /**
     * Used for inflating rows and reading resources, and read by GridUserHeadClickListener to
     * start the profile screen.
     */
    Activity activity;

    public CheckinGridAdapter(ListView listViewP, List mListP, Activity activityP)
    {
        super(listViewP, mListP, activityP);
        activity = activityP;
    }

    /**
     * Rounds the visitor count up to whole rows of four. For example, 9 visitors give 9 / 4 = 2
     * full rows plus 1 for the remainder of 1, so 3 rows; 8 visitors give exactly 2; an empty list
     * gives 0.
     */
    @Override
    public int getCount()
    {
        Logger.info("CheckinDetailVisitorAdapterGrid", "getCount");
        
        int itemCounter = 0;
        synchronized (list)
        {
            if (list != null)
            {
                itemCounter = list.size() / 4;
                if (list.size() % 4 != 0)
                {
                    itemCounter = itemCounter + 1;
                }
            }
        }
        return itemCounter;
    }

    // Returns the visitor at the given index, or null when it is out of range.
    private PoiEventsDataStructure getData(int index)
    {
        Logger.info("CheckinDetailVisitorAdapterGrid", "getData");
        // An index at or past the list size yields null, which getView turns into an invisible
        // cell.
        if (list != null && list.size() > index)
        {
            return (PoiEventsDataStructure)list.get(index);
        }
        return null;
    }

    /**
     * The row view is built once with three four-slot arrays and reused through its tag. Each bind
     * therefore sets every cell to visible or invisible, so nothing shows through from a previous
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Logger.info("CheckinDetailVisitorAdapterGrid", "getView");

        GridItemHolder holder = null;
        if (convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout.checkin_detail_visitor_item_grid, null);
            holder = new GridItemHolder();
            // The array length of 4 matches the loop bound below and the divisor in getCount; all
            // three must change together.
            holder.cells = new RelativeLayout[4];
            holder.headImages = new ImageView[4];
            holder.genderImages = new ImageView[4];

            holder.cells[0] = (RelativeLayout)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_layout_first);
            holder.cells[1] = (RelativeLayout)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_layout_second);
            holder.cells[2] = (RelativeLayout)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_layout_third);
            holder.cells[3] = (RelativeLayout)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_layout_fourth);

            holder.headImages[0] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_first);
            holder.headImages[1] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_second);
            holder.headImages[2] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_third);
            holder.headImages[3] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_fourth);

            holder.genderImages[0] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_first);
            holder.genderImages[1] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_second);
            holder.genderImages[2] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_third);
            holder.genderImages[3] = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_fourth);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GridItemHolder)convertView.getTag();
        }

        for (int i = 0; i < 4; i++)
        {
            // Maps cell i of row position to the flat list index. For example, row 2, cell 3 gives
            // 2 * 4 + 3 = 11.
            int itemNum = position * 4 + i;
            final PoiEventsDataStructure visitor = getData(itemNum);
            if (visitor != null)
            {
                try
                {
                    // This is the same flat index as itemNum. It is handed to the click listener
                    // so the profile screen receives the visitor's place in the list.
                    final int userIndex = position * 4 + i;
                    // A cell hidden while this row view showed a short row must be shown again
                    // when the view is reused for a fuller one.
                    holder.cells[i].setVisibility(View.VISIBLE);
                    // Only "f" selects the female icon and placeholder, and any other gender is
                    // shown as male. A null user or gender throws and is caught below, which
                    // leaves the cell visible with whatever it showed before.
                    if (visitor.user.gender.equals("f"))
                    {
                        holder.genderImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_female));
                        ImageManager.getInstance().displayImageWithProgress(visitor.user.avatarUrl, holder.headImages[i], null, R.drawable.default_verybighead_female);
                    }
                    else
                    {
                        holder.genderImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_male));
                        ImageManager.getInstance().displayImageWithProgress(visitor.user.avatarUrl, holder.headImages[i], null, R.drawable.default_verybighead_male);
                    }
                    holder.headImages[i].setOnClickListener(new GridUserHeadClickListener(this, visitor, userIndex));
                }
                catch (Exception exp)
                {
                    Logger.error("CheckinDetailVisitorAdapterGrid", "\t something error when set data to view");
                    exp.printStackTrace();
                }
            }
            else
            {
                // INVISIBLE instead of GONE keeps the empty cell's space, so the filled cells stay
                // in their columns.
                holder.cells[i].setVisibility(RelativeLayout.INVISIBLE);
            }

        }

        return convertView;
    }

}
