/*
 * Positive-button handler for the move-desire dialog that ChangeClassifyDragListener builds. It
 * stores the chosen group's id against the desire's id in the database. It then reloads the desire
 * list, so the filtered view shows the move.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

import java.util.Map;

@SuppressWarnings("rawtypes")
class ConfirmChangeClassifyListener
  implements DialogInterface.OnClickListener
{
  ConfirmChangeClassifyListener(ChangeClassifyDragListener listener, Map desire, DesireGroup group) {
	  this.listener = listener;
	  this.desire = desire;
	  this.group = group;
  }
  
  final ChangeClassifyDragListener listener;
  private final Map desire;
  private final DesireGroup group;
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.database.moveDesireToClassify((String)this.desire.get("id"), this.group.getId());
    this.listener.activity.refreshDesires();
  }
}
