/*
 * Row of page-indicator spots. updateSpots rebuilds one image per page, highlights the current
 * page, and installs a PageTouchListener. That listener maps a tap to a spot and selects that
 * position in the Gallery set through setGallery.
 */
package com.quadevio.libs.pagecontrolview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadevio.desire.R;

public class PageControlView extends LinearLayout {
	int columns = 8;
	Gallery gallery;
	private Context context;
	private int spotWidth = 50;
	private int spotHeight = 14;

	public PageControlView(Context context) {
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
		setWeightSum(1.0f);
		setGravity(Gravity.CENTER);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		setWeightSum(1.0f);
		setGravity(Gravity.CENTER);
	}

	public void updateSpots(int page, int total) {
		removeAllViews();
		for (int i = 0; i < total; i++) {
			ImageView img = new ImageView(context);
			// Zero width with weight 1/columns, inside a weight sum of 1, gives each spot an
			// eighth of the row; e.g. 3 pages fill 3/8 and centering leaves 5/16 on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    spotHeight, (float) (1.0 / columns));
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (i == page)
				img.setImageResource(R.drawable.icon_page_controller_spot_d);
			else
				img.setImageResource(R.drawable.icon_page_controller_spot);
			addView(img);
		}
        // A fresh listener replaces the old one, so its page count always matches total.
        setOnTouchListener(new PageTouchListener(this, total));
	}

	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}
}
