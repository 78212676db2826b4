/*
 * Turns horizontal flings into paging through DetailActivity.items, wrapping at both ends. A
 * leftward fling moves to the next item and a rightward fling to the previous one. Either way it
 * updates currentIndex and currentId, redraws through showCurrentItem, and slides the root layout
 * in from the matching side. A handled page turn returns true; anything else returns false.
 */
package com.quadevio.desire.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.quadevio.desire.R;

import java.util.Map;

class ItemFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final DetailActivity activity;

    ItemFlingListener(DetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY)
    {
        try
        {
            // Flings that move more than 250 px vertically are ignored, so vertical movement never
            // pages.
            if (Math.abs(e1.getY() - e2.getY()) > 250)
            {
                return false;
            }

            // right to left swipe
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
            {
                this.activity.currentIndex++;
                // Going past the last item wraps to index 0. With 3 items, index 2 moves to 0.
                if (this.activity.currentIndex > this.activity.items.size() - 1)
                {
                    this.activity.currentIndex = 0;
                }
                // currentId is set before showCurrentItem, which builds picPath from it.
                this.activity.currentId = (String)((Map)this.activity.items
                        .get(this.activity.currentIndex)).get("id");
                this.activity.showCurrentItem();
                this.activity.rootLayout.startAnimation(
                        AnimationUtils.loadAnimation(
                                this.activity.getApplicationContext(),
                                R.anim.push_left_in));
                return true;
            }
            // left to right swipe
            else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
            {
                this.activity.currentIndex--;
                // Going before the first item wraps to the last. With 3 items, index 0 moves to 2.
                if (this.activity.currentIndex < 0)
                {
                    this.activity.currentIndex =
                            this.activity.items.size() - 1;
                }
                this.activity.currentId = (String)((Map)this.activity.items
                        .get(this.activity.currentIndex)).get("id");
                this.activity.showCurrentItem();
                this.activity.rootLayout.startAnimation(
                        AnimationUtils.loadAnimation(
                                this.activity.getApplicationContext(),
                                R.anim.push_right_in));
                return true;
            }
        }
        catch (Exception e)
        {
        }

        // Exceptions raised above, such as get on an empty items list, end in the empty catch, and
        // the fling counts as not handled.
        return false;
    }
}
