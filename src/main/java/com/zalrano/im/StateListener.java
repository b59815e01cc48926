/*
 * Callback the IM classes use to report connection state changes.
 */
package com.zalrano.im;

import com.zalrano.im.library.ConnectionState;

public interface StateListener
{
    void onStateChanged( ConnectionState state );
}
