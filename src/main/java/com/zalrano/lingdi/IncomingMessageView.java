/*
 * Screen opened for an incoming message. It first stops NotifyingService and calls cancel on the
 * shared MessageServiceModel, then either closes at once or shows message settings. When
 * soundEnabled is off it goes straight to notifyAndFinish. Otherwise it sets three check boxes
 * from the model and gives the two state boxes and the OK button listeners that receive this
 * activity.
 */
package com.zalrano.lingdi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.zalrano.elingdi.activity.R;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.service.message.NotifyingService;

public class IncomingMessageView extends Activity {

    MessageServiceModel messageSettings;


    CheckBox workCheckBox, notWorkCheckBox, notShowCheckBox;

    /**
     * Every exit through here sends the com.zalrano.action.message broadcast before finishing.
     */
    final void notifyAndFinish() {

        sendBroadcast(new Intent("com.zalrano.action.message"));
        this.finish();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.incoming_message_view);


        // The service is stopped and the model cancelled before either branch runs, so both
        // outcomes start from the same state.
        stopService(new Intent(this, NotifyingService.class));


        messageSettings = MessageServiceModel.getInstance();

        messageSettings.cancel();

        if (messageSettings.soundEnabled) {

            workCheckBox = (CheckBox) findViewById(R.id.coming_msg_set_work);
            notWorkCheckBox = (CheckBox) findViewById(R.id.coming_msg_set_not_work);
            notShowCheckBox = (CheckBox) findViewById(R.id.coming_msg_set_not_show);

            // soundEnabled is true in this branch, so the not-show box always starts checked.
            notShowCheckBox.setChecked(messageSettings.soundEnabled);

            // The work and not-work boxes act as a pair: exactly one starts checked, mirroring
            // serviceEnabled.
            if (messageSettings.serviceEnabled) {

                workCheckBox.setChecked(true);
                notWorkCheckBox.setChecked(false);
            } else {

                workCheckBox.setChecked(false);
                notWorkCheckBox.setChecked(true);
            }

            workCheckBox.setOnClickListener(new SelectFirstOptionClickListener(this));
            notWorkCheckBox.setOnClickListener(new SelectSecondOptionClickListener(this));


            ((Button) findViewById(R.id.coming_msg_ok_btn)).setOnClickListener(new SaveOptionsClickListener(this));

        } else {

            notifyAndFinish();
        }


    }


}
