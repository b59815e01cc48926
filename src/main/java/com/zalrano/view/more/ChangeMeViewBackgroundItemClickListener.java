/*
 * Grid click handler for the background chooser. It turns the clicked row id into a 1-based
 * background number, stores it, schedules a refresh when the store reports a change, then returns
 * the choice to the caller and closes the screen.
 */
package com.zalrano.view.more;

import android.view.View;
import android.widget.AdapterView;

import com.zalrano.util.Logger;

final class ChangeMeViewBackgroundItemClickListener implements AdapterView.OnItemClickListener {

    final ChangeMeViewBackgroundFromZalrano activity;

    ChangeMeViewBackgroundItemClickListener(ChangeMeViewBackgroundFromZalrano changeMeViewBackgroundFromZalrano) {
        this.activity = changeMeViewBackgroundFromZalrano;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        Logger.info("ChangeMeViewBackground", "On Grid Item click");
        Logger.info("ChangeMeViewBackground", "\t arg3 = " + arg3);
        // Negative ids and ids above getBackgroundCount are ignored, so nothing is saved or closed.
        if (arg3 >= 0 && arg3 <= this.activity.backgroundManager.getBackgroundCount()) {
            // Ids are zero-based here, so id 0 selects background 1 and id 4 selects background 5.
            if (this.activity.backgroundManager.setSelectedBackground(((int) arg3) + 1)) {
                this.activity.scheduleRefresh();
            }
            // Runs even when setSelectedBackground returns false, so the caller still receives the
            // current selection.
            ChangeMeViewBackgroundFromZalrano.returnSelectedBackground(this.activity);
            this.activity.finish();
        }
    }
}
