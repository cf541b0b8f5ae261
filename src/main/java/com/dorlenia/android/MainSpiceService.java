package com.dorlenia.android;

/**
 * Service class passed to the SpiceManager built in AppModule.provideSpiceManager.
 */
public class MainSpiceService extends com.octo.android.robospice.UncachedSpiceService {

    @Override
    public int getThreadCount() {
        return 3;
    }
}
