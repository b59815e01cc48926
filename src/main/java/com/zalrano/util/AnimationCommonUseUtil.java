package com.zalrano.util;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * Shared animations: the big-image popup and the far-to-front flip that switches a list.
 */
public final class AnimationCommonUseUtil {

	/** The big-image popup on screen; while it shows, no second one opens. */
	private static PopupWindow bigImagePopup;

	private AnimationCommonUseUtil() {
	}

	/**
	 * Opens the picture at url over the whole window, growing from the middle. A tap on the
	 * picture or around it closes it.
	 */
	public static void showBigImage(Activity activity, View anchor, ImageView smallImage, Handler handler, String url) {
		Logger.info("AnimationCommonUseUtil", "showBigImage");
		if (bigImagePopup != null || anchor == null || anchor.getWindowToken() == null) {
			return;
		}
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setBackgroundColor(0xcc000000);
		ImageView bigImage = new ImageView(activity);
		bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bigImage.setVisibility(View.INVISIBLE);
		if (smallImage != null) {
			bigImage.setImageDrawable(smallImage.getDrawable());
		}
		layout.addView(bigImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageManager.getInstance().displayImage(url, bigImage);

		PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setOnDismissListener(new PopupDismissListener());

		AnimationSet showSet = new AnimationSet(true);
		showSet.addAnimation(new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		showSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		showSet.setDuration(300L);
		showSet.setAnimationListener(new LayoutImageAnimationListener(layout, bigImage));

		AnimationSet hideSet = new AnimationSet(true);
		hideSet.addAnimation(new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		hideSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		hideSet.setDuration(300L);
		hideSet.setAnimationListener(new PopupAnimationListener(layout, bigImage, handler, popup));

		layout.setOnClickListener(new ImageClickListener(handler, bigImage, hideSet, popup));
		bigImage.setOnClickListener(new ImageClickListenerAlt(handler, bigImage, hideSet, popup));

		bigImagePopup = popup;
		popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		handler.post(new ShowImageRunnable(bigImage, showSet));
	}

	/**
	 * Flips target away and back (Animation3DFromFarToFront, 800 ms); handler, when given, swaps
	 * the content at the far point. target takes no clicks meanwhile.
	 */
	public static void animateSwitchListAndGender(View button, View target, ChangeViewHandler handler) {
		Logger.info("AnimationCommonUseUtil", "animateSwitchListAndGender");
		Animation3DFromFarToFront animation = new Animation3DFromFarToFront(handler);
		animation.setDuration(800L);
		animation.setAnimationListener(new ViewAnimationListener(target));
		target.startAnimation(animation);
	}

	static void onBigImageDismissed() {
		bigImagePopup = null;
	}
}
