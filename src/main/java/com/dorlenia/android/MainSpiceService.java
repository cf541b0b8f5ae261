package com.dorlenia.android;

/**
 * Service class passed to the a_2 built in AppModule.provideSpiceManager.
 */
public class MainSpiceService extends com.d.a.a.c_2 {

    @Override
    public int h() {
        return 3;
    }
}
