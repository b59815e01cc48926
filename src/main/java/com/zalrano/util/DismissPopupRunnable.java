/*
 * Runnable that unregisters its progress task from the owning activity and then dismisses the
 * progress dialog.
 */
package com.zalrano.util;

final class DismissPopupRunnable
  implements Runnable
{
  final ProgressRunnable holder;

  DismissPopupRunnable(ProgressRunnable paramProgressRunnable)
  {
    this.holder = paramProgressRunnable;
  }

  public final void run()
  {
    this.holder.activity.removeTask(this.holder);
    // The dismiss is skipped when the dialog has no window.
    if (this.holder.progressDialog.getWindow() != null)
      this.holder.progressDialog.dismiss();
  }
}
