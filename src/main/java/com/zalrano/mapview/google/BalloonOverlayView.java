/*
 * A map balloon view: the constructor inflates the balloon layout into an inner LinearLayout and
 * wires its close button, and bindItem fills that layout from a map item. Visibility of the
 * container is shared state: BalloonCloseListener sets it to GONE, and bindItem sets it to VISIBLE
 * or GONE depending on the item.
 */
package com.zalrano.mapview.google;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.zalrano.elingdi.activity.R;
import com.zalrano.util.ImageManager;

public final class BalloonOverlayView extends FrameLayout {
	public BalloonOverlayView(Context context, int padding ) {
		super(context);
		// The padding is 30 pixels on the left and right and none on top, and the caller's value
		// is used only at the bottom.
		setPadding(30,0,30,padding);
		container = new LinearLayout(context);
		container.setVisibility(LinearLayout.VISIBLE);
		LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
		View view = layoutinflater.inflate(R.layout.balloon_map_overlay, container);//通过父布局加载 Inflate
		Drawable drawable = view.findViewById(R.id.balloon_main_layout).getBackground();
		// An alpha of 192 out of 255 leaves the balloon background about 75 percent opaque.
		drawable.setAlpha(192);
		titleView = (TextView)view.findViewById(R.id.balloon_item_title);
		snippetView = (TextView)view.findViewById(R.id.balloon_item_snippet);
		thumbnailView = (ImageView)view.findViewById(R.id.thumbnail);
		ImageView imagebutton = (ImageView)view.findViewById(R.id.close_img_button);
		imagebutton.setOnClickListener(new BalloonCloseListener(this));
		android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
		layoutparams.gravity = Gravity.NO_GRAVITY ;
		addView(container, layoutparams);
	}

	private TextView titleView;
	private TextView snippetView;
	private ImageView thumbnailView;
	LinearLayout container;

	/**
	 * The item must be null or a PoiOverlayItem, because any other OverlayItem fails the cast. A
	 * null item, or one whose clickable is false, hides the whole balloon.
	 */
	public final void bindItem(OverlayItem overlayitem) {
		PoiOverlayItem poioverlayitem;
		if (overlayitem != null)
			poioverlayitem = (PoiOverlayItem) overlayitem;
		else
			poioverlayitem = null;
		if (poioverlayitem != null && poioverlayitem.clickable) {
			container.setVisibility(LinearLayout.VISIBLE);
			// Label, title and snippet each show their view only when non-null, so an item with
			// only a title shows neither the thumbnail nor the snippet line.
			if (poioverlayitem.getLabel() != null) {
				thumbnailView.setVisibility(LinearLayout.VISIBLE);
				// The label string is the image source given to ImageManager to load into the
				// thumbnail.
				ImageManager.getInstance().displayImage(
						poioverlayitem.getLabel(), thumbnailView);
			} else {
				thumbnailView.setVisibility(LinearLayout.GONE);
			}
			if (poioverlayitem.getTitle() != null) {
				titleView.setVisibility(LinearLayout.VISIBLE);
				titleView.setText(overlayitem.getTitle());
			} else {
				titleView.setVisibility(LinearLayout.GONE);
			}
			if (poioverlayitem.getSnippet() != null) {
				snippetView.setVisibility(LinearLayout.VISIBLE);
				snippetView.setText(overlayitem.getSnippet());
			} else {
				snippetView.setVisibility(LinearLayout.GONE);
			}
		} else {
			container.setVisibility(LinearLayout.GONE);
		}
	}
}
