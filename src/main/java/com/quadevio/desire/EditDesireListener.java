package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

import java.util.Map;

class EditDesireListener implements DialogInterface.OnClickListener {
	
	final DesireLongClickListener host;
	private final Map desire;
	private final EditText input;
	private final Button saveButton;
	
	EditDesireListener(DesireLongClickListener host, final Map desire, final EditText input, final Button button) {
		this.host = host;
		this.desire = desire;
		this.input = input;
		this.saveButton = button;
	}

	/**
	 * Saves the typed name and the amount shown on the button to the desire with this "id",
	 * then reloads the list.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.traceEnterShallow(host.activity.logTag);
		
		host.activity.database.updateDesireName((String) desire.get("id"),
												input.getText().toString());
		host.activity.database.updateNeedSave((String) desire.get("id"), saveButton.getText().toString());
		host.activity.refreshDesires();
	}
}
