/*
 * Opens DetailActivity for a tapped desire row. The extras carry the tapped position plus the id
 * and name of the group whose index is saved under selectedGroup in settings.
 */
package com.quadevio.desire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadevio.desire.detail.DetailActivity;
import com.quadevio.libs.log.DebugLog;

class DesireItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;

  DesireItemClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
  {
    DebugLog.traceClick(this.activity.logTag, "listViewDesire");
    
    // The selected group is read from settings, not from groupAdapter.selectedPosition. Every
    // piece of code that changes either one writes both, so the two agree.
    String classifyID = ((DesireGroup)this.activity.dataHolder.getGroups().get(this.activity.settings.getInt("selectedGroup", 0))).getId();
    String classifyName = ((DesireGroup)this.activity.dataHolder.getGroups().get(this.activity.settings.getInt("selectedGroup", 0))).getName();
    
    Intent intent = new Intent();
    
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    bundle.putString("classifyID", classifyID);
    bundle.putString("classifyName", classifyName);
    intent.putExtras(bundle);
    

    intent.setClass(this.activity.getApplicationContext(), DetailActivity.class);
    this.activity.startActivity(intent);
  }
}
