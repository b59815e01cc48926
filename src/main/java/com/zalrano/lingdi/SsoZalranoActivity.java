package com.zalrano.lingdi;

import java.util.Observable;
import java.util.Observer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.net.r;
import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.UpgradeModel;
import com.zalrano.util.Logger;
import com.zalrano.view.login.LoginCancelActivity;
import com.zalrano.view.login.PerfectInformationActivity;

/**
 * Base of the screens that sign in with Sina Weibo: it starts the Weibo sign-in, follows the
 * login on the server and, once logged in, opens the next screen. A login reply that offers a new
 * version asks first (dialog 1006).
 */
public class SsoZalranoActivity extends ZalraNoActivity implements Observer {

    private final String tag = "SsoZalranoActivity";

    public LoginModel loginModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel = LoginModel.getInstance();
        loginModel.addObserver(this);
        UpgradeModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        loginModel.deleteObserver(this);
        UpgradeModel.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Opens the login page in place of this screen.
     */
    public void openLoginPage() {
        startActivity(new Intent(this, LoginCancelActivity.class));
        finish();
    }

    public void loginWithSina() {
        r.a().a(this, new WeiboAuthListener(this));
    }

    /**
     * A first login goes through the birthday screen; any other to the main screen.
     */
    void startNextActivity() {
        String firstLogin = loginModel.getIsFirstLogin();
        if ("1".equals(firstLogin) || "true".equals(firstLogin)) {
            startActivity(new Intent(this, PerfectInformationActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.info(tag, "update " + data);
        if (data == ModelEvent.LOGIN_SINA_SUCCESS || data == ModelEvent.RESEND) {
            removeDialog(1001);
            startNextActivity();
            finish();
        } else if (data == ModelEvent.NEW_UPGRADE) {
            removeDialog(1001);
            showDialog(1006);
        } else if (data == ModelEvent.FAILED || data == ModelEvent.ERROR) {
            removeDialog(1001);
            String message = loginModel.getMessage();
            showSingleButtonDialog(message != null && message.length() > 0 ? message
                    : getString(R.string.TKN_text_network_error), new SsoLoginClickListener(this));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1006) {
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.TKN_text_upgrade_title)
                    .setMessage(UpgradeModel.getInstance().getUpgradeMessage())
                    .setPositiveButton(R.string.TKN_button_download, new SsoLogoutConfirmListener(this))
                    .setNegativeButton(R.string.TKN_button_later, new SsoExitListener(this))
                    .setCancelable(false)
                    .create();
        }
        return super.onCreateDialog(id);
    }
}
