/*
 * Binds Exploration items to POI list rows for both hotspot activities. Each row's views are
 * looked up once and kept in a HotspotItemHolder stored as the row's tag, and later calls reuse
 * that holder. The row layout is tagged with its list position and given the listener set through
 * setItemClickListener, which reads the position back to find the POI.
 */
package com.zalrano.view.hotspot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;

import java.util.List;

public final class HotspotListAdapter
	extends AbstractListAdapter
{
	private String logTag;
	/**
	 * Set on each row as it is bound; rows bound while this is still null get no click handler
	 * until they are bound again.
	 */
	private View.OnClickListener itemClickListener;
	
	public HotspotListAdapter(ListView listView, List list, Context context)
	{
		super(listView, list, context);
		logTag = "HotspotListAdapter";
	}
	
	public final void setItemClickListener(View.OnClickListener listener)
	{
		this.itemClickListener = listener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// With no data, the recycled view, which may be null, is returned unchanged.
		if ((list == null) || (list.size() == 0)) {
			return convertView;
		}
		HotspotItemHolder holder = null;
		// A new row inflates the layout and stores all lookups in a holder; a recycled row takes
		// its holder from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.exploration_type_listitem, null);
			holder = new HotspotItemHolder();
			holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.rel_exploration_out_all));
			holder.nameText = ((TextView)convertView.findViewById(R.id.exploration_list_item_name));
			holder.hereCountText = ((TextView)convertView.findViewById(R.id.exploration_detail_ta_here_head_left_btn_num));
			holder.distanceText = ((TextView)convertView.findViewById(R.id.exploration_list_item_distance));
			holder.personCountText = ((TextView)convertView.findViewById(R.id.exploration_list_item_persion_num));
			holder.personIcon = ((ImageView)convertView.findViewById(R.id.explortion_bottom_persion_img));
			holder.avatarIcons[0] = ((ImageView)convertView.findViewById(R.id.exploration_detail_ta_here_head_img1));
			holder.avatarIcons[1] = ((ImageView)convertView.findViewById(R.id.exploration_detail_ta_here_head_img2));
			holder.avatarIcons[2] = ((ImageView)convertView.findViewById(R.id.exploration_detail_ta_here_head_img3));
			holder.avatarIcons[3] = ((ImageView)convertView.findViewById(R.id.exploration_detail_ta_here_head_img4));
			convertView.setTag(holder);
		} else {
			holder = (HotspotItemHolder)convertView.getTag();
		}
		Exploration exploration = (Exploration)list.get(position);
		if (exploration == null) {
			return null;
		}
		holder.nameText.setText(exploration.name);
		holder.hereCountText.setText(exploration.hereCount);
		holder.distanceText.setText(exploration.distance);
		// The person count and its icon appear only when the count is non-empty and not "0";
		// otherwise both are hidden, which also resets a recycled row.
		if ((exploration.personCount != null) && (exploration.personCount.length() > 0) && (!exploration.personCount.equals("0")))
		{
			holder.personIcon.setVisibility(View.VISIBLE);
			holder.personCountText.setVisibility(View.VISIBLE);
			holder.personCountText.setText(String.format(getContext().getResources().getString(R.string.TKN_text_explortion_persion_num), new Object[] { exploration.personCount }));
		} else {
			holder.personIcon.setVisibility(View.GONE);
			holder.personCountText.setVisibility(View.GONE);
		}
		// Fills up to four avatar slots, so users must be non-null. Slots without a user or image
		// URL are cleared.
		for (int i = 0; i < 4; i++)
		{
			// Users beyond the fourth are not shown; for example, with two users, slots 2 and 3
			// are cleared.
			PoiUserNew poiUser = (exploration.users.size() > i) ? (PoiUserNew)exploration.users.get(i) : null;
			if ((poiUser != null) && (poiUser.profileImageUrl != null) && (poiUser.profileImageUrl.length() > 0)) {
				ImageManager.getInstance().displayImageWithProgress(poiUser.profileImageUrl, holder.avatarIcons[i], null, R.drawable.default_img_box);
			} else {
				// The clearing matters for recycled rows, which would otherwise keep the avatar of
				// an earlier POI.
				holder.avatarIcons[i].setImageDrawable(null);
			}
		}
		// CategoryItemClickListener reads this position back with Integer.parseInt when the row is
		// clicked.
		holder.itemLayout.setTag(Integer.valueOf(position));
		holder.itemLayout.setOnClickListener(itemClickListener);
		return convertView;
	}
}
