/*
 * Puts a loaded bitmap into its view on the UI thread unless the request went stale meanwhile; a
 * null bitmap leaves the placeholder showing.
 */
package com.quadevio.libs.imageloader;

import android.graphics.Bitmap;

class BitmapDisplayTask implements Runnable {

  final ImageLoader loader;
  LoadRequest request;
  Bitmap bitmap;

  public BitmapDisplayTask(ImageLoader loader, Bitmap bitmap, LoadRequest request) {
    this.loader =  loader;
    this.bitmap = bitmap;
    this.request = request;
  }

  @Override
  public void run() {
    if (loader.isStale(request))
      return;
    if (bitmap != null) {
        request.view.setImageBitmap(bitmap);
    }
  }
}
