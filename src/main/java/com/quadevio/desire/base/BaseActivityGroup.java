/*
 * ActivityGroup counterpart of BaseActivity that adds only lifecycle tracing and crash handling.
 * Every lifecycle callback logs its entry with DebugLog and then calls the framework. onCreate
 * also installs a CrashHandler bound to this group as the process-wide default uncaught-exception
 * handler. Unlike BaseActivity, it opens no preferences and handles no keys or dialogs.
 */
package com.quadevio.desire.base;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.quadevio.libs.log.CrashHandler;
import com.quadevio.libs.log.DebugLog;

public class BaseActivityGroup extends ActivityGroup
{
    protected String logTag = "Jorin";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.traceEnter(logTag);
        // The handler is global to the process, so this replaces whatever default handler an
        // earlier activity installed.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        DebugLog.traceEnter(this.logTag);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        DebugLog.traceEnter(logTag);
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        DebugLog.traceEnter(logTag);
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        DebugLog.traceEnter(logTag);
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        DebugLog.traceEnter(logTag);
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        DebugLog.traceEnter(logTag);
        super.onStop();
    }
}
