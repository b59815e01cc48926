/*
 * List adapter that renders EventSina posts into mesinaview_item rows. A row shows the post's own
 * text with smiley spans, its creation time and its own thumbnail. When the post has a retweet
 * with a user, the row also shows a retweet block reading "name：text", with the name registered as
 * a link keyword, plus the retweet's thumbnail. A row is clickable only when it shows a picture,
 * and then carries its position as a tag for the listener set through setSinaClickListener.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.meview.EventSina;
import com.zalrano.library.meview.EventSina_Retweet;
import com.zalrano.library.meview.EventSina_Retweet_User;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.LinkEnabledTextView;

import java.util.ArrayList;

public final class MeSinaAdapter extends AbstractListAdapter {
	private View.OnClickListener onClickListener;
	/**
	 * These view fields are overwritten for each row bound and are read only within the same
	 * getView call.
	 */
	private ImageView meImage;
	private ImageView reweetImage;
	private LinkEnabledTextView contentView;
	private LinearLayout reweetLayout;
	Activity activity;

	public MeSinaAdapter(final ListView viewGroup, final Activity context,
			final ArrayList<EventSina> mSinas) {
		super(viewGroup, mSinas, context);
		activity = context;
	}

	public View.OnClickListener setSinaClickListener(
			final View.OnClickListener onSinaClickListener) {
		onClickListener = onSinaClickListener;

		return onSinaClickListener;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if ((list == null) || (list.size() == 0)) {
			return convertView;
		}
		View viewItem = convertView;
		if (viewItem == null) {
			LayoutInflater mInflater = activity.getLayoutInflater();
			viewItem = mInflater.inflate(R.layout.mesinaview_item, null);
		}
		// A new holder is made per call and is not stored on the row, so the view lookups run
		// again every time.
		MeSinaViewHolder meSinaViewHolder = new MeSinaViewHolder();
		meSinaViewHolder.contentText = (TextView) viewItem
				.findViewById(R.id.mesina_view_mecontent);
		meSinaViewHolder.timeText = (TextView) viewItem
				.findViewById(R.id.mesina_view_time);
		EventSina sina;
		// A position outside the list, or an item that is not an EventSina, returns the row
		// unfilled.
		try {
			sina = (EventSina) list.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return viewItem;
		}
		EventSina_Retweet meSina_Retweet = null;
		EventSina_Retweet_User sina_Retweet_User = null;
		// The retweet block needs both the retweet and its user; a retweet without a user is
		// handled as no retweet.
		if ((sina.retweet != null) && (sina.retweet.user != null)) {
			meSina_Retweet = sina.retweet;
			sina_Retweet_User = meSina_Retweet.user;
		}
		meImage = (ImageView) viewItem.findViewById(R.id.mesina_view_meimg);

		reweetImage = (ImageView) viewItem
				.findViewById(R.id.mesina_view_reweetview_img);
		reweetLayout = (LinearLayout) viewItem
				.findViewById(R.id.mesina_view_reweetview);
		contentView = (LinkEnabledTextView) viewItem
				.findViewById(R.id.mesina_view_reweetview_content);

		if ((sina.text != null) && (sina.text.length() > 0)) {
			meSinaViewHolder.contentText.setVisibility(View.VISIBLE);
			meSinaViewHolder.contentText.setText(SmileyParser.getInstance()
					.addSmileySpans(sina.text));
		} else {
			meSinaViewHolder.contentText.setVisibility(View.GONE);
		}
		if ((sina.createdAt != null) && (sina.createdAt.length() > 0)) {
			meSinaViewHolder.timeText.setVisibility(View.VISIBLE);
			meSinaViewHolder.timeText.setText(sina.createdAt);
		} else {
			meSinaViewHolder.timeText.setVisibility(View.GONE);
		}
		if ((sina.thumbnailPic != null) && (sina.thumbnailPic.length() > 0)) {
			meImage.setVisibility(View.VISIBLE);
			ImageManager.getInstance().displayImageWithProgress(
					sina.thumbnailPic, meImage, null, R.drawable.box78);
		} else {
			meImage.setVisibility(View.GONE);
		}
		if ((meSina_Retweet == null) || (sina_Retweet_User == null)) {
			reweetLayout.setVisibility(View.GONE);
		} else {
			reweetLayout.setVisibility(View.VISIBLE);

			// The fullwidth colon joins name and text; user "abc" with text "hi" gives "abc：hi".
			String name = sina_Retweet_User.name + "："; //$NON-NLS-1$
			String text = meSina_Retweet.text;
			String content = name + text;
			// A name of length 1 is only the colon, meaning the user name was empty; then the
			// content is just the retweet text.
			if (name.length() <= 1) {
				content = text;
			}
			if (content.length() <= 1) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setVisibility(View.VISIBLE);
			}
			// This runs on every bind because rows are recycled; the name keyword is added before
			// linkify so it is in place when the content is processed.
			contentView.clear();
			contentView.addKeyword(name);
			contentView.linkify(
					SmileyParser.getInstance().addSmileySpans(content));
			contentView.setLinkTextColor(activity.getResources().getColor(
					R.color.color_pure_black));

			contentView.setTextColor(activity.getResources().getColor(
					R.color.color_slight_grey));
			if ((meSina_Retweet.thumbnailPic != null)
					&& (meSina_Retweet.thumbnailPic.length() > 0)) {
				reweetImage.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImageWithProgress(
						meSina_Retweet.thumbnailPic, reweetImage, null,
						R.drawable.box78);
			} else {
				reweetImage.setVisibility(View.GONE);
			}
		}
		// Clickable only when a picture is shown: either the post's own thumbnail, or the retweet
		// thumbnail inside a visible retweet block. Other rows get a null listener so a recycled
		// row does not keep an old one.
		if (((reweetLayout.getVisibility() == View.VISIBLE) && (reweetImage
				.getVisibility() == View.VISIBLE))
				|| (meImage.getVisibility() == View.VISIBLE)) {
			viewItem.setTag(position);
			viewItem.setOnClickListener(onClickListener);
		} else {
			viewItem.setOnClickListener(null);
		}

		return viewItem;
	}

}
