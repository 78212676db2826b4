/*
 * Starts the numpad activity for an existing desire, passing its stored "needSave" and "nowSaved"
 * strings as extras. Like the add-desire numpad, it sends 9990 as both the "type" extra and the
 * request code, so results from both arrive under the same code.
 */
package com.quadevio.desire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadevio.desire.numpad.NumpadActivity;

import java.util.Map;

class NumpadClickListener implements View.OnClickListener {
	
	final DesireLongClickListener host;
	private final Map desire;
	
	NumpadClickListener(DesireLongClickListener host, final Map desire) {
		this.host = host;
		this.desire = desire;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(host.activity, NumpadActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("type", 9990);
		bundle.putString("needSave", (String) desire.get("needSave"));
		bundle.putString("nowSaved", (String) desire.get("nowSaved"));
		intent.putExtras(bundle);
		
		host.activity.startActivityForResult(intent, 9990);
	}
}
