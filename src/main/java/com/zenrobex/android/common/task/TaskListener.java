/*
 * Callback that receives a task's pre-run event and its result.
 */
package com.zenrobex.android.common.task;

public interface TaskListener<C extends Task<R>, R> {
  <E extends TaskResult<C, R>> void onTaskEvent(E result);
  <E extends TaskEvent<C, R>> void onTaskEvent(E event);
}
