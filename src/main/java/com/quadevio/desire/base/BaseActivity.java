/*
 * Gives the app's activities shared behaviour. Each lifecycle callback logs its entry through
 * DebugLog and then calls the framework. onCreate installs a CrashHandler as the default
 * uncaught-exception handler and opens the private "setting" preferences into settings. Back-key
 * handling is opt-in: when quitOnBackEnabled is set and quitAllowed holds, the first Back press
 * raises a quit confirmation whose OK button finishes the activity. onDestroy cancels the progress
 * and wait dialogs and hides the banner. updateConfirmButton enables a dialog's positive button
 * only when one to three text fields have lengths in range.
 */
package com.quadevio.desire.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadevio.desire.R;
import com.quadevio.libs.log.CrashHandler;
import com.quadevio.libs.log.DebugLog;

public class BaseActivity extends Activity
{
    /**
     * When true, onKeyDown keeps Back away from Activity's own key handling and may show the quit
     * dialog instead.
     */
    protected Boolean quitOnBackEnabled = false;
    /**
     * Gates the quit dialog on Back. hideBanner sets it back to true.
     */
    protected Boolean quitAllowed = true;
    protected Boolean quitWarningShown = false;
    /**
     * Subclasses assign this. dismissProgressDialog cancels it and clears it.
     */
    protected ProgressDialog progressDialog;
    private LinearLayout bannerLayout;
    private ProgressDialog waitDialog;
    /**
     * Null until this class's onCreate has run.
     */
    public SharedPreferences settings;
    public String logTag = "Jorin";

    /**
     * Cancels the dialog only when it exists and is showing, and clears the field only in that
     * case. A dialog that was created but never shown stays referenced.
     */
    protected void dismissProgressDialog()
    {
        DebugLog.traceEnter(this.logTag);
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    /**
     * The fields to check are chosen by nullness. A non-null editTextTotal checks all three
     * fields. Otherwise a non-null editTextClassifyName checks name and classify. Otherwise only
     * the name is checked. Each checked length must lie in [checkLengthLow, checkLengthHigh], both
     * ends included. editTextName must be non-null, and editTextClassifyName must be non-null
     * whenever editTextTotal is. The dialog must already be shown for getButton to return the
     * button. Example: with low 1 and high 10, name "abc" (3) and classify "" (0) disable the
     * button.
     */
    public void updateConfirmButton(EditText editTextName,
            EditText editTextClassifyName, EditText editTextTotal,
            AlertDialog dialog, int checkLengthLow, int checkLengthHigh)
    {
        if (editTextTotal != null)
        {
            if (checkLengthLow <= editTextName.getText().length()
                    && editTextName.getText().length() <= checkLengthHigh
                    && checkLengthLow <= editTextClassifyName.getText()
                            .length()
                    && editTextClassifyName.getText().length() <= checkLengthHigh
                    && checkLengthLow <= editTextTotal.getText().length()
                    && editTextTotal.getText().length() <= checkLengthHigh)
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
            }
            else
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
        else if (editTextClassifyName != null)
        {
            if (checkLengthLow <= editTextName.getText().length()
                    && editTextName.getText().length() <= checkLengthHigh
                    && checkLengthLow <= editTextClassifyName.getText()
                            .length()
                    && editTextClassifyName.getText().length() <= checkLengthHigh)
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
            }
            else
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
        else
        {
            if (checkLengthLow <= editTextName.getText().length()
                    && editTextName.getText().length() <= checkLengthHigh)
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
            }
            else
            {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    }

    /**
     * Does nothing when no banner layout is set. Otherwise it hides the banner and allows quitting
     * by Back again.
     */
    protected void hideBanner()
    {
        if (bannerLayout != null)
        {
            bannerLayout.setVisibility(View.GONE);
            this.quitAllowed = true;
        }
    }

    /**
     * Follows the same show-then-clear rule as dismissProgressDialog, applied to waitDialog.
     */
    protected void dismissWaitDialog()
    {
        DebugLog.traceEnter(this.logTag);
        if (waitDialog != null)
        {
            if (waitDialog.isShowing())
            {
                waitDialog.cancel();
                waitDialog = null;
            }
        }
    }

    /**
     * Skipped when the activity is already finishing, so no dialog is raised for an activity on
     * its way out. The message string takes the app name as its format argument. The Cancel
     * listener does nothing, so Cancel, like a touch outside, only closes the dialog.
     */
    protected void showQuitDialog()
    {
        DebugLog.traceEnter(this.logTag);
        if (!this.isFinishing())
        {
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle(this.getString(R.string.quit))
                    .setMessage(
                            this.getString(R.string.quitprocess,
                                    getString(R.string.app_name)))
                    .setPositiveButton(
                            this.getString(R.string.ok),
                            new FinishOnClickListener(this))
                    .setNegativeButton(
                            this.getString(R.string.cancel),
                            new NoOpClickListener(this)).create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.traceEnter(logTag);
        // The default handler is global to the process, so each activity created here replaces the
        // handler installed by the previous one with one bound to itself.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Every activity that extends this class shares this private "setting" preferences file.
        settings = getSharedPreferences("setting", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        DebugLog.traceEnter(this.logTag);
        // The dialogs and the banner are cleared only after the framework's onDestroy has
        // returned.
        super.onDestroy();
        dismissProgressDialog();
        this.hideBanner();
        this.dismissWaitDialog();
    }

    /**
     * With quitOnBackEnabled set, Back always returns false and never reaches Activity.onKeyDown.
     * The dialog opens only when quitAllowed holds and the event is the first of the press (repeat
     * count 0), so holding Back does not stack dialogs. Other keys, and Back when quitting is not
     * enabled, go to the framework.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        DebugLog.traceEnter(this.logTag);

        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && this.quitOnBackEnabled)
        {
            if (this.quitAllowed && event.getRepeatCount() == 0)
            {
                showQuitDialog();
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * This and the other remaining lifecycle overrides only trace their entry and then call the
     * framework.
     */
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
