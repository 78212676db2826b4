/*
 * Plays the key feedback and then appends 4 to the numpad value, within appendDigit's bounds.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class FourClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	FourClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("4");
	}
}
