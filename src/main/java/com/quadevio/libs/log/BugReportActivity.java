/*
 * Crash report screen opened by CrashHandler. It reads the stack trace from the "stacktrace" extra
 * and shows a tip with the app name and version, followed by the trace, in a non-clickable text
 * view. It passes the same trace and version to SendReportListener and wires up the restart
 * button. Back leaves for the home screen.
 */
package com.quadevio.libs.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quadevio.desire.R;

public class BugReportActivity extends Activity {

    private String getAppVersion() {
        // Stays empty when the version lookup throws, so the tip still formats with only the app
        // name.
        String result = "";

        try {
            result = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bug_report_view);

        Intent intent = getIntent();
        String log = intent.getStringExtra("stacktrace");

        TextView textView = (TextView) findViewById(R.id.report_text);
        // The scrolling movement method lets a long trace scroll inside the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setClickable(false);
        textView.setLongClickable(false);
        String version = getAppVersion();

        // The version is appended directly after the app name, with no space between them.
        textView.append(getString(R.string.crash_tip, getString(R.string.app_name) + version));
        textView.append(log);

        findViewById(R.id.send_report).setOnClickListener(new SendReportListener(this, log, version));
        findViewById(R.id.restart_app).setOnClickListener(new RestartAppListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the home screen instead of returning to the crashed app
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            return false;
        } else {
            super.onKeyDown(keyCode, event);
            return true;
        }
    }
}
