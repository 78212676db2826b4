/*
 * Click handler that does nothing; MainActivity sets it on the hidden settings button.
 */
package com.quadevio.desire;

import android.view.View;

class EmptyClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  EmptyClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v) {}
}
