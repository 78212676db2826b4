/*
 * Negative-button handler for the move-desire dialog: clicking it does nothing, so the dialog just
 * closes and the desire keeps its group.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

class CancelChangeClassifyListener
  implements DialogInterface.OnClickListener
{
  final ChangeClassifyDragListener listener;

  CancelChangeClassifyListener(ChangeClassifyDragListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
