/*
 * Plays the key feedback and then appends 0; a value of "0" or "-0" stays unchanged.
 */
package com.quadevio.desire.numpad;

import android.view.View;

class ZeroClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	ZeroClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		activity.appendDigit("0");
	}
}
