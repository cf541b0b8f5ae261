/*
 * Wraps an ArrayAdapter through DelegatingListAdapter and adds a sentinel row at index
 * super.getCount(), but only while pagingEnabled and keepLoading are both true. Rendering that row
 * is what triggers a load. With loadInBackground on, an AsyncTask calls loadMore, then on the UI
 * thread stores its result in keepLoading and calls appendLoadedItems and onDataReady. Otherwise
 * loadMore runs directly on the caller's thread. Subclasses move the flag with stopLoading and
 * restartLoading, while prepare and refresh reset it from outside.
 */
package com.dorlenia.android.cursor;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds one loading row after the wrapped items while keepLoading is set. Showing that row asks
 * loadMore() for more items, in the background or on the calling thread.
 */
public abstract class LoadMoreAdapter extends DelegatingListAdapter
{
	/**
	 * Starts false, so there is no loading row until restartLoading or refresh sets it. It is
	 * atomic because both the background task and the UI thread touch it.
	 */
	protected AtomicBoolean keepLoading = new AtomicBoolean(false);

	protected LayoutInflater inflater;

	private Context context;

	private int loadingLayoutId;

	private boolean loadInBackground = true;

	/**
	 * Off by default. Until setPagingEnabled(true), the count never grows by one, whatever
	 * keepLoading holds.
	 */
	private boolean pagingEnabled = false;

	/**
	 * Set by onDataReady and cleared only by prepare.
	 */
	private boolean loaded = false;

	public LoadMoreAdapter(Context context, ArrayAdapter adapter, LayoutInflater inflater, int loadingLayoutId)
	{
		super(adapter);

		this.context = context;
		this.inflater = inflater;
		this.loadingLayoutId = loadingLayoutId;
	}

	/**
	 * Returns whether more items are on their way.
	 */
	protected abstract boolean loadMore();

	/**
	 * Runs on the UI thread after a background loadMore().
	 */
	protected abstract void appendLoadedItems();

	public void setLoadInBackground(boolean loadInBackground)
	{
		this.loadInBackground = loadInBackground;
	}

	public void setPagingEnabled(boolean pagingEnabled)
	{
		this.pagingEnabled = pagingEnabled;
	}

	/**
	 * Back to the state before the first load.
	 */
	public void prepare()
	{
		loaded = false;
		// No notifyDataSetChanged is made here, so the list sees the removed loading row only at
		// its next redraw or data notification.
		stopLoading();
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void refresh()
	{
		// Setting the flag and then notifying makes the list render the loading row again (when
		// paging is on). That render is what starts the next getView-driven load.
		restartLoading();
		notifyDataSetChanged();
	}

	protected Context getContext()
	{
		return context;
	}

	protected void onDataReady()
	{
		loaded = true;
		notifyDataSetChanged();
	}

	protected void onItemsAppended()
	{
		notifyDataSetChanged();
	}

	protected void stopLoading()
	{
		keepLoading.set(false);
	}

	protected void restartLoading()
	{
		keepLoading.set(true);
	}

	private boolean isLoadingRow(int position)
	{
		// Example: with 20 items, paging on and keepLoading true, the count is 21 and position 20
		// is the loading row. With keepLoading false the count stays 20 and no position matches.
		return pagingEnabled && keepLoading.get() && position == super.getCount();
	}

	@Override
	public int getCount()
	{
		return pagingEnabled && keepLoading.get() ? super.getCount() + 1 : super.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return isLoadingRow(position) ? null : super.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return isLoadingRow(position) ? -1 : super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position)
	{
		// IGNORE_ITEM_VIEW_TYPE keeps ListView from recycling the loading view into an item row.
		// isEnabled below also makes that row unclickable.
		return isLoadingRow(position) ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}

	@Override
	public boolean isEnabled(int position)
	{
		return !isLoadingRow(position) && super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (!isLoadingRow(position))
		{
			return super.getView(position, convertView, parent);
		}

		// Every getView call for the loading row starts a new load and returns a fresh loading
		// view.
		if (loadInBackground)
		{
			new AsyncTask<Void, Void, Boolean>()
			{
				@Override
				protected Boolean doInBackground(Void... params)
				{
					return loadMore();
				}

				@Override
				protected void onPostExecute(Boolean more)
				{
					// A false result removes the row at the notify in onDataReady, which also ends
					// further loads.
					keepLoading.set(more);
					appendLoadedItems();
					onDataReady();
				}
			}.execute();
		}
		else
		{
			// On this path the return value is ignored, and neither appendLoadedItems nor
			// onDataReady is called. keepLoading and the list change only through what loadMore
			// itself does.
			loadMore();
		}
		return createLoadingView(parent);
	}

	protected View createLoadingView(ViewGroup parent)
	{
		// attachToRoot is false, so the ListView adds the view itself. convertView is never reused
		// for this row.
		return inflater.inflate(loadingLayoutId, parent, false);
	}
}
