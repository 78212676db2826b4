package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

class AddClassifyOkListener implements DialogInterface.OnClickListener {
	
	final AddClassifyClickListener owner;
	private final EditText input;
	
	AddClassifyOkListener(AddClassifyClickListener owner, final EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.traceEnterShallow(owner.activity.logTag);
		
		// The new group's sequence is the current group count, so it sorts after existing groups.
		// For example, 3 groups give "3".
		owner.activity.database.insertClassify(input.getText().toString(),
				Integer.toString(owner.activity.dataHolder.getGroups().size()));
		owner.activity.refreshGroups();
	}
	
}
