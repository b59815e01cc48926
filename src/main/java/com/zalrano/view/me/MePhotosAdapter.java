/*
 * List adapter that lays MePhotos thumbnails out four to a row in mephotos_item. getCount turns
 * the photo count into a row count. getView maps row position p to photos 4p to 4p+3 and loads
 * each thumbnail. It tags each image with the photo's list index, so the listener from
 * setPhotoClickListener can find the photo. Slots past the end of the list are made invisible.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class MePhotosAdapter extends AbstractListAdapter {
	/**
	 * Both arrays are rebuilt on every getView call and hold only the views of the row being bound
	 * during that call.
	 */
	private RelativeLayout[] gridLayouts;
	private ImageView[] userHeads;
	private View.OnClickListener onClickListener;

	public MePhotosAdapter(final ListView viewGroup,
			final List<MePhotos> mPhotos, final Activity context) {
		super(viewGroup, mPhotos, context);
	}

	public View.OnClickListener setPhotoClickListener(
			final View.OnClickListener onPhotoClickListener) {
		onClickListener = onPhotoClickListener;

		return onPhotoClickListener;
	}

	@Override
	public int getCount() {
		Logger.info("MePhotosAdapter", "getCount");
		synchronized (list) {
			if (list != null) {
				// Rounds up: 9 photos give 9/4 = 2 full rows plus one partial row, so 3 rows; 8
				// photos give exactly 2.
				if ((list.size() % 4) != 0) {
					return (list.size() / 4) + 1;
				}
				return list.size() / 4;
			}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.info("MePhotosAdapter", "getView");

		View viewItem = convertView;
		if (viewItem == null) {
			viewItem = LayoutInflater.from(getContext()).inflate(
					R.layout.mephotos_item, null);

		}

		gridLayouts = new RelativeLayout[] {
				(RelativeLayout) viewItem
						.findViewById(R.id.mephotos_item_grid_layout_first),
				(RelativeLayout) viewItem
						.findViewById(R.id.mephotos_item_grid_layout_second),
				(RelativeLayout) viewItem
						.findViewById(R.id.mephotos_item_grid_layout_third),
				(RelativeLayout) viewItem
						.findViewById(R.id.mephotos_item_grid_layout_fourth) };

		userHeads = new ImageView[] {
				(ImageView) viewItem
						.findViewById(R.id.mephotos_item_grid_user_head_first),
				(ImageView) viewItem
						.findViewById(R.id.mephotos_item_grid_user_head_second),
				(ImageView) viewItem
						.findViewById(R.id.mephotos_item_grid_user_head_third),
				(ImageView) viewItem
						.findViewById(R.id.mephotos_item_grid_user_head_fourth) };
		// each row shows up to four photos
		for (int i = 0; i < 4; i++) {
			// Row 2, slot 3 maps to list index 2*4+3 = 11.
			int postionInList = (position * 4) + i;
			Logger.info("MePhotosAdapter", "list = " + list.size());
			MePhotos photos = null;
			if ((list != null) && (list.size() > postionInList)) {
				photos = (MePhotos) list.get(postionInList);
			}
			if (photos != null) {
				Logger.info("MePhotosAdapter", photos.thumbnailPic);
				gridLayouts[i].setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImageWithProgress(
						photos.thumbnailPic, userHeads[i], null, R.drawable.box78);
				// The tag is the index in the whole photo list, not the row position; row 2, slot
				// 1 gives 9.
				userHeads[i].setTag(position * 4 + i);
				userHeads[i].setOnClickListener(onClickListener);
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots of
				// a partial last row keep their places.
				gridLayouts[i].setVisibility(View.INVISIBLE);
			}
		}
		return viewItem;
	}
}
