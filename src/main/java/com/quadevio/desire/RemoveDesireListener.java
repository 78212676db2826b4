/*
 * Handles the desire list's remove gesture by asking for confirmation. A position at or past the
 * filtered desire count, such as the footer add row, is ignored. Otherwise a warning names the
 * desire. ConfirmRemoveDesireListener deletes it, and CancelRemoveDesireListener leaves it.
 */
package com.quadevio.desire;

import android.app.AlertDialog;

import com.quadevio.libs.dragndroplistview.RemoveListener;
import com.quadevio.libs.log.DebugLog;

import java.util.Map;

class RemoveDesireListener
  implements RemoveListener
{
  final MainActivity activity;

  RemoveDesireListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onRemove(int which)
  {
    DebugLog.logVerbose("DesireApp", "RemoveListener");
    if (which < this.activity.dataHolder.getFilteredDesires().size())
    {
      Map<String, String> desire = (Map)this.activity.desireAdapter.getItem(which);
      new AlertDialog.Builder(this.activity).setTitle(R.string.warning).setMessage(this.activity.getString(R.string.delete_desire, desire.get("name"))).setPositiveButton(this.activity.getString(R.string.ok), new ConfirmRemoveDesireListener(this, desire)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelRemoveDesireListener(this)).create().show();
    }
  }
}
