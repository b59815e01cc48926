/*
 * Rebuilds an ExplorationCategory from four strings (id, name, icon URL and description), read in
 * the order the writer emitted them; any reorder swaps values silently.
 */
package com.zalrano.library.exploration;

import android.os.Parcel;
import android.os.Parcelable;

final class ExplorationCategoryCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		ExplorationCategory category = new ExplorationCategory();
		category.id = parcel.readString();
		category.name = parcel.readString();
		category.iconUrl = parcel.readString();
		category.description = parcel.readString();
		return category;
	}

	@Override
	public final Object[] newArray(int count) {
		return new ExplorationCategory[count];
	}

}
