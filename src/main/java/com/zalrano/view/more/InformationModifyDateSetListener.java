/*
 * Date-picker callback that stores the chosen birth date in InformationModifyView's fields and
 * then asks the view to redraw it.
 */
package com.zalrano.view.more;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class InformationModifyDateSetListener implements DatePickerDialog.OnDateSetListener {

    final InformationModifyView informationModifyView;

    InformationModifyDateSetListener(InformationModifyView informationModifyView) {
        this.informationModifyView = informationModifyView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.informationModifyView.birthYear = year;
        // DatePicker months are zero-based
        this.informationModifyView.birthMonth = monthOfYear + 1;
        // Example: picking 5 March gives monthOfYear 2, so birthMonth is 3 and birthDay is 5.
        this.informationModifyView.birthDay = dayOfMonth;
        // The fields are stored even when updateBirthday is skipped for a non-positive year or
        // null genderButtons.
        if (this.informationModifyView.birthYear > 0 && this.informationModifyView.genderButtons != null) {
            this.informationModifyView.updateBirthday();
        }
    }
}
