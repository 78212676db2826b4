package com.quadevio.libs.log;

import android.content.Intent;
import android.view.View;

import com.quadevio.desire.R;

/**
 * Hands the crash report to the platform's share chooser, with the app name and version as subject
 * and the stack trace as text.
 */
class SendReportListener implements View.OnClickListener {
    final BugReportActivity activity;
    private final String log;
    private final String version;

    SendReportListener(BugReportActivity activity, String log, String version) {
        this.activity = activity;
        this.log = log;
        this.version = version;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + version);
        intent.putExtra(Intent.EXTRA_TEXT, log);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_report)));
    }
}
