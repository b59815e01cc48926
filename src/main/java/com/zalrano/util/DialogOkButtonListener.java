/*
 * Click listener that dismisses and discards managed dialog 1003 of the factory's activity, as the
 * negative listener does.
 */
package com.zalrano.util;

import android.view.View;

final class DialogOkButtonListener
  implements View.OnClickListener
{
  final DialogFactory factory;

  DialogOkButtonListener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onClick(View paramView)
  {
    this.factory.activity.removeDialog(1003);
  }
}
