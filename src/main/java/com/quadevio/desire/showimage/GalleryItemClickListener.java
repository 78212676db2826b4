/*
 * Click handler for gallery images; it keeps the adapter that created it and takes no action on
 * click.
 */
package com.quadevio.desire.showimage;

import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {

  GalleryItemClickListener(ImageGalleryAdapter adapter) {
    this.adapter = adapter;
  }

  final ImageGalleryAdapter adapter;

  @Override
  public void onClick(View v) {
    // clicks on gallery items are ignored
  }
}
