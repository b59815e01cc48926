/*
 * Shows the first-run guide as a ViewPager of five pages supplied by RookieLeaderPagerAdapter.
 */
package com.zalrano.view.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.SsoZalranoActivity;

public class RookieLeaderActivity extends SsoZalranoActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rookie_leader);
		ViewPager viewPager = (ViewPager) findViewById(R.id.rookie_leader_viewpager);
		RookieLeaderPagerAdapter pagerAdapter = new RookieLeaderPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onDestroy()
    {
        super.onDestroy();
        
        // This runs after super.onDestroy and passes the guide's root layout to
        // releaseViewBackgrounds.
        this.releaseViewBackgrounds(findViewById(R.id.rookie_leader_root_ll));
    }
	
    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
