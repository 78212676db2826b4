/*
 * Selects a tapped group. It highlights the row and saves its position under selectedGroup, where
 * the other listeners read it. Then it reloads the desires filtered to that group.
 */
package com.quadevio.desire;

import android.view.View;
import android.widget.AdapterView;

import com.quadevio.libs.log.DebugLog;

class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;

  GroupItemClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
  {
    DebugLog.traceClick(this.activity.logTag, "listViewClassify");
    this.activity.groupAdapter.selectedPosition = position;
    this.activity.groupAdapter.notifyDataSetChanged();
    this.activity.settings.edit().putInt("selectedGroup", position).commit();
    this.activity.refreshDesires();
  }
}
