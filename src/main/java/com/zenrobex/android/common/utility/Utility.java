/*
 * Sets up crash reporting from the Application. It fills CrashReportConfig.Settings from the
 * package name, files directory and Build fields, then installs CrashReportHandler wrapping the
 * handler that was there before.
 */
package com.zenrobex.android.common.utility;

import android.os.Build;

import com.zenrobex.android.common.CommonApplication;

public class Utility {

	/**
	 * Reports go to the app's own files folder as <package>-<time>.stacktrace; the previous
	 * default handler still runs after each report is written.
	 */
	public static void init(CommonApplication app) {
		CrashReportConfig.Settings.filePrefix = app.getPackageName();
		CrashReportConfig.Settings.outputDir = app.getFilesDir().getPath();
		CrashReportConfig.Settings.headerLine = "Package: " + app.getPackageName();
		CrashReportConfig.Settings.detailLine = "Device: " + Build.MANUFACTURER + " " + Build.MODEL
				+ ", Android " + Build.VERSION.RELEASE;
		// The settings are filled before the handler goes in, so any later crash finds them set.
		// Calling init twice wraps one CrashReportHandler inside another.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler()));
	}

}
