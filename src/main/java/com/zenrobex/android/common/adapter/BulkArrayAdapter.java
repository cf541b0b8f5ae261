package com.zenrobex.android.common.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenrobex.android.common.AndroidUtils;

import java.util.Collection;

/**
 * An {@link android.widget.ArrayAdapter} implementation that is Android API-safe when calling the
 * {@link #addAll(java.util.Collection)} method.
 *
 * @param <T> Type of elements.
 */
public class BulkArrayAdapter<T> extends ArrayAdapter<T> {

  public BulkArrayAdapter(Context context, int layoutResource) {
    super(context, layoutResource);
  }

  @Override
  public void addAll(Collection<? extends T> collection) {

    // Null or empty input is ignored, so no change notification is sent.
    if (collection != null && collection.size() != 0) {

      // Older platforms lack addAll, so elements are added one at a time, each notifying on its
      // own.
      if (AndroidUtils.isOldAndroid()) {
        for (T elem : collection) {
          super.add(elem);
        }
      } else {
        super.addAll(collection);
      }
    }
  }
}
