/*
 * Shows a short toast from a string resource id.
 */
package com.zalrano.view.login;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper
{

    public static void showToast(int resId, Context context)
    {
        Toast.makeText(context, resId, 0).show();
    }
}
