/*
 * Caches a gallery row's child views so reuse skips lookups.
 */
package com.quadevio.desire.showimage;

import android.widget.TextView;

import com.quadevio.libs.imageview.scalable.StanScalableImageView;

class ViewHolder {
  StanScalableImageView imageView;
  TextView nameView;
}
