/*
 * Shared base for fragments hosted by an AppHost activity. onCreate injects managers through the
 * host's application, registers on the event bus, attaches the task manager to the activity and
 * loads the user; onDestroy then releases and unregisters. When toolbarLayoutId is positive and
 * the host is the common base activity, onActivityCreated installs that layout as the action bar
 * custom view and wires its back button and title bar. Messages go to the host as short toasts.
 */
package com.dorlenia.android.activity.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.runtime.AppForegroundMonitor;
import com.zenrobex.android.common.task.TaskManager;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.manager.AuthManager;
import com.dorlenia.android.manager.ConfigManager;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.manager.UserPreferences;
import com.dorlenia.teachers.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BaseFragment extends com.zenrobex.android.common.activity.BaseFragment {
    @Inject protected AppForegroundMonitor foregroundMonitor;
    @Inject protected TaskManager taskManager;
    @Inject protected ConfigManager configManager;
    @Inject protected AuthManager userManager;
    @Inject protected NotificationCenter dataManager;
    @Inject protected UserPreferences userPreferences;

    protected TextView titleView;

    @Inject protected SharedPreferences preferences;
    @Inject protected EventBus eventBus;

    /**
     * Action bar layout installed in onActivityCreated; the default of 0 leaves the host's action
     * bar unchanged.
     */
    protected int toolbarLayoutId = 0;

    private void setupViews(View view) {
        setupBackButton(view);
        setupTitleBar(view);
    }

    /**
     * Prefers a view with id up and falls back to btn_back. A tap calls the activity's
     * onBackPressed, and if that throws, the activity is finished instead.
     */
    private void setupBackButton(View view) {
        if (view != null) {
            View upButton = view.findViewById(R.id.up);
            if (upButton == null) {
                upButton = view.findViewById(R.id.btn_back);
            }
            if (upButton != null) {
                upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getActivity().onBackPressed();
                        } catch (Throwable e) {
                            getActivity().finish();
                        }
                    }
                });
            }
        }
    }

    private void setupTitleBar(View view) {
        if (view != null) {
            // Keeps the title TextView for subclasses; the cast fails if the view with id title is
            // not a TextView.
            titleView = (TextView) view.findViewById(R.id.title);

            View titleBar = view.findViewById(R.id.title_bar);
            if (titleBar != null) {
                titleBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Throwables from onTitleClicked are swallowed so a subclass override
                        // cannot crash the tap.
                        try {
                            onTitleClicked();
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        }

    }

    /**
     * Returns null unless the host activity is an AppCompatActivity.
     */
    protected android.support.v7.app.ActionBar getActionBarCompat() {
        android.support.v7.app.ActionBar actionBar = null;
        if (getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return actionBar;
    }

    public void setupListView(ListView view) {
        getMainApp().getImageListController().attachScrollListener(view);
    }

    /**
     * Shows a short toast through the host; does nothing when the activity does not implement
     * AppHost.
     */
    public void showMessage(String message) {
        if (getActivity() instanceof AppHost) {
            ((AppHost)getActivity()).showShortToast(message);
        }
    }

    protected View getTitleBarView() {
        View view  = null;
        if (getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            // Yields the action bar custom view. The result is null when the host is not an
            // AppCompatActivity or has no action bar; the missing action bar is caught as an
            // exception.
            try {
                view = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().getCustomView();
            } catch (Exception ex) {
            }
        }
        return view;
    }

    public EventBus getEventBus() { return this.eventBus; }

    /**
     * Both manager getters load or initialize their manager on first use, so callers get a ready
     * instance.
     */
    protected AuthManager getUserManager() {
        if (!userManager.isLoaded()) {
            userManager.load();
        }
        return userManager;
    }

    protected NotificationCenter getDataManager() {
        if (!dataManager.isInitialized()) {
            dataManager.init();
        }
        return dataManager;
    }

    public SharedPreferences getPreferences() { return preferences; }

    public MainApplication getMainApp() {
        // Null when the fragment is detached or its activity is not an AppHost.
        return getActivity() instanceof AppHost ? ((AppHost) getActivity()).getMainApp() : null;
    }

    public TaskManager getTaskManager() { return taskManager; }

    /**
     * Hook for subclasses, run when the title bar is tapped.
     */
    public void onTitleClicked() {};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setActionbar if needed.
        if (getActivity() instanceof com.zenrobex.android.common.activity.BaseActivity) {
            if (toolbarLayoutId > 0) {
                AndroidUtils.setupActionBar(getActionBarCompat(), toolbarLayoutId);
                this.setupViews(getTitleBarView());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert (getActivity() instanceof  AppHost);
        // Injection must come first, because the event bus and task manager used on the next lines
        // are injected fields. getMainApp must not return null here, so the host has to be an
        // AppHost.
        getMainApp().getObjectGraph().inject(this);

        getEventBus().register(this);

        taskManager.attach(getActivity());

        if (!userManager.isLoaded()) {
            userManager.load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the attach and the registration made in onCreate.
        taskManager.release();
        getEventBus().unregister(this);
    }

    /**
     * Bus handler for Exception events posted while the fragment is registered; it leaves them
     * unhandled.
     */
    public void onEvent(Exception exception) {
    }

    @Override
    public void onPause() {
        super.onPause();

        if ((getActivity() instanceof AppHost) && ((AppHost)getActivity()).isRetryEnabled()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if ((getActivity() instanceof AppHost) && ((AppHost)getActivity()).isRetryEnabled()) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
