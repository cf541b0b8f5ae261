/*
 * Extends the paged loader so that each loaded page's items are appended to the wrapped
 * ArrayAdapter. The same items are also indexed by id in a SparseArray, which lets getItemById
 * find any item loaded so far.
 */
package com.dorlenia.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.zenrobex.android.common.task.TaskManager;
import com.dorlenia.android.cursor.CursorCommandWrapper;
import com.dorlenia.android.cursor.PagedLoadingAdapter;
import com.dorlenia.android.entity.base.IObjectWithId;
import com.dorlenia.android.webservice.parameters.base.PagedAuthenticatedResponseParametersBase;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

import java.util.List;

public class PagedListAdapter extends PagedLoadingAdapter {

    private SparseArray itemsById = new SparseArray(500);

    public PagedListAdapter(
            Context context,
            ArrayAdapter adapter,
            TaskManager taskManager,
            CursorCommandWrapper cursor,
            LayoutInflater inflater,
            ResultCallback callback,
            int loadingLayoutId,
            CursorLoadedListener refreshListener)
    {
        super(context, adapter, taskManager, cursor, callback, loadingLayoutId, inflater, refreshListener);
    }

    public Object getItemById(int id) {
        return itemsById.get(id);
    }

    @Override
    public void onCursorLoaded(CursorCommandWrapper cursor) {

        // When the list is empty this load starts over, so ids from earlier loads are dropped
        // first.
        if (isEmpty()) {
            itemsById.clear();
        }

        ArrayAdapter adapter = (ArrayAdapter) getDelegate();
        ResponseParametersBase response = cursor.getResult().getResponse();
        // Only paged responses carry items. Other responses, and null or empty item lists, add
        // nothing and skip onItemsAppended.
        if (response instanceof PagedAuthenticatedResponseParametersBase) {

            List items = ((PagedAuthenticatedResponseParametersBase) response).getItems();
            if (items != null && items.size() > 0) {

                for (Object item : items) {
                    // Each item must implement IObjectWithId. Its long id is cast to an int key,
                    // and a repeated id replaces the earlier entry.
                    itemsById.put((int) ((IObjectWithId) item).getId().longValue(), item);
                }

                adapter.addAll(items);
                onItemsAppended();
            }
        }
    }
}
