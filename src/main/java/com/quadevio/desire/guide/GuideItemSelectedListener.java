/*
 * Keeps the guide's page indicator on the selected page and shows the last-page panel only on that
 * page. With two pages, position 1 makes the panel visible and position 0 hides it again.
 */
package com.quadevio.desire.guide;

import android.view.View;
import android.widget.AdapterView;

class GuideItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final GuideActivity activity;

	GuideItemSelectedListener(final GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		activity.pageControl.updateSpots(position, activity.pages.size());
		if (position == activity.pages.size() - 1) {
			activity.lastPageLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the panel's space in the layout.
			activity.lastPageLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
