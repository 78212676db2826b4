package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

import java.util.List;

@SuppressWarnings("rawtypes")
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
		
		// The new group's sequence is one past the last group's, the highest since groups come
		// sorted by sequence, so it sorts after existing groups. For example, a last "5" gives "6".
		List groups = owner.activity.dataHolder.getGroups();
		owner.activity.database.insertClassify(input.getText().toString(),
				Integer.toString(Integer.parseInt(((DesireGroup) groups.get(groups.size() - 1)).getSequence()) + 1));
		owner.activity.refreshGroups();
	}
	
}
