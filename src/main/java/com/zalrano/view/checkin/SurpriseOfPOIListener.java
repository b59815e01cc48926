/*
 * Forwards item selection from the dots controller to the surprise view, which rebinds its sub
 * view. Page selection and refresh states are ignored.
 */
package com.zalrano.view.checkin;

import com.zalrano.structured.DotsController;

final class SurpriseOfPOIListener implements DotsController {

    final SurpriseOfPOIView view;

    SurpriseOfPOIListener(SurpriseOfPOIView surpriseView) {

        super();
        view = surpriseView;
    }

    @Override
    public final void selectDot(int page) {

    }

    @Override
    public final void setItemSelected(int count, boolean isSelected) {

        view.bindSubView(count, isSelected);
    }

    @Override
    public final void setRefreshState(boolean leftRefresh, boolean rightRefresh, boolean force) {

    }

}
