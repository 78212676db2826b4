/*
 * Touch listener for DetailActivity's title and context fields. It passes each event to the
 * secondary detector, whose fling handler pages items but returns false, so the fields keep their
 * normal touch handling.
 */
package com.quadevio.desire.detail;

import android.view.MotionEvent;
import android.view.View;

class SecondaryGestureTouchListener implements View.OnTouchListener
{
    final DetailActivity activity;

    SecondaryGestureTouchListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return this.activity.secondaryGestureDetector.onTouchEvent(event);
    }
}
