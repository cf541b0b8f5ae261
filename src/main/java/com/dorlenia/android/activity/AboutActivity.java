/*
 * Reads the installed package's versionName through PackageManager and shows it on the line below
 * the app name in a single TextView. Other screens open it with start(), and onCreate reads no
 * extras, so that intent carries none.
 */
package com.dorlenia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.teachers.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = "";
        try {
            // If the lookup fails, the stack trace is printed and version stays empty, so the
            // screen shows the app name followed by an empty line.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The layout has to be set before findViewById runs, or the lookup on the next line
        // returns null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + "\n" + version);
        showTitleBar("关于", null, null);
    }
}
