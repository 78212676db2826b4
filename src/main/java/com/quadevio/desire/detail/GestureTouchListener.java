/*
 * Touch listener that passes every event to DetailActivity's main gesture detector and returns the
 * detector's result as whether the touch was consumed.
 */
package com.quadevio.desire.detail;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
    final DetailActivity activity;

    GestureTouchListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
