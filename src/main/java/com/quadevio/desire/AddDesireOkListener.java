package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

import java.util.List;
import java.util.Map;

// 点击确定按钮，添加欲望条目
@SuppressWarnings("rawtypes")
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
		// is one past the last of all desires (they come sorted by sequence), e.g. a last "7" gives
		// "8", so the new desire shows last in its group and in All.
		List desires = owner.activity.dataHolder.getDesires();
		int sequence = desires.isEmpty() ? 0 : Integer.parseInt((String) ((Map) desires.get(desires.size() - 1)).get("sequence")) + 1;
		owner.activity.database.insertDesire(group.getId(), input.getText().toString(), "", "", "0", saveButton.getText().toString(), Integer.toString(sequence));
		owner.activity.refreshDesires();
	}
	
}
