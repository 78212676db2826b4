/*
 * Negative-button handler for the rename-group dialog: clicking it does nothing, so the dialog
 * just closes and the group keeps its name.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

class CancelModifyClassifyListener
  implements DialogInterface.OnClickListener
{
  final ClassifyLongClickListener listener;

  CancelModifyClassifyListener(ClassifyLongClickListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
