/*
 * Click handler for post rows in MeSinasActivity that shows a large picture. It reads the row
 * position from the view's tag and fetches that EventSina. It then passes a bmiddlePic value and
 * the matching thumbnail view to showBigHead, preferring the retweet's picture. Any failure, such
 * as a missing or non-numeric tag, is caught and ignored.
 */
package com.zalrano.view.me;

import android.view.View;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EventSina;
import com.zalrano.library.meview.EventSina_Retweet;

final class MeSinasImageClickListener implements View.OnClickListener {
	final MeSinasActivity activity;

	MeSinasImageClickListener(MeSinasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			String tag = view.getTag().toString();
			int position = Integer.parseInt(tag);
			EventSina data = (EventSina) activity.sinaData.getSinas()
					.get(position);
			EventSina_Retweet rsina = null;
			// The retweet's picture wins whenever it is non-empty, even if the post has its own;
			// otherwise the post's own bmiddlePic is used, whatever its value.
			if ((data.retweet != null)
					&& (data.retweet.bmiddlePic != null)
					&& (data.retweet.bmiddlePic.length() > 0)) {
				rsina = data.retweet;
				ImageView imgView = (ImageView) view
						.findViewById(R.id.mesina_view_reweetview_img);
				MeSinasActivity.showBigHead(activity, rsina.bmiddlePic,
						imgView);
			} else {
				ImageView imgView = (ImageView) view
						.findViewById(R.id.mesina_view_meimg);

				MeSinasActivity
						.showBigHead(activity, data.bmiddlePic, imgView);
			}

		} catch (Exception e) {

		}
	}
}
