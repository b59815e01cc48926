/*
 * Contract an owning screen implements so the emotion input view can reach its edit text, its
 * buttons, its tab index and limits, and control panel visibility.
 */
package com.zalrano.emotion.input;

import android.widget.Button;
import android.widget.EditText;

public interface EmotionInputHost
{

    public abstract EditText getInputText();

    public abstract int getTabIndex();

    public abstract Button getLeftButton();

    public abstract Button getMiddleButton();

    public abstract Button getRightButton();

    public abstract int getMaxInputLength();

    public abstract int getPageSize();

    public abstract void hidePanel();

    public abstract void setPanelShown(boolean flag);
}
