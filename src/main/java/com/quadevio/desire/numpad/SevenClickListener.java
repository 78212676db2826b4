/*
 * Plays the key feedback and then appends 7 to the numpad value, within appendDigit's bounds.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class SevenClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	SevenClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("7");
	}
}
