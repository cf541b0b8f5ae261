/*
 * Base for paged lists with pull-to-refresh. Subclasses supply the request, row adapter, empty
 * layout and click handling. onActivityCreated combines them into a PagedListAdapter, wires the
 * swipe layout and the list, and loads the first page if the user is logged in. Load results come
 * back through WeakCallback, which stops the refresh spinner and shows errors, while the empty
 * view switches between the subclass's empty and error texts.
 */
package com.dorlenia.android.activity.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.adapter.PagedListAdapter;
import com.dorlenia.android.cursor.CursorCommandWrapper;
import com.dorlenia.android.cursor.PagedLoadingAdapter;
import com.dorlenia.android.util.DimensionUtils;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;
import com.dorlenia.android.widget.MultiSwipeRefreshLayout;
import com.dorlenia.teachers.R;

import java.lang.ref.WeakReference;

public abstract class RefreshListFragment extends BaseFragment {
    protected ListView listView;
    protected PagedLoadingAdapter pagedAdapter;
    /**
     * String resources for the empty view; subclasses set them in onCreateView, before
     * onActivityCreated runs.
     */
    protected int emptyTextId;
    protected int errorTextId;

    /**
     * Must be inflated by the subclass before onActivityCreated, which adds it to the list's
     * parent.
     */
    protected View emptyView;
    protected MultiSwipeRefreshLayout swipeRefresh;

    protected abstract IndexedResponseLoader createRequest();
    protected abstract PagedLoadingAdapter.CursorLoadedListener createCursorLoadedListener();
    protected abstract ArrayAdapter createAdapter();
    protected abstract int getEmptyLayoutId();
    protected abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    /**
     * Changes nothing when there is no empty view or errorTextId is 0, even when textId is
     * emptyTextId.
     */
    private void setEmptyText(int textId) {
        if (emptyView != null && errorTextId != 0) {
            View view = emptyView.findViewById(android.R.id.empty);
            if (view instanceof TextView) {
                ((TextView) view).setText(getString(textId));
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // An error also switches the empty view to the error text.
        super.showMessage(message);
        setEmptyText(errorTextId);
    }

    public void refresh() {
        // Scrolls to the top and restores the empty text before reloading; the reload is skipped
        // when createRequest returned null.
        resetSelection();
        if (pagedAdapter != null) pagedAdapter.refresh();
    }

    protected void resetSelection() {
        if (listView != null) {
            listView.setSelection(0);
            setEmptyText(emptyTextId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a request no paged adapter is built, so the list gets no adapter and refresh
        // only resets the view.
        IndexedResponseLoader request = createRequest();

        if (request != null) {
            // The adapter reaches the fragment only through a weak reference, so pending loads do
            // not keep a destroyed fragment alive.
            WeakCallback callback = new WeakCallback(this);

            ArrayAdapter listAdapter = createAdapter();
            pagedAdapter = new PagedListAdapter(
                    getActivity(),
                    listAdapter,
                    getTaskManager(),
                    new CursorCommandWrapper(request),
                    getLayoutInflater(savedInstanceState),
                    callback,
                    getEmptyLayoutId(),
                    createCursorLoadedListener());

            // The adapter is prepared before paging is turned on.
            pagedAdapter.prepare();
            pagedAdapter.setPagingEnabled(true);
        }

        View view = getView();
        View swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
            swipeRefresh = (MultiSwipeRefreshLayout) swipeRefreshLayout;
            swipeRefresh.setColorSchemeResources(R.color.nav_button_text);
            swipeRefresh.setSwipeableChildren(android.R.id.list);
            int progressStart = DimensionUtils.getActionBarSizePx(getContext(), 6);
            // 88 dp converted to pixels; at density 2.0 the spinner ends at 176 px.
            int progressEnd = (int) (88 * getResources().getDisplayMetrics().density);
            swipeRefresh.setProgressViewOffset(true, progressStart, progressEnd);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }

        // The layout must contain a ListView with id android.R.id.list whose parent is a
        // ViewGroup, since that parent receives the empty view.
        listView = (ListView) view.findViewById(android.R.id.list);
        setupListView(listView);

        ViewGroup container = (ViewGroup) listView.getParent();
        container.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(parent, view, position, id);
            }
        });

        if (pagedAdapter != null) {
            listView.setAdapter(pagedAdapter);
            // The first page loads automatically only when nothing is loaded yet and a user is
            // logged in; otherwise the list waits for a refresh.
            if (!pagedAdapter.isLoaded() && getUserManager().isLoggedIn()) {
                pagedAdapter.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each callback acts only while the fragment is still reachable.
     */
    private static class WeakCallback implements PagedLoadingAdapter.ResultCallback {
        private WeakReference<RefreshListFragment> fragmentRef;
        public WeakCallback(RefreshListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCursorLoaded(CursorCommandWrapper cursor, boolean reset) {
            RefreshListFragment fragment = fragmentRef.get();
            // Only a reset load scrolls to the top and stops the spinner; later pages leave the
            // scroll position alone.
            if (fragment != null && reset) {
                fragment.listView.setSelection(0);
                if (fragment.swipeRefresh != null) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        }

        @Override
        public void onLoadError(Exception exception, boolean reset) {
            RefreshListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // A null exception falls back to a fixed message. showMessage also switches the
                // empty view to the error text.
                fragment.showMessage(exception == null ? "未知错误，请稍后再试。" : exception.getMessage());
                if (reset && fragment.swipeRefresh != null) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        }
    }
}
