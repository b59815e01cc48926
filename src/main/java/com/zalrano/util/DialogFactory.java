/*
 * Builds dialogs on the activity given at construction and returns them unshown. The three text
 * dialogs share createDialog, which sets the common_dialog layout on a window without a title bar,
 * and setButton, which shows one button with its label and listener. A null label falls back to an
 * ok or cancel string resource, and a null listener to one of this package's default listeners.
 * The hotspot picker instead fills its own layout with one inflated row per category.
 */
package com.zalrano.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.exploration.ExplorationCategory;

import java.util.List;

/**
 * Builds the managed dialogs of ZalraNoActivity: progress (1001), titled text with one button
 * (1002), two buttons (1003) and untitled text with one button (1004). A button given no listener
 * removes its dialog. The hotspot screens build their category picker (1005) here too.
 */
public final class DialogFactory
{
  /**
   * Every dialog and every inflated row is built on this activity's context.
   */
  final Activity activity;

  public DialogFactory(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  /**
   * Cancelling the progress dialog also cancels the queued RPC requests.
   */
  public final Dialog createProgressDialog(String paramString)
  {
    // Indeterminate, so it spins without a progress value; cancelable, so the back key cancels it
    // and fires DialogCancelListener.
    ProgressDialog localDialog = new ProgressDialog(this.activity);
    localDialog.setMessage(paramString);
    localDialog.setIndeterminate(true);
    localDialog.setCancelable(true);
    localDialog.setOnCancelListener(new DialogCancelListener(this));
    return localDialog;
  }

  public final Dialog createTitledTextDialog(String paramTitle, String paramText, String paramButton, View.OnClickListener paramListener)
  {
    Dialog localDialog = createDialog(paramTitle, paramText);
    setButton(localDialog, R.id.dialog_right_button, paramButton, R.string.TKN_button_ok,
        paramListener != null ? paramListener : new DialogButton1002Listener(this));
    return localDialog;
  }

  public final Dialog createTwoButtonDialog(String paramTitle, String paramText, String paramLeft, String paramRight, View.OnClickListener paramLeftListener, View.OnClickListener paramRightListener)
  {
    Dialog localDialog = createDialog(paramTitle, paramText);
    // setButton makes only the buttons it is given visible, so a one-button dialog leaves the left
    // button as the layout has it. A null label here falls back to the ok string on the left and
    // the cancel string on the right.
    setButton(localDialog, R.id.dialog_left_button, paramLeft, R.string.TKN_button_ok,
        paramLeftListener != null ? paramLeftListener : new DialogOkButtonListener(this));
    setButton(localDialog, R.id.dialog_right_button, paramRight, R.string.TKN_button_cancel,
        paramRightListener != null ? paramRightListener : new DialogNegativeButtonListener(this));
    return localDialog;
  }

  public final Dialog createTextDialog(String paramText, String paramButton, View.OnClickListener paramListener)
  {
    // The null title hides the title view, leaving only the text and the right button.
    Dialog localDialog = createDialog(null, paramText);
    setButton(localDialog, R.id.dialog_right_button, paramButton, R.string.TKN_button_ok,
        paramListener != null ? paramListener : new DialogButton1004Listener(this));
    return localDialog;
  }

  /**
   * One row per category, its list position as an Integer tag, each row handed to paramListener.
   * The close button dismisses the dialog.
   */
  public final Dialog createHotspotTypeDialog(List paramCategories, View.OnClickListener paramListener)
  {
    // A DialogHotspotType rather than a plain Dialog, so that the close listener gets the dialog
    // it dismisses.
    DialogHotspotType localDialog = new DialogHotspotType(this.activity);
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setContentView(R.layout.dialog_hotspot_type);
    LinearLayout localList = (LinearLayout) localDialog.findViewById(R.id.dialog_hotspot_type_list);
    // paramCategories must hold ExplorationCategory items, or the cast below throws
    // ClassCastException. An empty list gives a dialog with only the close button. For three
    // categories, the rows are tagged 0, 1 and 2.
    for (int i = 0; i < paramCategories.size(); i++)
    {
      // Inflating against localList with attachToRoot false takes the list's layout params without
      // adding the row; addView below adds it once its text, tag and listener are set.
      TextView localRow = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.dialog_hotspot_type_item, localList, false);
      localRow.setText(((ExplorationCategory) paramCategories.get(i)).name);
      localRow.setTag(Integer.valueOf(i));
      localRow.setOnClickListener(paramListener);
      localList.addView(localRow);
    }
    localDialog.findViewById(R.id.dialog_hotspot_type_close).setOnClickListener(new HotspotDialogClickListener(localDialog));
    return localDialog;
  }

  private Dialog createDialog(String paramTitle, String paramText)
  {
    Dialog localDialog = new Dialog(this.activity);
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setContentView(R.layout.common_dialog);
    TextView localTitle = (TextView) localDialog.findViewById(R.id.dialog_title);
    // With no title the view is GONE, not just empty, so it takes no space above the text.
    if (paramTitle != null)
      localTitle.setText(paramTitle);
    else
      localTitle.setVisibility(View.GONE);
    ((TextView) localDialog.findViewById(R.id.dialog_text)).setText(paramText);
    return localDialog;
  }

  private void setButton(Dialog paramDialog, int paramId, String paramText, int paramDefaultText, View.OnClickListener paramListener)
  {
    Button localButton = (Button) paramDialog.findViewById(paramId);
    localButton.setVisibility(View.VISIBLE);
    // A null label uses setText(int), so paramDefaultText must be a string resource id.
    if (paramText != null)
      localButton.setText(paramText);
    else
      localButton.setText(paramDefaultText);
    localButton.setOnClickListener(paramListener);
  }
}
