/*
 * Contract for a unit of work that produces typed data, sends an optional event before it runs,
 * and wraps its outcomes into results.
 */
package com.zenrobex.android.common.task;

public interface Task<T> {

  <CL extends TaskListener> Iterable<CL> getListeners();

  <CL extends TaskListener<R, T>, R extends Task<T>> void addListener(CL listener);

  T getData();
  Class<T> getType();

  TaskEvent<?, ?> getEvent();

  TaskResult<?, ?> createResult(T value, Exception error, TaskStatus status);
}
