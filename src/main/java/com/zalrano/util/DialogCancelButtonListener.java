/*
 * Click listener that removes managed dialog 1003 from the factory's activity, dismissing it if it
 * is showing.
 */
package com.zalrano.util;

import android.view.View;

final class DialogCancelButtonListener
  implements View.OnClickListener
{
  final DialogFactory factory;

  DialogCancelButtonListener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onClick(View paramView)
  {
    this.factory.activity.removeDialog(1003);
  }
}
