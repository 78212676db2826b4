package com.quadevio.desire;

import com.quadevio.libs.dragndroplistview.DropListener;
import com.quadevio.libs.log.DebugLog;

import java.util.Map;

/**
 * 拖动响应
 */
class DesireDropListener implements DropListener {

	final MainActivity activity;

	DesireDropListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrop(int from, int to, boolean before) {
		DebugLog.logVerbose("Stan", "DropListener");
		// A drop past the last row becomes an insert after the last row. For example, 5 shown rows
		// and to=7 give to=4 with before false.
		if (to >= activity.dataHolder.getFilteredDesires().size()) {
			before = false;
			to = activity.dataHolder.getFilteredDesires().size() - 1;
		}
		Map sourceEntry =
				(Map) activity.dataHolder.getFilteredDesires().get(from);
		Map destListEntry =
				(Map) activity.dataHolder.getFilteredDesires().get(to);

		// 实际列表项相对total表的索引
		int sourceEntryIndex = from;
		int destListEntryIndex = to;
		boolean sourceEntryFound = false;
		boolean destListEntryFound = false;

		// 遍历total表，找出from和to相对total表的位置
		for (int i = 0; i < activity.dataHolder.getDesires().size(); i++) {
			if (!sourceEntryFound &&
				(((String) ((Map) activity.dataHolder.getDesires().get(i)).get("id")).equals(sourceEntry.get("id")))) {
				sourceEntryIndex = i;
				sourceEntryFound = true;
			}
			if (!destListEntryFound &&
					(((String) ((Map) activity.dataHolder.getDesires().get(i)).get("id")).equals(destListEntry.get("id")))) {
				destListEntryIndex = i;
				destListEntryFound = true;
			}
			if (sourceEntryFound && destListEntryFound) {
				break;
			}
		}
		if (!before) {
			// The destination moves one past the target row.
			destListEntryIndex++; // insert after target
		}

		if (sourceEntryIndex != destListEntryIndex) { // move only if positions differ
			// The copy is added before the old entry is removed. When the old entry sits after the
			// target, it has shifted to sourceEntryIndex+1.
			activity.dataHolder.getDesires().add(destListEntryIndex, activity.dataHolder.getDesires().get(sourceEntryIndex));
			if (sourceEntryIndex < destListEntryIndex) {
				activity.dataHolder.getDesires().remove(sourceEntryIndex);
			} else {
				activity.dataHolder.getDesires().remove(sourceEntryIndex + 1);
			}
			// 更新数据库记录中的顺序: every desire gets its index, since stored sequences need not
			// be row indexes
			for (int i = 0; i < activity.dataHolder.getDesires().size(); i++) {
				Map entry =
						(Map) activity.dataHolder.getDesires().get(i);
				activity.database.updateSequence((String) entry.get("id"), Integer.toString(i));
			}
			activity.refreshDesires();
		}
	}
}
