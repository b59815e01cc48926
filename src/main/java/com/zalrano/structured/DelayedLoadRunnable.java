/*
 * Runnable that asks the activity whether the given data may update the layout and, only if it
 * may, passes that data to updateLayout.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

final class DelayedLoadRunnable implements Runnable
{

  final StructedZalranoActivity activity;
  final Object data;

  DelayedLoadRunnable(final StructedZalranoActivity activity,final Object data)
  {
    this.activity = activity;
    this.data = data;
  }

  @Override
  public final void run()
  {
    
    {
      // Any exception from the permission check or the update is caught here and logged with its
      // stack trace, so it does not escape run.
      try
      {
        if(activity.isPermittedToUpdateLayout(this.data))
        {
          activity.updateLayout(this.data);
        }
      }
      catch(Exception expect)
      {
        Logger.warn(this.activity.tag, "\t Error occur ,maybe system did not success remove this callback after destroy() ...");
        expect.printStackTrace();
        
        activity.onCreate(null);
      }
    }
  }
}
