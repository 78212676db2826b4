/*
 * Dialog button handler tied to a GroupRemoveListener that does nothing, so clicking it just lets
 * the dialog close.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final GroupRemoveListener listener;

  EmptyDialogClickListener(GroupRemoveListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
