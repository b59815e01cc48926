/*
 * Cancel listener that dismisses the dialog and then starts the worker of the app-wide RPC client.
 */
package com.zalrano.util;

import android.content.DialogInterface;

import com.zalrano.model.AppConfig;

final class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final DialogFactory factory;

  DialogCancelListener(DialogFactory paramDialogFactory)
  {
    this.factory = paramDialogFactory;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
    paramDialogInterface.dismiss();
    // Any exception from fetching the client or starting it is printed and swallowed, so the
    // cancel callback never throws.
    try
    {
      AppConfig.getInstance().getRpcClient().startWorker();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
