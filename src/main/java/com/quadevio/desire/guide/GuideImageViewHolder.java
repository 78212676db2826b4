/*
 * Caches a guide page's title view and scalable image view for getView.
 */
package com.quadevio.desire.guide;

import android.widget.TextView;

import com.quadevio.libs.imageview.scalable.StanScalableImageView;

class GuideImageViewHolder {
	TextView titleView;
	StanScalableImageView imageView;
}
