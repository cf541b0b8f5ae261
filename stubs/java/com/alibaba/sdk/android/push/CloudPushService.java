// Stand-in for the push SDK, written from this app's calls; not the vendor's code.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the registration, the bound account and the added tags; every call succeeds.
 */
public class CloudPushService {

    private boolean registered;
    private String account;
    private final Set<String> tags = new LinkedHashSet<>();

    public void register(Context context, CommonCallback callback) {
        registered = true;
        callback.onSuccess();
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess();
    }

    public void addTag(String tag, CommonCallback callback) {
        tags.add(tag);
        callback.onSuccess();
    }

    public String getAccount() {
        return account;
    }

    public Set<String> getTags() {
        return tags;
    }
}
