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
	public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		paramThrowable.printStackTrace(printWriter);

		BufferedWriter bos;
		try {
			String filename = CrashReportConfig.Settings.filePrefix + "-"
					+ Long.toString(System.currentTimeMillis());
			bos = new BufferedWriter(new FileWriter(CrashReportConfig.Settings.outputDir + "/" + filename
					+ ".stacktrace"));

			bos.write(CrashReportConfig.Settings.headerLine + "\n");
			bos.write(CrashReportConfig.Settings.detailLine + "\n");

			bos.write(result.toString());
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		defaultHandler.uncaughtException(paramThread, paramThrowable);
	}

}
