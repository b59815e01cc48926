/*
 * Supplies the five fixed guide pages. Each page is inflated from one layout and given its own
 * background image. Only the last page shows the start button, which is wired to
 * EnterAppClickListener. instantiateItem returns the page view itself as the key. isViewFromObject
 * compares by identity, and destroyItem removes that same view.
 */
package com.zalrano.view.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;

final class RookieLeaderPagerAdapter extends PagerAdapter
{

/**
 * Kept package-visible so EnterAppClickListener can start, finish and log in through it.
 */
final RookieLeaderActivity activity;

public RookieLeaderPagerAdapter(RookieLeaderActivity rookieLeaderActivity)
{
    super();
    activity = rookieLeaderActivity;
}

@Override
public final int getCount()
{
    return 5;
}

@Override
public final Object instantiateItem(ViewGroup container, int position)
{
    // The layout is inflated without a parent and added to the pager further down.
    View view = LayoutInflater.from(activity).inflate(R.layout.rookie_imageview, null);
    ImageView imageview = (ImageView)view.findViewById(R.id.rookie_leader_imageview);
    Button button = (Button)view.findViewById(R.id.rookie_leader_begin_btn);
    switch (position)
    {
    case 0:
        imageview.setBackgroundResource(R.drawable.rookie1);
        button.setVisibility(View.GONE);
        break;
    case 1:
        imageview.setBackgroundResource(R.drawable.rookie2);
        button.setVisibility(View.GONE);
        break;
    case 2:
        imageview.setBackgroundResource(R.drawable.rookie3);
        button.setVisibility(View.GONE);
        break;
    case 3:
        imageview.setBackgroundResource(R.drawable.rookie4);
        button.setVisibility(View.GONE);
        break;
    case 4:
        imageview.setBackgroundResource(R.drawable.rookie5);
        // Only position 4, the last of the five pages, shows the button, so the guide can be left
        // only from its end.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new EnterAppClickListener(this));
        break;
    }
    ((ViewPager)container).addView(view, 0);
    return view;
}

@Override
public final void destroyItem(ViewGroup container, int position, Object object)
{
    container.removeView((View)object);
}

@Override
public final boolean isViewFromObject(View view, Object object)
{
    // Identity works because instantiateItem returns the page view as its own key.
    return view == object;
}
}
