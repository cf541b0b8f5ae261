/*
 * Fetches the remote configuration and caches it as a Config. refresh always tries a fetch, and
 * NetworkRestoredEvent tries one only while nothing is cached. The loading flag keeps a single
 * GetConfigurationsCall in flight. The result handler clears that flag and shows a toast on
 * failure. On success it wraps the response data and posts ConfigUpdatedEvent.
 */
package com.dorlenia.android.manager;

import android.widget.Toast;

import com.zenrobex.android.common.event.NetworkRestoredEvent;
import com.zenrobex.android.common.utility.AppUpgrader;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.event.ConfigUpdatedEvent;
import com.dorlenia.android.webservice.calls.GetConfigurationsCall;
import com.dorlenia.android.webservice.parameters.GetConfigurationsResponseParameters;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigManager {
    MainApplication application;
    private Config config = null;

    @Inject
    protected EventBus eventBus;

    boolean loading = false;

    /**
     * Leaves application and eventBus unset, so fetch needs the other constructor.
     */
    public ConfigManager() {
    }

    public ConfigManager(MainApplication application) {
        this.application = application;
        application.getObjectGraph().inject(this);
    }

    private void fetch() {
        // Repeated calls while a request is running are dropped. Only the result handler resets
        // the flag.
        if (!loading) {
            loading = true;
            application.getTaskManager().execute(new GetConfigurationsCall());
        }
    }

    public void refresh() {
        fetch();
    }

    public void onEvent(NetworkRestoredEvent e) {
        if (config == null) {
            fetch();
        }
    }

    public void onEvent(GetConfigurationsCall.GetConfigurationsResult result) {
        // Cleared first, so a failed fetch can be retried by refresh or by the next
        // network-restored event.
        loading = false;

        if (result.getStatus() != TaskStatus.SUCCESS) {
            Toast.makeText(application, "抱歉，无法获取配置信息。", Toast.LENGTH_SHORT).show();
        } else {
            GetConfigurationsResponseParameters.Data data = result.getValue().getConfigurationsResponse().getData();
            config = new Config(data);

            eventBus.post(new ConfigUpdatedEvent(config));
        }
    }

    /**
     * Inner class wrapping the raw response data. getUpgradeInfo returns null when the data is
     * null.
     */
    public class Config {
        private GetConfigurationsResponseParameters.Data data;

        public Config(GetConfigurationsResponseParameters.Data data) {
            this.data = data;
        }

        public AppUpgrader.AppInfo getUpgradeInfo() {
            return data == null ? null : data.getUpgrade();
        }
    }
}
