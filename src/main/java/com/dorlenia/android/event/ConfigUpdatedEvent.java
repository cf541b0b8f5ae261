/*
 * EventBus payload that ConfigManager posts after it fetches configuration, carrying the new
 * Config.
 */
package com.dorlenia.android.event;

import com.dorlenia.android.manager.ConfigManager;

public class ConfigUpdatedEvent {
    private ConfigManager.Config mConfig;

    public ConfigUpdatedEvent(ConfigManager.Config config) {
        mConfig = config;
    }

    public ConfigManager.Config getConfig() {
        return mConfig;
    }
}
