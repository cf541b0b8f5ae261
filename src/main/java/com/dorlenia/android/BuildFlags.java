/*
 * Derives build-wide flags from BuildConfig. A build type starting with "int" counts as internal
 * and selects the plain-HTTP config URL.
 */
package com.dorlenia.android;

import com.dorlenia.teachers.BuildConfig;

/**
 * Setting flags based on the prebuild configurations
 */
public class BuildFlags {

    public static final boolean isInternalBuild = BuildConfig.BUILD_TYPE.startsWith("int");

    public static final String configUrl = isInternalBuild ? "http://updates.example/etc/appver_app-int.js" : "https://updates.example/etc/appver_app.js";

}
