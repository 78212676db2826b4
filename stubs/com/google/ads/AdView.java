/*
 * Stand-in for the AdMob ad view: the ad service is not rebuilt here. It is an empty view that
 * loads and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

  public AdView(Activity activity, AdSize size, String publisherId) {
    super(activity);
  }

  /** Takes no room, since it shows no ad. */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(0, 0);
  }

  /** Requests no ad. */
  public void loadAd(AdRequest request) {
  }

  /** Destroys the view; there is nothing to release. */
  public void destroy() {
  }
}
