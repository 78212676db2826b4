/*
 * Worker-thread step of a load: skips requests already stale, decodes and caches the bitmap, then
 * posts the display step to the activity owning the view.
 */
package com.quadevio.libs.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadTask implements Runnable {

  final ImageLoader loader;
  LoadRequest request;

  LoadTask(ImageLoader loader, LoadRequest request) {
    this.loader = loader;
    this.request = request;
  }

  @Override
  public void run() {
    if (loader.isStale(request))
      return;
    Bitmap bmp = loader.loadBitmap(request.url, request.width, request.height, request.mode);
    loader.memoryCache.put(request.url, bmp);
    // Checked again because the view may have been rebound during the decode.
    if (loader.isStale(request))
      return;
    BitmapDisplayTask displayRunnable = new BitmapDisplayTask(loader, bmp, request);
    ((Activity) request.view.getContext()).runOnUiThread(displayRunnable);
  }
}
