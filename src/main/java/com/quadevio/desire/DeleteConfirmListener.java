/*
 * Confirms a group deletion. The empty-named group is never removed; instead every desire in every
 * group is deleted. Any other group is removed with its desires, and the selection goes back to
 * position 0 and is saved under "selectedGroup" before both lists reload.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final GroupRemoveListener owner;
	private final DesireGroup selectedItem;
	
	DeleteConfirmListener(GroupRemoveListener owner, final DesireGroup selectedItem) {
		this.owner = owner;
		this.selectedItem = selectedItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (selectedItem.getName().equals("")) {
			owner.activity.database.deleteAllDesires();
			owner.activity.refreshDesires();
		} else {
			owner.activity.database.deleteClassify(selectedItem.getId());
			owner.activity.groupAdapter.selectedPosition = 0;
			owner.activity.settings.edit()
					.putInt("selectedGroup", owner.activity.groupAdapter.selectedPosition)
					.commit();
			owner.activity.refreshGroups();
			owner.activity.refreshDesires();
		}
	}
	
}
