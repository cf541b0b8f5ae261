/*
 * Writes the stack trace of any uncaught exception to a timestamped file, then passes the
 * exception to the handler given at construction.
 */
package com.zenrobex.android.common.utility;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashReportHandler.class.getSimpleName();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashReportHandler(
			Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
		defaultHandler = defaultUncaughtExceptionHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// The trace is rendered to a string first so it can follow the two configured header lines
		// in the file.
		Writer stackTrace = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stackTrace);
		throwable.printStackTrace(printWriter);

		BufferedWriter writer;
		try {
			// Example: prefix p at 5000 ms gives p-5000.stacktrace in the configured output
			// directory.
			String filename = CrashReportConfig.Settings.filePrefix + "-"
					+ Long.toString(System.currentTimeMillis());
			writer = new BufferedWriter(new FileWriter(CrashReportConfig.Settings.outputDir + "/" + filename
					+ ".stacktrace"));

			writer.write(CrashReportConfig.Settings.headerLine + "\n");
			writer.write(CrashReportConfig.Settings.detailLine + "\n");

			writer.write(stackTrace.toString());
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when the file could not be written, so the earlier handler still receives
		// every crash; that handler must not be null.
		defaultHandler.uncaughtException(thread, throwable);
	}

}
