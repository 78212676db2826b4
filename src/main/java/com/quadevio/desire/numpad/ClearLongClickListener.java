/*
 * On a long press of delete, resets the numpad value to zero and keeps any leading minus, so
 * "-120" becomes "-0" and "35" becomes "0".
 */
package com.quadevio.desire.numpad;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {

	final NumpadActivity activity;

	ClearLongClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.playFeedback();
		if (activity.input.substring(0, 1).equalsIgnoreCase("-")) {
			activity.input = "-0";
		} else {
			activity.input = "0";
		}
		activity.valueView.setText(activity.input);
		return false;
	}
}
