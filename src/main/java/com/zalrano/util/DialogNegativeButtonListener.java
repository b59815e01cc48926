/*
 * Click listener that dismisses and discards managed dialog 1003, the same id the OK and cancel
 * button listeners remove.
 */
package com.zalrano.util;

import android.view.View;

final class DialogNegativeButtonListener
  implements View.OnClickListener
{
  final DialogFactory factory;

  DialogNegativeButtonListener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onClick(View paramView)
  {
    this.factory.activity.removeDialog(1003);
  }
}
