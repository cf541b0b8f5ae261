package com.zenrobex.android.common;

import android.app.Application;

import com.zenrobex.android.common.utility.Utility;

public abstract class CommonApplication extends Application
{

    public CommonApplication()
    {
    }

    public abstract boolean shouldInitialize();

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Utility.init runs only when shouldInitialize returns false.
        if(!shouldInitialize())
            Utility.init(this);
    }
}
