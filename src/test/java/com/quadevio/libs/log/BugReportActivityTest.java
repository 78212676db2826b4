/*
 * Tests the crash path. startMain must install CrashHandler as the default uncaught-exception
 * handler, and BugReportActivity is launched directly with a "stacktrace" extra. The first test
 * checks the report text, a chooser around an ACTION_SEND text intent, and a restart intent back
 * to MainActivity; the second checks Back. The handler that was set before is saved when the test
 * instance is built and restored after each test, so the installed CrashHandler does not leak into
 * other tests.
 */
package com.quadevio.libs.log;

import static com.quadevio.desire.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.quadevio.desire.MainActivity;
import com.quadevio.desire.R;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BugReportActivityTest {
  /**
   * JUnit builds a new instance for each test method, so this captures the handler before
   * startMain replaces it.
   */
  private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

  @After
  public void restoreHandler() {
    Thread.setDefaultUncaughtExceptionHandler(before);
  }

  // Job: the app installs the crash handler; the report shows the trace, shares it and restarts the app.
  @Test
  public void crashReportShowsSendsAndRestarts() throws Exception {
    startMain();
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    StringWriter trace = new StringWriter();
    new IllegalStateException("boom").printStackTrace(new PrintWriter(trace));
    BugReportActivity report = open(trace.toString());
    String app = report.getString(R.string.app_name);
    // Expects crash_tip formatted with the app name directly followed by "1.0", then the raw
    // trace.
    assertEquals(report.getString(R.string.crash_tip, app + "1.0") + trace,
        ((TextView) report.findViewById(R.id.report_text)).getText().toString());

    report.findViewById(R.id.send_report).performClick();
    Intent chooser = shadowOf(report).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real share intent in EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(trace.toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    // Only the start of the subject is fixed: it must begin with the app name.
    assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(app));

    report.findViewById(R.id.restart_app).performClick();
    assertTrue(report.isFinishing());
    Intent restart = shadowOf(report).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    // The database is reset first; the restart intent must then build and set up a MainActivity
    // without error.
    resetDatabase();
    Robolectric.buildActivity(MainActivity.class, restart).setup();
  }

  // Back on the report goes to the home screen instead of the crashed app.
  @Test
  public void backGoesHome() {
    BugReportActivity report = open("trace");
    // Only a key-down is dispatched, so the report must react on the down event.
    report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent home = shadowOf(report).getNextStartedActivity();
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    // The home intent must carry FLAG_ACTIVITY_NEW_TASK as well as the HOME category.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertTrue(report.isFinishing());
  }

  /**
   * Builds the report straight from an intent, with no crash and no installed handler.
   */
  private static BugReportActivity open(String trace) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BugReportActivity.class)
        .putExtra("stacktrace", trace);
    return Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();
  }
}
