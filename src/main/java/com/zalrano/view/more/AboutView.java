/*
 * Shows a static about screen. onCreate inflates the layout, finds three intro text views and a
 * version text view, sets up the top bar with a back button and title, and fills each view from
 * string resources. The version line is built by formatting the version from AppConfig into a
 * format string. The other lifecycle methods only log.
 */
package com.zalrano.view.more;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.AppConfig;
import com.zalrano.util.Logger;

public class AboutView extends ZalraNoActivity{

	private TextView introTextView1;
	private TextView introTextView2;
	private TextView introTextView3;
	private TextView versionTextView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("AboutView", "onCreate");
		setContentView(R.layout.about_view);
		
		Logger.info("AboutView", "initViews");
		introTextView1 = (TextView) findViewById(R.id.more_about_introduce_textview1);
		introTextView2 = (TextView) findViewById(R.id.more_about_introduce_textview2);
		introTextView3 = (TextView) findViewById(R.id.more_about_introduce_textview3);
		versionTextView = (TextView) findViewById(R.id.more_about_version_textview);
		
		Logger.info("AboutView", "setButtons");
		// initViews2 comes before the top bar helpers, the same order every screen here uses.
		super.initViews2();
		super.showBackButton();
		super.showTitleRes(R.string.TKN_text_more_about_title);
		
		Logger.info("AboutView", "updateLayout");
		introTextView1.setText(getResources().getString(R.string.TKN_text_more_about_introduce_textview1));
		introTextView2.setText(getResources().getString(R.string.TKN_text_more_about_introduce_textview2));	
		introTextView3.setText(getResources().getString(R.string.TKN_text_more_about_introduce_textview3));
		// The format resource needs a placeholder that takes the version value; a placeholder with
		// no matching argument would make String.format throw.
		versionTextView.setText(String.format(getResources().getString(R.string.TKN_text_format_more_about_version),
				AppConfig.getInstance().getVersion()));
	}
	
    @Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("AboutView", "onDestroy");
	}
    
    
    @Override
	protected void onResume() {
    	super.onResume();
    	Logger.info("AboutView", "onResume");
	}
  
}
