/*
 * Starts the numpad activity for a new desire, with "needSave" and "nowSaved" both "0". The value
 * 9990 goes out as both the "type" extra and the request code that the activity's result callback
 * receives.
 */
package com.quadevio.desire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadevio.desire.numpad.NumpadActivity;

class DesireNumpadClickListener implements View.OnClickListener {
	
	final AddDesireClickListener owner;
	
	DesireNumpadClickListener(AddDesireClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.activity, NumpadActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("type", 9990);
		bundle.putString("needSave", "0");
		bundle.putString("nowSaved", "0");
		intent.putExtras(bundle);
		
		owner.activity.startActivityForResult(intent, 9990);
	}

}
