package com.quadevio.libs.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A state list whose states can be added as colour-filtered copies of bitmap drawables.
 */
public class TintedStateDrawable extends StateListDrawable {

  /**
   * resource must be a BitmapDrawable or the cast throws. The filter is baked into a same-size
   * ARGB_8888 copy once, when the state is added; the source bitmap is left unchanged.
   */
  public void addTintedState(int[] states, Drawable resource, PorterDuffColorFilter cf){
    
    // get the bitmap and create a paint instance
    Bitmap bitmap = ((BitmapDrawable)resource).getBitmap(); 
    Paint paint = new Paint();
    
    // set the filter on the paint
    paint.setColorFilter(cf);

    // create a mutable Bitmap
    Bitmap alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(alteredBitmap);
    
    // draw the bitmap with the paint on to the Canvas
    canvas.drawBitmap(bitmap, 0, 0, paint);

    // add the tinted bitmap
    addState(states, new BitmapDrawable(alteredBitmap));
    
  }
  
}
