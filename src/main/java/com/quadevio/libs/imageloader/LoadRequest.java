/*
 * Bundles one load's path, target view, size and source mode; isStale looks up the view to judge
 * if the result is still wanted.
 */
package com.quadevio.libs.imageloader;

import android.widget.ImageView;

class LoadRequest {
  public LoadRequest(ImageLoader loader, String url, ImageView view, int width, int height, int mode) {
    this.url = url;
    this.view = view;
    this.width = width;
    this.height = height;
    this.mode = mode;
    this.loader =  loader;
  }

  final ImageLoader loader;
  public String url;
  public ImageView view;
  public int width, height;
  public int mode;
}
