/*
 * Plays the key feedback and then appends 9 to the numpad value, within appendDigit's bounds.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class NineClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	NineClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("9");
	}
}
