/*
 * Dialog button listener that does nothing, so a click only closes the dialog. BaseActivity's quit
 * dialog uses it for Cancel.
 */
package com.quadevio.desire.base;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    NoOpClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
