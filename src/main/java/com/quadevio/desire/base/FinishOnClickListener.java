/*
 * Dialog button listener that finishes the activity it was built with, whatever button index it
 * receives. BaseActivity's quit dialog uses it for OK.
 */
package com.quadevio.desire.base;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
