/*
 * Host contract that lets fragments show toasts, read the retry setting and reach the application.
 */
package com.dorlenia.android.activity.base;

import com.dorlenia.android.MainApplication;

public interface AppHost {
    void showShortToast(CharSequence message);
    boolean isRetryEnabled();

    MainApplication getMainApp();
}
