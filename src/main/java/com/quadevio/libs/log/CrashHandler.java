/*
 * Uncaught-exception handler that renders the throwable's stack trace as text, then prints and
 * logs it. It starts BugReportActivity with the trace under the "stacktrace" extra and then kills
 * its own process.
 */
package com.quadevio.libs.log;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	public CrashHandler(Context c) {
		this.context = c;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);

		System.err.println(stringWriter);
		DebugLog.logError("Stan", "Crash");
		DebugLog.logError("Stan", stringWriter.toString());
        Intent intent = new Intent(this.context, BugReportActivity.class);
		intent.putExtra("stacktrace", stringWriter.toString());
		context.startActivity(intent);

		// The report screen is only requested here; ending the process afterwards keeps the
		// crashed app from running on.
		Process.killProcess(Process.myPid());
		System.exit(10);
	}
}
