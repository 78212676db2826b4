/*
 * Turns a finger lift on the page control into a spot index and selects that item, with animation,
 * in the control's Gallery.
 */
package com.quadevio.libs.pagecontrolview;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final PageControlView pageControl;
    private final int pageCount;

    PageTouchListener(PageControlView view, int pageCount) {
        pageControl = view;
        this.pageCount = pageCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Spots are centered, so map the touch x-position to a spot index
            float offsetX = (pageControl.getWidth() - (float) pageControl.getWidth() / pageControl.columns
                    * pageCount) / 2.0F;
            int spot = (int) ((event.getX() - offsetX) / (pageControl
                    .getWidth() / pageControl.columns));
            if (spot >= 0 && spot < pageCount)
                if (pageControl.gallery != null)
                    if (0f <= event.getY() && event.getY() < pageControl.getHeight())
                        pageControl.gallery.setSelection(spot, true);
        }
        // Consuming every event, including the down, lets the view receive the later ACTION_UP.
        return true;
    }
}
