/*
 * Click listener that removes managed dialog 1002 from the factory's activity, so a later show of
 * that id rebuilds it.
 */
package com.zalrano.util;

import android.view.View;

final class DialogButton1002Listener
  implements View.OnClickListener
{
  final DialogFactory factory;

  DialogButton1002Listener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onClick(View paramView)
  {
    this.factory.activity.removeDialog(1002);
  }
}
