package com.zenrobex.android.common.task;

import java.util.LinkedHashSet;

public abstract class AbstractTask<T> implements Task<T> {

  /**
   * The listeners of this task.
   */
  private LinkedHashSet<TaskListener> listeners = new LinkedHashSet<>();

  /**
   * Retrieves an iterable containing the listeners registered to the task.
   *
   * @param <CL> Type of listeners.
   * @return A collection containing the listeners.
   */
  @Override
  public <CL extends TaskListener> Iterable<CL> getListeners() {
    // A raw double cast lets one set serve any listener type. The CL type is not checked, so a
    // wrong type fails only when an element is used.
    return (Iterable<CL>) (Iterable) listeners;
  }

  /**
   * Adds a listener to the task.
   *
   * @param <R> Type of the task the listener handles.
   * @param <CL> Parameter type of the listener object.
   * @param listener The listener object to add.
   */
  @Override
  public <CL extends TaskListener<R, T>, R extends Task<T>> void addListener(CL listener) {
    // A listener that is already present is ignored, and iteration keeps insertion order.
    listeners.add(listener);
  }

  /**
   * Fills the given result with this task, the value, the error and the status.
   */
  protected <R extends AbstractTask<T>> void populateResult(TaskResult<R, T> result, T value,
      Exception error, TaskStatus status) {
    // Unchecked cast: R must be this task's own class.
    result.setTask((R) this);
    result.setValue(value);
    result.setError(error);
    result.setStatus(status);
  }
}
