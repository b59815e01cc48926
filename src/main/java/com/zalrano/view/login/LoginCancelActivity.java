/*
 * Shows the login screen, whose single button starts Sina login. The back key resets the shared
 * LoginModel, finishes the screen and exits the process.
 */
package com.zalrano.view.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.SsoZalranoActivity;
import com.zalrano.model.AppConfig;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.util.Observer;

public class LoginCancelActivity extends SsoZalranoActivity implements Observer
{
	private LoginModel session;


	private final String tag = "LoginCancelActivity";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // Registration with Program happens before super.onCreate, so the activity is registered
        // even before its own setup runs.
        Program.getInstance().register(this);
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);

		// AppConfig.getInstance is called only when markFreshIfNull returns true.
		if (AppConfig.markFreshIfNull())
		{
			AppConfig.getInstance();
		}

		session = LoginModel.getInstance();

		initViews2();

		showTitleRes(R.string.TKN_button_login);

		ImageView sinaLogin = (ImageView) this.findViewById(R.id.login_view_btn);
		sinaLogin.setOnClickListener(new LoginCancelClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        // Starts as true, so the back key is reported as consumed and the default back handling
        // never runs.
        boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Logger.info(tag, "exit");
			
	        // The session is reset before finishing, so the next login starts from a fresh
	        // LoginModel state.
	        session.resetInstance();
	        
			finish();
			
			Program.getInstance().exitProcess();
		}
		else
        {
            ret = super.onKeyDown(keyCode, event);
        }
		
		return ret;
	}
}
