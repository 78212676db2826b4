package com.quadevio.libs.imageloader;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread and re-checks staleness, since the view may be rebound after posting. A
 * null bitmap leaves the placeholder shown.
 */
class BitmapDisplayTask implements Runnable {

  final ImageLoader loader;
  LoadRequest photoToLoad;
  Bitmap bitmap;

  public BitmapDisplayTask(ImageLoader loader, Bitmap bmp, LoadRequest p) {
    this.loader =  loader;
    bitmap = bmp;
    this.photoToLoad = p;
  }

  @Override
  public void run() {
    if (loader.isStale(photoToLoad))
      return;
    if (bitmap != null) {
        photoToLoad.view.setImageBitmap(bitmap);
    }
  }
}
