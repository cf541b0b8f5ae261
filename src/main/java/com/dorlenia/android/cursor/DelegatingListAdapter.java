/*
 * Forwards every ListAdapter query to a wrapped adapter, so a subclass can alter rows or views
 * while still acting as a BaseAdapter.
 */
package com.dorlenia.android.cursor;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class DelegatingListAdapter extends BaseAdapter
{
	private ListAdapter delegate = null;

	public DelegatingListAdapter(ListAdapter delegate)
	{
		this.delegate = delegate;

		// The observer raises the delegate's change and invalidation events again from this
		// adapter, so list views bound to the wrapper refresh when the delegate's data changes.
		// The delegate must not be null, because it is dereferenced here.
		delegate.registerDataSetObserver(new DataSetObserver()
		{
			@Override
			public void onChanged()
			{
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated()
			{
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Subclasses use this to reach the wrapped adapter's items, for example to clear or fill it.
	 */
	protected ListAdapter getDelegate()
	{
		return delegate;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return delegate.areAllItemsEnabled();
	}

	@Override
	public int getCount()
	{
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return delegate.getItemId(position);
	}

	@Override
	public int getItemViewType(int position)
	{
		return delegate.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return delegate.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount()
	{
		return delegate.getViewTypeCount();
	}

	@Override
	public boolean isEnabled(int position)
	{
		return delegate.isEnabled(position);
	}
}
