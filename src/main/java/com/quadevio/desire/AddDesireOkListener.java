package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

// 点击确定按钮，添加欲望条目
class AddDesireOkListener implements DialogInterface.OnClickListener{
	
	final AddDesireClickListener owner;
	private final DesireGroup group;
	private final EditText input;
	private final Button saveButton;
	
	AddDesireOkListener(AddDesireClickListener owner, final DesireGroup group, final EditText input, final Button button) {
		this.owner = owner;
		this.group = group;
		this.input = input;
		this.saveButton = button;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.traceEnterShallow(owner.activity.logTag);
		
		// Context and picture are empty and saved is "0", so no history row is written. Sequence
		// is the shown count, e.g. 4 shown gives "4".
		owner.activity.database.insertDesire(group.getId(), input.getText().toString(), "", "", "0", saveButton.getText().toString(), Integer.toString(owner.activity.dataHolder.getFilteredDesires().size()));
		owner.activity.refreshDesires();
	}
	
}
