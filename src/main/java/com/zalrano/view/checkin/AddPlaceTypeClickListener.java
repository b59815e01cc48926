/*
 * Turns a tap in the place-type list dialog into the activity's chosen genre: the tapped index
 * selects a POI type, and that type's id and name are stored on the activity.
 */
package com.zalrano.view.checkin;

import android.content.DialogInterface;

import com.zalrano.library.checkin.PoiType;

import java.util.List;

final class AddPlaceTypeClickListener implements DialogInterface.OnClickListener {
	AddPlaceTypeClickListener(AddPlaceActivity activity) {
		this.activity = activity;
	}

	final AddPlaceActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissListDialog();
		List list = activity.placeModel.getPoiTypes();
		// A null list or an index past the list's end leaves the dialog closed and changes nothing
		// else.
		if (list != null && list.size() > which) {
			PoiType poiType = (PoiType) list.get(which);
			if (poiType != null) {
				activity.genreId = poiType.id;
				activity.genreText.setText(poiType.name);
				activity.dismissListDialog();
			}
		}
	}
}
