/*
 * Runs tasks, cancels the current one, and handles context attachment and release.
 */
package com.zenrobex.android.common.task;

import android.content.Context;

public interface TaskManager {

  void attach(Context context);

  <T> void execute(Task<T> task);

  boolean cancel();

  void release();
}
