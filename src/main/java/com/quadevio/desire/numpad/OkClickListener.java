/*
 * Returns the numpad value unchanged as the string extra "money" with RESULT_OK and closes the
 * numpad. The caller gets text such as "30", "-0" or "-30" and must parse it.
 */
package com.quadevio.desire.numpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OkClickListener implements View.OnClickListener {

	final NumpadActivity activity;

	OkClickListener(NumpadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playFeedback();
		Intent result = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("money", activity.input);
		result.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
