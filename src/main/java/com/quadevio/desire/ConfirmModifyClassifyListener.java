/*
 * Positive-button handler for the rename-group dialog. It writes the edit field's text as it
 * stands at the click as the group's name, passing the group's id and sequence through unchanged.
 * It then reloads the groups from the database so the row shows the new name.
 */
package com.quadevio.desire;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadevio.libs.log.DebugLog;

class ConfirmModifyClassifyListener implements DialogInterface.OnClickListener {
	ConfirmModifyClassifyListener(ClassifyLongClickListener listener,
			DesireGroup group, EditText editText) {
		this.listener = listener;
		this.group = group;
		this.editText = editText;
	}

	final ClassifyLongClickListener listener;
	private final DesireGroup group;
	private final EditText editText;

	public void onClick(DialogInterface dialog, int which) {
		DebugLog.traceEnterShallow(this.listener.activity.logTag);
		this.listener.activity.database.updateClassify(this.group.getId(), this.editText.getText().toString(),
				this.group.getSequence());
		this.listener.activity.refreshGroups();
	}
}
