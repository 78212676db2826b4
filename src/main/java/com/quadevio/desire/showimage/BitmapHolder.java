/*
 * Holds one bitmap for its owner to release later; recycle frees it when present but keeps the
 * reference, so getBitmap still returns the recycled bitmap.
 */
package com.quadevio.desire.showimage;

import android.graphics.Bitmap;

public class BitmapHolder {

  ///////////////////////////////////////////////////////
  // Instance

  private Bitmap bitmap = null;

  ///////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public void recycle() {
    if (this.bitmap != null) {
      this.bitmap.recycle();
    }
  }

}
