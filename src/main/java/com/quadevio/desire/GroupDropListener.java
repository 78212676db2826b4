package com.quadevio.desire;

import com.quadevio.libs.dragndroplistview.DropListener;
import com.quadevio.libs.log.DebugLog;

@SuppressWarnings("rawtypes")
class GroupDropListener
  implements DropListener
{
  final MainActivity activity;

  GroupDropListener(MainActivity activity) {
	  this.activity = activity;
  }
  
  @Override
  public void onDrop(int from, int to, boolean before)
  {
    DebugLog.logVerbose("DesireApp", "DropListener");
    // A drop past the last group, such as on the footer, is clamped to the last group.
    if (to >= this.activity.dataHolder.getGroups().size())
    {
      to = this.activity.dataHolder.getGroups().size() - 1;
      before = false;
    }
    if (!before) {
      to++;
    }
    if (from != to)
    {
      // Inserts the copy first, then removes the original. Example: with [A,B,C,D], from 0 and to
      // 2, inserting gives [A,B,A,C,D]. Removing index 0 gives [B,A,C,D], and every row gets its
      // index as its sequence.
      this.activity.dataHolder.getGroups().add(to, this.activity.dataHolder.getGroups().get(from));
      if (from < to)
      {
        this.activity.dataHolder.getGroups().remove(from);
      }
      else
      {
        // Inserting at an index at or before from shifts the original to from + 1.
        this.activity.dataHolder.getGroups().remove(from + 1);
      }
      // store the sequence of every group, since stored sequences need not be row indexes
      for (int i = 0; i < this.activity.dataHolder.getGroups().size(); i++)
      {
        DesireGroup group = (DesireGroup)this.activity.dataHolder.getGroups().get(i);
        // The sequence is stored as the 0-based list index, so stored order matches list order.
        this.activity.database.updateClassify(group.getId(), group.getName(), Integer.toString(i));
      }
      // The selection follows the moved group. Groups between the old and new spot shift one step
      // toward the gap.
      if (this.activity.groupAdapter.selectedPosition == from)
      {
        if (from < to) {
          this.activity.groupAdapter.selectedPosition = (to - 1);
        } else {
          this.activity.groupAdapter.selectedPosition = to;
        }
      }
      else if ((this.activity.groupAdapter.selectedPosition > from) && (this.activity.groupAdapter.selectedPosition < to))
      {
        this.activity.groupAdapter.selectedPosition -= 1;
      }
      else if ((this.activity.groupAdapter.selectedPosition < from) && (this.activity.groupAdapter.selectedPosition >= to))
      {
        this.activity.groupAdapter.selectedPosition += 1;
      }
      // Persisted because refreshGroups, refreshDesires and the click listeners read
      // "selectedGroup" from settings. The groups are reloaded so they hold the new sequences.
      this.activity.settings.edit().putInt("selectedGroup", this.activity.groupAdapter.selectedPosition).commit();
      this.activity.refreshGroups();
    }
  }
}
