/*
 * Plays the key feedback and then appends 5 to the numpad value, within appendDigit's bounds.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class FiveClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	FiveClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("5");
	}
}
