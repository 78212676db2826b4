/*
 * Closes the guide. When the tip box is checked, it first stores "needShowGuide1" as false in the
 * activity's settings; when the box is unchecked, that setting is left as it was.
 */
package com.quadevio.desire.guide;

import android.view.View;

class GuideOkClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideOkClickListener(final GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipCheckBox.isChecked()) {
			activity.settings.edit().putBoolean("needShowGuide1", false).commit();
		}
		activity.finish();
	}
}
