// Stand-in for the push SDK, written from this app's calls; not the vendor's code.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
