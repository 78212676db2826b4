/*
 * Static logging helper. Each entry point swaps in the fixed tag when one is set, writes to logcat
 * when console output is on, and writes to a daily file when file output is on. The trace methods
 * build "Class::method" text from stack frames and log it at verbose level through logVerbose.
 */
package com.quadevio.libs.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DebugLog {
	private static String tag = "Stan";
	private static boolean consoleEnabled = true;
	/**
	 * File output is off by default, so logVerbose and logError do not reach writeToFile unless
	 * this flag changes.
	 */
	private static boolean fileEnabled = false;
	private static CharSequence logDirName;

	/**
	 * The depth is an index into the current thread's stack trace. Only the simple class name is
	 * kept, e.g. "com.quadevio.desire.MainActivity" becomes "MainActivity".
	 */
	private static String getCallerClassName(int depth) {
		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		String callerClassName = stackTraceElements[depth].getClassName();
		callerClassName = callerClassName.substring(callerClassName
				.lastIndexOf(".") + 1);
		return callerClassName;
	}

	public static void traceEnter(String logTag) {
		// Depth 5 reads one frame further up the stack than the depth 4 used by traceEnterShallow,
		// because both reach their frame through the same chain of helper calls.
		DebugLog.logVerbose(logTag,
				(getCallerClassName(5) + "::" + getCallerMethodName(5)
						+ "::" + "\t\t" + "Enter"));
	}

	public static void traceClick(String logTag, String control) {
		// The control name sits between the class and the method, e.g.
		// "MainActivity::okButton::onClick::\t\tClick".
		DebugLog.logVerbose(logTag, getCallerClassName(4) + "::" + control + "::"
				+ getCallerMethodName(4) + "::" + "\t\t" + "Click");
	}

	public static void logVerbose(String logTag, String s) {
		// A configured tag replaces the one passed in
		if (tag != null)
			logTag = tag;
		if (DebugLog.consoleEnabled)
			Log.v(logTag, s);
		if (DebugLog.fileEnabled)
			DebugLog.writeToFile(logTag, s);
	}

	private static String getCallerMethodName(int depth) {
		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		return stackTraceElements[depth].getMethodName();
	}

	public static void traceEnterShallow(String logTag) {
		DebugLog.logVerbose(logTag,
				(getCallerClassName(4) + "::" + getCallerMethodName(4)
						+ "::" + "\t\t" + "Enter"));
	}

	public static void logError(String logTag, String s) {
		if (tag != null)
			logTag = tag;
		if (DebugLog.consoleEnabled)
			Log.e(logTag, s);
		if (DebugLog.fileEnabled)
			DebugLog.writeToFile(logTag, s);
	}

	public static void writeToFile(String logTag, String s) {
		if (tag != null)
			logTag = tag;
		try {
			Calendar c = Calendar.getInstance();
			Date currentDate = c.getTime();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			File logDir;
			File logFile;
			// Nothing is written while no directory name is set; otherwise each day gets its own
			// file at <external storage>/<name>_log/log_yyyyMMdd.txt.
			if (DebugLog.logDirName != null) {
				logDir = new File(Environment.getExternalStorageDirectory()
						.getPath()
						+ "/"
						+ DebugLog.logDirName
						+ "_log");
				if (!logDir.exists())
					logDir.mkdirs();
				logFile = new File(Environment.getExternalStorageDirectory()
						.getPath()
						+ "/"
						+ DebugLog.logDirName
						+ "_log/log_"
						+ df.format(currentDate) + ".txt");
				if (!logFile.exists())
					logFile.createNewFile();

				// Opens in append mode, so each entry adds a line break, "[HH:mm:ss][tag]message"
				// and another line break to the day's file.
				FileWriter out = new FileWriter(logFile, true);
				BufferedWriter bw = new BufferedWriter(out);
				df = new SimpleDateFormat("HH:mm:ss");
				bw.write("\n[" + df.format(currentDate) + "][" + logTag + "]"
						+ s);
				bw.newLine();
				out.flush();
				bw.close();
				out.close();
			}
		} catch (Exception ex) {
			// Any failure to create or write the file goes to logcat and is not passed on to the
			// caller.
			Log.e(logTag, "LogFile Exception, ex=\t\t" + ex);
		}
	}
}
