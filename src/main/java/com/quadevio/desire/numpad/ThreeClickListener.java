/*
 * Plays the key feedback and then appends 3 to the numpad value, within appendDigit's bounds.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class ThreeClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	ThreeClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("3");
	}
}
