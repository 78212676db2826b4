/*
 * Removes the last digit of the numpad value and keeps its sign; a single digit turns into zero.
 * For example, "-305" becomes "-30", "7" becomes "0" and "-7" becomes "-0".
 */
package com.quadevio.desire.numpad;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	DeleteClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		// remove last
		String sign = "";
		// The sign is stripped first, so the length check below counts digits only.
		if (activity.input.substring(0, 1).equalsIgnoreCase("-")) {
			sign = "-";
			activity.input = activity.input.substring(1, activity.input.length());
		}
		
		if (activity.input.length() > 1) {
			activity.input = sign + activity.input.substring(0, activity.input.length() - 1);
		} else {
			activity.input = sign + "0";
		}
		activity.valueView.setText(activity.input);
	}
}
