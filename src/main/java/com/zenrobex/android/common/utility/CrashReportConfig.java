/*
 * Plain static strings, all null until Utility.init fills them. Reading them earlier gives null.
 */
package com.zenrobex.android.common.utility;

/**
 * Where and under what name CrashReportHandler writes its reports, and the two lines that open
 * each report. Filled in by Utility.init.
 */
public class CrashReportConfig {

	public static class Settings {
		public static String filePrefix;
		public static String outputDir;
		public static String headerLine;
		public static String detailLine;
	}

}
