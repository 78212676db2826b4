package com.quadevio.desire;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.quadevio.libs.dragndroplistview.DragListener;

import java.util.Map;

/**
 * Set on the desire list. Dropping a desire onto a group in the group list offers to move it into
 * that group.
 */
class ChangeClassifyDragListener
  implements DragListener
{
  final MainActivity activity;

  ChangeClassifyDragListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDrag(int x, int y, ListView list) {}
  
  @Override
  public void onStartDrag(View v)
  {
    v.setVisibility(View.INVISIBLE);
  }
  
  @Override
  @SuppressWarnings("unchecked")
public void onStopDrag(int x, int y, View v, int pos)
  {
    v.setVisibility(View.VISIBLE);
    // Acts only while the group list is visible. With groups hidden, a drop just restores the
    // row.
    if (this.activity.classifyList.getVisibility() == View.VISIBLE)
    {
      // dropped onto another group: offer to move the desire there
      int positionInWindow = this.activity.classifyList.getPositionInWindow(x, y + v.getHeight() / 2, this.activity);
      // Ignores the footer, a miss (-1) and the group that is already selected.
      if ((positionInWindow < this.activity.dataHolder.getGroups().size()) && (positionInWindow != -1) && (positionInWindow != this.activity.groupAdapter.selectedPosition))
      {
        final DesireGroup group = (DesireGroup)this.activity.groupAdapter.getItem(positionInWindow);
        final Map<String, String> desire = (Map)this.activity.desireAdapter.getItem(pos);
        String message;
        // An empty name marks the all-desires group. Dropping there clears the desire's group, so
        // the message names the group it leaves.
        if (group.getName().equals("")) {
          message = this.activity.getString(R.string.remove_classified_tip, desire.get("name"), ((DesireGroup)this.activity.groupAdapter.getItem(this.activity.groupAdapter.selectedPosition)).getName());
        } else {
          message = this.activity.getString(R.string.change_classified_tip, desire.get("name"), group.getName());
        }
        new AlertDialog.Builder(this.activity).setTitle(R.string.change_classified_title).setMessage(message).setPositiveButton(this.activity.getString(R.string.ok), new ConfirmChangeClassifyListener(this, desire, group)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelChangeClassifyListener(this)).create().show();
      }
    }
  }
}
