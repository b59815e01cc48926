/*
 * Click listener that removes managed dialog 1004 from the factory's activity, so a later show of
 * that id rebuilds it.
 */
package com.zalrano.util;

import android.view.View;

final class DialogButton1004Listener
  implements View.OnClickListener
{
  final DialogFactory factory;

  DialogButton1004Listener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onClick(View paramView)
  {
    this.factory.activity.removeDialog(1004);
  }
}
