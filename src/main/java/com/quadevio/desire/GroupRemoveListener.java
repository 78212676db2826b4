/*
 * Handles a remove gesture on the group list by showing a confirmation dialog; deletion itself
 * happens only if OK is pressed, in DeleteConfirmListener.
 */
package com.quadevio.desire;

import android.app.AlertDialog;

import com.quadevio.libs.dragndroplistview.RemoveListener;
import com.quadevio.libs.log.DebugLog;

// 删除分组时弹出确认对话框
class GroupRemoveListener implements RemoveListener {
	
	final MainActivity activity;
	
	GroupRemoveListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRemove(int which) {
		DebugLog.logVerbose("Stan", "RemoveListener");
		// Positions at or past the group count are ignored, so no dialog appears for them.
		if (which < activity.dataHolder.getGroups().size()) {
			DesireGroup selectedItem =
					(DesireGroup) activity.groupAdapter.getItem(which);
			// The empty-named group gets the delete-all-desires message; other groups get the
			// delete-group message with their name filled in.
			String message = selectedItem.getName().equals("") ? activity
					.getString(R.string.delete_all_desire) 
					: activity.getResources().getString(R.string.delete_classify, selectedItem.getName());
			new AlertDialog.Builder(activity)
					.setTitle(R.string.warning)
					.setMessage(message)
					.setPositiveButton(activity.getString(R.string.ok), new DeleteConfirmListener(this, selectedItem))
					.setNegativeButton(activity.getString(R.string.cancel), new EmptyDialogClickListener(this))
					.create().show();
		}
	}
}
