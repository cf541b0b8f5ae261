/*
 * Abstract Application base class; subclasses implement skipCrashReports, and onCreate calls
 * super.onCreate before consulting it about the Utility setup.
 */
package com.zenrobex.android.common;

import android.app.Application;

import com.zenrobex.android.common.utility.Utility;

public abstract class CommonApplication extends Application
{

    public CommonApplication()
    {
    }

    public abstract boolean skipCrashReports();

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Utility.init runs only when skipCrashReports returns false.
        if(!skipCrashReports())
            Utility.init(this);
    }
}
