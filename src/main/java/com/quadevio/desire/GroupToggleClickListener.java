/*
 * Shows or hides the group list. Hiding it sets desireList.moveMode to 2 and turns on the
 * saved/needed line in desire rows. Showing it sets moveMode to 0 and turns that line off. The
 * choice is saved as needShowGroup, which initViews and refreshDesires read when the screen is
 * next built.
 */
package com.quadevio.desire;

import android.view.View;

class GroupToggleClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  GroupToggleClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if (this.activity.classifyList.getVisibility() == View.VISIBLE)
    {
      this.activity.classifyList.setVisibility(View.GONE);
      this.activity.desireList.moveMode = 2;
      this.activity.settings.edit().putBoolean("needShowGroup", false).commit();
      this.activity.desireAdapter.setShowCount(true);
      this.activity.desireAdapter.notifyDataSetChanged();
    }
    else
    {
      this.activity.classifyList.setVisibility(View.VISIBLE);
      this.activity.desireList.moveMode = 0;
      this.activity.settings.edit().putBoolean("needShowGroup", true).commit();
      this.activity.desireAdapter.setShowCount(false);
      this.activity.desireAdapter.notifyDataSetChanged();
    }
  }
}
