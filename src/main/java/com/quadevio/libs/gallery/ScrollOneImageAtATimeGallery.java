package com.quadevio.libs.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery whose fling moves exactly one page, in the fling's direction.
 */
public class ScrollOneImageAtATimeGallery extends Gallery {

  public ScrollOneImageAtATimeGallery(Context context) {
    super(context);
  }

  public ScrollOneImageAtATimeGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollOneImageAtATimeGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A fling to the right shows the previous page, as the left key does.
    int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
    onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    return true;
  }
}
