/*
 * Positive-button handler for the delete-desire dialog: it deletes the desire from the database by
 * its id string, then reloads the desire list so the row goes away.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

import java.util.Map;

class ConfirmRemoveDesireListener
  implements DialogInterface.OnClickListener
{
  ConfirmRemoveDesireListener(RemoveDesireListener listener, Map desire) {
	  this.listener = listener;
	  this.desire = desire;
  }

  final RemoveDesireListener listener;
  private final Map desire;
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.database.deleteDesire((String)this.desire.get("id"));
    this.listener.activity.refreshDesires();
  }
}
