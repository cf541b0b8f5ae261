/*
 * Drives page-by-page loading into a list adapter through a CursorCommandWrapper. requestLoad runs
 * the wrapper's task, and resultListener receives the outcome. On success it stores the result in
 * the wrapper and calls loadCursor, which clears old items if a refresh is pending, lets the
 * subclass add the page in onCursorLoaded, and notifies the callback. On failure the loading state
 * is reset and a retry is marked pending. A transport failure triggers one automatic retry before
 * the error is reported. The loading, refreshing and retried flags are shared across these paths.
 */
package com.dorlenia.android.cursor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.activity.base.Refreshable;
import com.dorlenia.android.webservice.ResponseStatus;
import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.dorlenia.teachers.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads pages through a CursorCommandWrapper. The single loading row for an empty list never
 * shows, because nothing assigns loadingView.
 */
public abstract class PagedLoadingAdapter extends LoadMoreAdapter
{
	private static final String TAG = PagedLoadingAdapter.class.getSimpleName();

	private View loadingView;

	private boolean loading;

	private boolean refreshing;

	private boolean retried = false;

	private TaskManager taskManager;

	private CursorCommandWrapper cursor;

	public static interface CursorLoadedListener
	{
		public void onCursorLoaded(CursorCommandWrapper cursor);
	}

	private CursorLoadedListener refreshListener;

	public static interface ResultCallback
	{
		public void onCursorLoaded(CursorCommandWrapper cursor, boolean clearItems);

		public void onLoadError(Exception ex, boolean refreshing);
	}

	private ResultCallback callback;

	private AtomicBoolean retryPending = new AtomicBoolean(false);

	private TaskListener resultListener = new TaskListener()
	{
		@Override
		public void onTaskEvent(TaskEvent event)
		{
		}

		@Override
		public void onTaskEvent(TaskResult result)
		{
			if (result.getStatus() == TaskStatus.SUCCESS)
			{
				ResponseHolder commandResult = (ResponseHolder)result.getValue();
				ResponseParametersBase response = commandResult.getResponse();
				// A null response or a non-success code is reported through the callback straight
				// away, with no retry.
				if (response != null && response.getErrorCode() == ResponseStatus.SUCCESS.getCode())
				{
					cursor.setCommandResult(commandResult);
					loadCursor(cursor);
				}
				else
				{
					loading = false;
					PagedLoadingAdapter.this.onLoadFailed();
					if (callback != null)
					{
						callback.onLoadError(new Exception(response == null ? "?" : response.getErrorMessage()), refreshing);
					}
					refreshing = false;
				}
			}
			else
			{
				loading = false;
				PagedLoadingAdapter.this.onLoadFailed();
				// The first transport failure reruns the same page through tryRetry, which
				// proceeds because onLoadFailed has just set retryPending. A second failure before
				// any successful load reports a network error.
				if (!retried)
				{
					PagedLoadingAdapter.this.tryRetry();
					retried = true;
				}
				else
				{
					if (callback != null)
					{
						callback.onLoadError(new Exception(PagedLoadingAdapter.this.getContext().getString(R.string.error_unknown_network)), refreshing);
					}

					// On cancellation refreshing stays set, so the next successful load still
					// clears the old items.
					if (!(result.getError() instanceof com.octo.android.robospice.exception.RequestCancelledException))
					{
						refreshing = false;
					}
				}
			}
		}
	};

	protected PagedLoadingAdapter(Context context, ArrayAdapter adapter, TaskManager taskManager, CursorCommandWrapper cursor, ResultCallback callback, int loadingLayoutId,
			LayoutInflater inflater, CursorLoadedListener refreshListener)
	{
		super(context, adapter, inflater, loadingLayoutId);

		this.taskManager = taskManager;
		this.cursor = cursor;
		this.callback = callback;
		this.refreshListener = refreshListener;
		setLoadInBackground(false);
	}

	public abstract void onCursorLoaded(CursorCommandWrapper cursor);

	@Override
	protected void appendLoadedItems()
	{
	}

	public void loadCursor(CursorCommandWrapper cursor)
	{
		boolean cleared = false;

		retried = false;
		loading = false;
		// keepLoading, inherited from LoadMoreAdapter, follows whether the wrapper still has pages
		// to fetch.
		keepLoading.set(cursor.hasMore());
		// After a refresh the old items are removed before the subclass adds the new page, and the
		// callback gets clearItems true.
		if (refreshing)
		{
			((ArrayAdapter)getDelegate()).clear();
			refreshing = false;
			cleared = true;
		}
		this.cursor = cursor;
		onCursorLoaded(cursor);
		((ArrayAdapter)getDelegate()).setNotifyOnChange(true);
		onDataReady();
		if (callback != null)
		{
			callback.onCursorLoaded(this.cursor, cleared);
		}
	}

	private final void onLoadFailed()
	{
		stopLoading();
		notifyDataSetChanged();
		retryPending.set(true);
	}

	/**
	 * With refresh, a load still running is abandoned: the wrapper is flagged with requestNext and
	 * loading is cleared, so a new execute can start from page 0 after reset. It returns true only
	 * while a load is started or still running.
	 */
	protected boolean requestLoad(boolean refresh)
	{
		if (refresh)
		{
			if (loading)
			{
				if (cursor != null && !cursor.isNextRequested())
				{
					cursor.requestNext();
				}
				loading = false;
			}

			refreshing = true;
			if (cursor != null)
			{
				cursor.reset();
			}
		}
		// No task starts while one is running or once the cursor is exhausted, so repeated
		// loadMore calls do not start duplicate loads.
		if (!loading && cursor != null && cursor.hasMore())
		{
			loading = true;
			cursor.setListener(resultListener);
			cursor.execute(taskManager);
		}

		return loading;
	}

	@Override
	protected boolean loadMore()
	{
		return requestLoad(false);
	}

	@Override
	public int getCount()
	{
		// While isEmptyLoading holds, the list shows exactly one row, the loading view.
		return isEmptyLoading() ? 1 : super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if (position == 0 && isEmptyLoading())
		{
			this.loadingView.setVisibility(View.VISIBLE);
			view = this.loadingView;
		}
		else
		{
			view = super.getView(position, convertView, parent);
		}
		return view;
	}

	@Override
	public void refresh()
	{
		if (!refreshing)
		{
			if (getContext() instanceof Refreshable)
			{
				((Refreshable)getContext()).onNetworkRestored();
			}
			restartLoading();

			if (cursor != null)
			{
				cursor.reset();
			}

			if (refreshListener != null)
			{
				refreshListener.onCursorLoaded(cursor);
			}

			try
			{
				keepLoading.set(requestLoad(true));
			}
			catch (Throwable th)
			{
				Log.d("Refresh", "", th);
			}
		}
	}

	private boolean isEmptyLoading()
	{
		// All four must hold: no further loading, no pending retry, an empty delegate, and a
		// loading view present.
		return !keepLoading.get() && !retryPending.get() && super.getCount() == 0 && loadingView != null;
	}

	private void performRetry()
	{
		if (getContext() instanceof Refreshable)
		{
			((Refreshable)getContext()).onNetworkRestored();
		}
		restartLoading();
		notifyDataSetChanged();
		try
		{
			keepLoading.set(requestLoad(false));
		}
		catch (Throwable th)
		{
			Log.d("Retry", "", th);
		}
	}

	public final void tryRetry()
	{
		// compareAndSet lets only one caller act on each failure, so a retry runs at most once per
		// pending flag.
		if (retryPending.compareAndSet(true, false))
		{
			retryPending.set(false);
			performRetry();
		}
	}

	@Override
	protected View createLoadingView(ViewGroup parent)
	{
		// When the list has a single row, the loading view uses the no-items layout rather than
		// the usual footer.
		return getCount() == 1 ? inflater.inflate(R.layout.view_loading_with_no_items, parent, false) : super.createLoadingView(parent);
	}
}
