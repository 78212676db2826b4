/*
 * Restart button handler: launches MainActivity from the application context, then finishes the
 * bug report screen so it does not stay behind.
 */
package com.quadevio.libs.log;

import android.content.Intent;
import android.view.View;

import com.quadevio.desire.MainActivity;

class RestartAppListener implements View.OnClickListener {
    final BugReportActivity activity;

    RestartAppListener(BugReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
