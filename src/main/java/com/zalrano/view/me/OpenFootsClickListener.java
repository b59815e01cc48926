/*
 * Click handler that opens MeFootsActivity for the activity's userId, with ToCommonFootView set to
 * true in the extras.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenFootsClickListener implements View.OnClickListener {
    final MeActivity activity;

    OpenFootsClickListener(MeActivity meactivity) {
        
        activity = meactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent1 = new Intent(activity,MeFootsActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("UID", activity.userId);
        bundle1.putBoolean("ToCommonFootView", true);
        intent1.putExtras(bundle1);
        activity.startActivity(intent1);
    }
}
