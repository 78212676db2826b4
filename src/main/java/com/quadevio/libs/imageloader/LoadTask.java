package com.quadevio.libs.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadTask implements Runnable {

  final ImageLoader loader;
  LoadRequest photoToLoad;

  LoadTask(ImageLoader loader, LoadRequest request) {
    this.loader = loader;
    this.photoToLoad = request;
  }

  @Override
  public void run() {
    // Skips loading if the view has already moved to another path.
    if (loader.isStale(photoToLoad))
      return;
    Bitmap bmp = loader.loadBitmap(photoToLoad.url, photoToLoad.width, photoToLoad.height, photoToLoad.mode);
    // Cached before the second check, so a result for a rebound view still serves later requests.
    loader.memoryCache.put(photoToLoad.url, bmp);
    if (loader.isStale(photoToLoad))
      return;
    // The view's context must be an Activity; the result is handed to its UI thread.
    BitmapDisplayTask displayRunnable = new BitmapDisplayTask(loader, bmp, photoToLoad);
    ((Activity) photoToLoad.view.getContext()).runOnUiThread(displayRunnable);
  }
}
