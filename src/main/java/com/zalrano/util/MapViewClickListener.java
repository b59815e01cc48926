/*
 * Click listener that triggers onLoadMore on the map-view list only while its pullEnabled flag is
 * false.
 */
package com.zalrano.util;

import android.view.View;

final class MapViewClickListener
  implements View.OnClickListener
{
  final SimplePullDownViewMapView view;

  MapViewClickListener(SimplePullDownViewMapView paramSimplePullDownViewMapView)
  {
    this.view = paramSimplePullDownViewMapView;
  }

  public final void onClick(View paramView)
  {
    if (!this.view.pullEnabled)
      this.view.onLoadMore();
  }
}
