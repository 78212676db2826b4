/*
 * Negative-button handler for the delete-desire dialog: clicking it does nothing, so the dialog
 * just closes and the desire stays.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

class CancelRemoveDesireListener
  implements DialogInterface.OnClickListener
{
  final RemoveDesireListener listener;

  CancelRemoveDesireListener(RemoveDesireListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
